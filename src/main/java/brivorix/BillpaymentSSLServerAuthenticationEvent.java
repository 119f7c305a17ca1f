/*
 * Event describing a server certificate by its encoded bytes, subject, issuer and status, with a
 * writable accept flag for the listener.
 */
package brivorix;

import java.util.EventObject;

public class BillpaymentSSLServerAuthenticationEvent extends EventObject {

	BillpaymentSSLServerAuthenticationEvent(Object source) { super(source); }
	
	public byte[] certEncoded = null;
	public String certSubject = null;
	public String certIssuer = null;
	public String status = null;
	public boolean accept = false;
	
}
