/*
 * Implements LoanstatementEventListener with empty callbacks, so connection, error and SSL events
 * are ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultLoanstatementEventListener implements LoanstatementEventListener { 

  public void connectionStatus(LoanstatementConnectionStatusEvent event) {
  }
  public void error(LoanstatementErrorEvent event) {
  }
  public void SSLServerAuthentication(LoanstatementSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(LoanstatementSSLStatusEvent event) {
  }

}
