/*
 * Carries a connection status update: an event name, a numeric status code and description text.
 */
package brivorix;

import java.util.EventObject;

public class LoanstatementConnectionStatusEvent extends EventObject {

  public String connectionEvent = null;
  public int statusCode = 0;
  public String description = null;

  LoanstatementConnectionStatusEvent(Object source) {
    super(source);
  }

}
