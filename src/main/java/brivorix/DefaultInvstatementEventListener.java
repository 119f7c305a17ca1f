/*
 * Implements InvstatementEventListener with empty callbacks, so connection, error and SSL events
 * are ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultInvstatementEventListener implements InvstatementEventListener { 

  public void connectionStatus(InvstatementConnectionStatusEvent event) {
  }
  public void error(InvstatementErrorEvent event) {
  }
  public void SSLServerAuthentication(InvstatementSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(InvstatementSSLStatusEvent event) {
  }

}
