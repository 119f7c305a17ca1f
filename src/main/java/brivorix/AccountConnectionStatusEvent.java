/*
 * Carries one connection status report from Account.fireConnectionStatus; its fields are filled
 * after construction.
 */
package brivorix;

import java.util.EventObject;

public class AccountConnectionStatusEvent extends EventObject {
	AccountConnectionStatusEvent(Object source) {
		super(source);
	}
	public String connectionEvent = null;
	public int statusCode = 0;
	public String description = null;
}
