/*
 * Callback contract for four event kinds: connection status, errors, SSL server certificate checks
 * and SSL status messages.
 */
package brivorix;

import java.util.EventListener;

public interface LoanstatementEventListener extends EventListener {

  public void connectionStatus(LoanstatementConnectionStatusEvent event);

  public void error(LoanstatementErrorEvent event);

  public void SSLServerAuthentication(LoanstatementSSLServerAuthenticationEvent event);

  public void SSLStatus(LoanstatementSSLStatusEvent event);

}
