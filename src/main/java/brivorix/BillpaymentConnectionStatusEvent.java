/*
 * Event object carrying a connection event name, status code and description.
 */
package brivorix;

import java.util.EventObject;

public class BillpaymentConnectionStatusEvent extends EventObject {

	BillpaymentConnectionStatusEvent(Object source) { super(source); }
	
	public String connectionEvent = null;
	public int statusCode = 0;
	public String description = null;
	
}
