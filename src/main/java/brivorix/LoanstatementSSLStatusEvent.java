/*
 * Carries one SSL status text message for its source object.
 */
package brivorix;

import java.util.EventObject;

public class LoanstatementSSLStatusEvent extends EventObject {

  public String message = null;

  LoanstatementSSLStatusEvent(Object source) {
    super(source);
  }

}
