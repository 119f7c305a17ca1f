/*
 * Event object carrying an error code and its description.
 */
package brivorix;

import java.util.EventObject;

public class BillpaymentErrorEvent extends EventObject {

	BillpaymentErrorEvent(Object source) { super(source); }
	
	public int errorCode = 0;
	public String description = null;
	
}
