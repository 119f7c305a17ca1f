package brivorix;

import java.util.EventListener;

/**
 * One callback interface for every Banktransfer event. Implementers must supply all five methods,
 * even the ones they ignore.
 */
public interface BanktransferEventListener extends EventListener
{
  /** Fired when the connection status changes.*/
  public void connectionStatus(BanktransferConnectionStatusEvent e);

  /** Information about errors during the processing of events. */
  public void error(BanktransferErrorEvent e);

  /** Fired to let the application accept or reject the server certificate.*/
  public void SSLServerAuthentication(BanktransferSSLServerAuthenticationEvent e);

  /** Information about the SSL handshake in progress.*/
  public void SSLStatus(BanktransferSSLStatusEvent e);

  /** Information about bank transfers being synchronized. */
  public void syncTransfers(BanktransferSyncTransfersEvent e);
}
