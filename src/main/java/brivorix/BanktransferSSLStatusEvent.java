package brivorix;

import java.util.EventObject;

public class BanktransferSSLStatusEvent extends EventObject
{

  /** The message from the SSL layer. */
  public String message;

  /**
   * Only message is carried, and it stays null until the firer assigns it.
   */
  BanktransferSSLStatusEvent(Object source) {

    super(source);

    message = null;
  }
}
