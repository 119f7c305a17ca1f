/*
 * Carries an error report as a numeric code plus description text.
 */
package brivorix;

import java.util.EventObject;

public class LoanstatementErrorEvent extends EventObject {

  public int errorCode = 0;
  public String description = null;

  LoanstatementErrorEvent(Object source) {
    super(source);
  }

}
