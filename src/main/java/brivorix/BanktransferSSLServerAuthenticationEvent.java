package brivorix;

import java.util.EventObject;

public class BanktransferSSLServerAuthenticationEvent extends EventObject
{

  /** The encoded certificate obtained from the SSL server. */
  public byte[] certEncoded;
  /** The subject of the server certificate. */
  public String certSubject;
  /** The issuer of the server certificate. */
  public String certIssuer;
  /** Status message. */
  public String status;
  /** Accept the server certificate or not. */
  public boolean accept;

  /**
   * accept starts false. A listener signals acceptance by setting it to true on this same object.
   */
  BanktransferSSLServerAuthenticationEvent(Object source) {

    super(source);

    certEncoded = null;
    certSubject = null;
    certIssuer = null;
    status = null;
    accept = false;
  }
}
