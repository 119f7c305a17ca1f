package brivorix;

import java.util.EventListener;

/** Describes events that can be fired upon the Bankstatement. */
public interface BankstatementEventListener extends EventListener {
  /**
   * Reports the current status of the connection.
   * @param e A <code>BankstatementConnectionStatusEvent</code> describing the connection status.
   */
  public void connectionStatus(BankstatementConnectionStatusEvent e);

  /**
   * Fired whenever an error occurs in the component.
   * @param e A <code>BankstatementErrorEvent</code> describing the error.
   */
  public void error(BankstatementErrorEvent e);

  /**
   * Fired when a server certificate is received, letting the receiver
   * indicate whether to accept it.
   * @param e A <code>BankstatementSSLServerAuthenticationEvent</code> describing the certificate.
   */
  public void SSLServerAuthentication(BankstatementSSLServerAuthenticationEvent e);

  /**
   * Reports on the progress of the SSL session.
   * @param e A <code>BankstatementSSLStatusEvent</code> describing the SSL status message.
   */
  public void SSLStatus(BankstatementSSLStatusEvent e);

}
