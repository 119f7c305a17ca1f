/*
 * Supplies empty FiprofileEventListener callbacks; because SSLServerAuthentication leaves
 * event.accept untouched, Fiprofile hands the engine back its own accept value.
 */
package brivorix;

public class DefaultFiprofileEventListener implements FiprofileEventListener { 

  public void connectionStatus(FiprofileConnectionStatusEvent event) {
  }
  public void error(FiprofileErrorEvent event) {
  }
  public void SSLServerAuthentication(FiprofileSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(FiprofileSSLStatusEvent event) {
  }

}
