/*
 * Implements BanktransferEventListener with empty callbacks, so connection, error, SSL and
 * transfer-sync events are ignored unless a subclass overrides them.
 */
package brivorix;

public class DefaultBanktransferEventListener implements BanktransferEventListener { 

  public void connectionStatus(BanktransferConnectionStatusEvent event) {
  }
  public void error(BanktransferErrorEvent event) {
  }
  public void SSLServerAuthentication(BanktransferSSLServerAuthenticationEvent event) {
  }
  public void SSLStatus(BanktransferSSLStatusEvent event) {
  }
  public void syncTransfers(BanktransferSyncTransfersEvent event) {
  }

}
