/*
 * Implements CcstatementEventListener with empty callbacks, so connection, error and SSL events
 * are ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultCcstatementEventListener implements CcstatementEventListener { 

  public void connectionStatus(CcstatementConnectionStatusEvent event) {
  }
  public void error(CcstatementErrorEvent event) {
  }
  public void SSLServerAuthentication(CcstatementSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(CcstatementSSLStatusEvent event) {
  }

}
