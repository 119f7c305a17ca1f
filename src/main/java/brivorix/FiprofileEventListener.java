/*
 * Receives the four Fiprofile event kinds; an implementation must define all four callbacks, even
 * ignored ones.
 */
package brivorix;

public interface FiprofileEventListener extends java.util.EventListener {

    void connectionStatus(FiprofileConnectionStatusEvent event);
    void error(FiprofileErrorEvent event);
    void SSLServerAuthentication(FiprofileSSLServerAuthenticationEvent event);
    void SSLStatus(FiprofileSSLStatusEvent event);

}//FiprofileEventListener
