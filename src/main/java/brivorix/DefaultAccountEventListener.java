/*
 * Implements AccountEventListener with empty callbacks, so connection, error and SSL events are
 * ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultAccountEventListener implements AccountEventListener { 

  public void connectionStatus(AccountConnectionStatusEvent event) {
  }
  public void error(AccountErrorEvent event) {
  }
  public void SSLServerAuthentication(AccountSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(AccountSSLStatusEvent event) {
  }

}
