package brivorix;

/** 
 * Carries information about the SSL certificate details when connecting via SSL. 
*/ 
public class CcstatementSSLServerAuthenticationEvent  extends java.util.EventObject {

	public byte[] certEncoded;// The SSL certificate's encoded content.
	public String certSubject;// The SSL certificate's subject.
	public String certIssuer;// The SSL certificate's issuer.
	public String status;// The validation result of the certificate.
	public boolean accept;// Whether to accept the server certificate.

	/**
	 * Only this package creates the event. accept starts false, and every other field starts null
	 * until it is filled in.
	 */
	CcstatementSSLServerAuthenticationEvent(Object source) {
		super(source);
		certEncoded = null;
		certSubject = null;
		certIssuer = null;
		status = null;
		accept = false;
	}
}
