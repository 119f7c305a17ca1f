/*
 * Carries one SSL status message from Account.fireSSLStatus.
 */
package brivorix;

import java.util.EventObject;

public class AccountSSLStatusEvent extends EventObject {
	AccountSSLStatusEvent(Object source) {
		super(source);
	}
	public String message = null;
}
