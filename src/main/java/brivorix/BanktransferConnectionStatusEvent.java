package brivorix;

import java.util.EventObject;

/**
 * The constructor takes only the source, so whoever fires the event fills in the public fields
 * afterwards.
 */
public class BanktransferConnectionStatusEvent extends EventObject
{

  /** The kind of connection event. */
  public String connectionEvent;
  /** Status code reported with the connection event. */
  public int statusCode;
  /** Message associated with the status code. */
  public String description;

  BanktransferConnectionStatusEvent(Object source) {

    super(source);

    connectionEvent = null;
    statusCode = 0;
    description = null;
  }
}
