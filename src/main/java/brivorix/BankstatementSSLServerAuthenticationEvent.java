package brivorix;

import java.util.EventObject;

/**
 * The instances of this class are delivered to the Bankstatement
 * SSLServerAuthentication event observers.
 */
public class BankstatementSSLServerAuthenticationEvent extends EventObject {
  /**
   * Constructs an event instance.
   * @param source The source of the event.
   */
  BankstatementSSLServerAuthenticationEvent(Object source) {
    // EventObject rejects a null source. accept starts false, so only a listener that sets it to
    // true marks the certificate as accepted.
    super(source);
  }

  /** The encoded certificate offered by the server. */
  public byte[] certEncoded = null;

  /** The subject of the certificate. */
  public String certSubject = null;

  /** The issuer of the certificate. */
  public String certIssuer = null;

  /** The validation status of the certificate. */
  public String status = null;

  /** To accept the certification, <code>accept</code> should be set to
     * <code>true</code>. */
  public boolean accept = false;
}
