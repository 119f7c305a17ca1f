package brivorix;

import java.util.EventObject;

/**
 * The instances of this class are delivered to the Bankstatement
 * error event observers.
 */
public class BankstatementErrorEvent extends EventObject {
  /**
   * Constructs an event instance.
   * @param source The source of the event.
   */
  BankstatementErrorEvent(Object source) {
    // EventObject throws IllegalArgumentException for a null source. errorCode stays 0 until set.
    super(source);
  }

  /** Error code. */
  public int errorCode = 0;

  /** Error description. */
  public String description = null;
}
