package DraviVel;

/**
 * Defines the SSL component events.
 * <p>
 * This class defines the interface to implement when registering
 *  to get notification when events occur in an SSL component.
 *  Once the listener is registered the <code>fireSSLStatus</code> and
 *  <code>fireSSLServerAuthentication</code> methods will be called at
 *  certain connection events.
 * </p>
 */
public interface SslListener
{
    /**
     * Called when an SSL status message is received.
     *
     * @param pMessage the message
     */
    void fireSSLStatus(String pMessage);

    /**
     * Called when the server authentication occurs.
     * This event fires when an SSL server presents its certificate to the
     *  client for validation.  When this event fires the client has the option of
     *  accepting or rejecting the server.
     *  To reject the server then the <code>accept</code> argument must be set
     *  to false.
     *
     * @param pCert the server certificate
     * @param pSubject the subject of the Certificate
     * @param pIssuer the Issuer
     * @param pStatus the status
     * @param pAccept the flag specifying whether or not the client will continue
     *  the connection
     */
    void fireSSLServerAuthentication(byte[] pCert, String pSubject, String pIssuer,
            String pStatus, boolean[] pAccept);
}
