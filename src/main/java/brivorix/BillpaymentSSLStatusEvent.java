/*
 * Event carrying one SSL status message string to a listener.
 */
package brivorix;

import java.util.EventObject;

public class BillpaymentSSLStatusEvent extends EventObject {

	BillpaymentSSLStatusEvent(Object source) { super(source); }
	
	public String message = null;
	
}
