package brivorix;

/**
 * Server certificate details. accept starts false and is public, so a listener can change it.
 */
public class FiprofileSSLServerAuthenticationEvent extends java.util.EventObject {

    public byte [] certEncoded = (byte [])null;
    public String certSubject = (String)null;
    public String certIssuer = (String)null;
    public String status = (String)null;
    public boolean accept = false;

    FiprofileSSLServerAuthenticationEvent(Object source) {
        super(source);
    }//FiprofileSSLServerAuthenticationEvent

}//FiprofileSSLServerAuthenticationEvent
