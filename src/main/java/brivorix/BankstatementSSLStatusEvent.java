package brivorix;

import java.util.EventObject;

/**
 * The instances of this class are delivered to the Bankstatement
 * SSLStatus event observers.
 */
public class BankstatementSSLStatusEvent extends EventObject {
  /**
   * Constructs an event instance.
   * @param source The source of the event.
   */
  BankstatementSSLStatusEvent(Object source) {
    // EventObject throws IllegalArgumentException when source is null.
    super(source);
  }

  /** The status message. */
  public String message = null;
}
