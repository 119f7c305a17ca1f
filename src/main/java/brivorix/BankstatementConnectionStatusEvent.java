package brivorix;

import java.util.EventObject;

/**
 * The instances of this class are delivered to the Bankstatement
 * connectionStatus event observers.
 */
public class BankstatementConnectionStatusEvent extends EventObject {
  /**
   * Constructs an event instance.
   * @param source The source of the event.
   */
  BankstatementConnectionStatusEvent(Object source) {
    // EventObject rejects a null source with IllegalArgumentException. The fields below stay null
    // or 0 until the sender fills them.
    super(source);
  }

  /** Connection event type. */
  public String connectionEvent = null;

  /** Status code. */
  public int statusCode = 0;

  /** Description associated with the status code. */
  public String description = null;
}
