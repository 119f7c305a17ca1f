/*
 * Hands a server certificate's encoding, subject, issuer and status to listeners; accept is a
 * writable public field starting false.
 */
package brivorix;

public class FiprofileSSLServerAuthenticationEvent extends java.util.EventObject {

    public byte [] certEncoded = null;
    public String certSubject = null;
    public String certIssuer = null;
    public String status = null;
    public boolean accept = false;

    FiprofileSSLServerAuthenticationEvent(Object source) {
        super(source);
    }//FiprofileSSLServerAuthenticationEvent

}//FiprofileSSLServerAuthenticationEvent
