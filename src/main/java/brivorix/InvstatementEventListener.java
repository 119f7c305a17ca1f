package brivorix;

/**
 * An interface to be implemented by the Invstatement class
 * listeners.
 */
public interface InvstatementEventListener extends java.util.EventListener {

   /**
    * Fired to indicate the changes in the connection to the OFX server.
    *
    * @param arg A InvstatementConnectionStatusEvent object.
    */
   public void connectionStatus(InvstatementConnectionStatusEvent arg);

   /**
    * Information about errors during signon.
    *
    * @param arg A InvstatementErrorEvent object.
    */
   public void error(InvstatementErrorEvent arg);

   /**
    * Fired after the SSL server authentication is finished.
    *
    * @param arg A InvstatementSSLServerAuthenticationEvent object.
    */
   public void SSLServerAuthentication(InvstatementSSLServerAuthenticationEvent arg);

   /**
    * Information about the initiation of the SSL negotiation.
    *
    * @param arg A InvstatementSSLStatusEvent object.
    */
   public void SSLStatus(InvstatementSSLStatusEvent arg);


}
