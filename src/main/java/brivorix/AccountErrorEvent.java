/*
 * Holds an error code and description, filled in by Account after construction.
 */
package brivorix;

import java.util.EventObject;

public class AccountErrorEvent extends EventObject {
	AccountErrorEvent(Object source) {
		super(source);
	}
	public int errorCode = 0;
	public String description = null;
}
