/*
 * Describes a server certificate; a handler sets accept, which Account copies back into the
 * caller's one-element array.
 */
package brivorix;

import java.util.EventObject;

public class AccountSSLServerAuthenticationEvent extends EventObject {
	AccountSSLServerAuthenticationEvent(Object source) {
		super(source);
	}
	public byte[] certEncoded = null;
	public String certSubject = null;
	public String certIssuer = null;
	public String status = null;
	public boolean accept = false;
}
