package brivorix;

import java.util.EventObject;

public class OfxbatchSSLServerAuthenticationEvent extends EventObject {
	OfxbatchSSLServerAuthenticationEvent(Object source) {
		super(source);
	}
	public byte[] certEncoded = null;
	public String certSubject = null;
	public String certIssuer = null;
	public String status = null;
	/**
	 * The listener sets this to accept the certificate. Ofxbatch copies it back to the caller after
	 * dispatch.
	 */
	public boolean accept = false;
}
