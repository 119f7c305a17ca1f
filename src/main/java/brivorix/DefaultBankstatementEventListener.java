/*
 * Implements BankstatementEventListener with empty callbacks, so connection, error and SSL events
 * are ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultBankstatementEventListener implements BankstatementEventListener { 

  public void connectionStatus(BankstatementConnectionStatusEvent event) {
  }
  public void error(BankstatementErrorEvent event) {
  }
  public void SSLServerAuthentication(BankstatementSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(BankstatementSSLStatusEvent event) {
  }

}
