package brivorix;

import java.util.EventObject;

public class BanktransferErrorEvent extends EventObject
{

  /** The error code. */
  public int errorCode;
  /** The textual definition of the error. */
  public String description;

  /**
   * Package-private, so only brivorix code creates it. errorCode stays 0 until the firer sets it.
   */
  BanktransferErrorEvent(Object source) {

    super(source);

    errorCode = 0;
    description = null;
  }
}
