package brivorix;

/** 
 * This interface is implemented by objects that wish to receive Ccstatement events. 
*/ 
public interface CcstatementEventListener  extends java.util.EventListener {

/** 
 * Fires information related to connection and disconnection with OFX server. 
*/ 
public void connectionStatus(CcstatementConnectionStatusEvent e);
/** 
 * Information about errors during ccStatement operations. 
*/ 
public void error(CcstatementErrorEvent e);
/** 
 * Receives information about the SSL certificate details when connecting via SSL. 
*/ 
public void SSLServerAuthentication(CcstatementSSLServerAuthenticationEvent e);
/** 
 * Shows the progress of the secure connection. 
*/ 
public void SSLStatus(CcstatementSSLStatusEvent e);

}
