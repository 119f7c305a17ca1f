/*
 * Carries a server certificate's encoded bytes, subject, issuer and status text, plus a writable
 * accept flag.
 */
package brivorix;

import java.util.EventObject;

public class LoanstatementSSLServerAuthenticationEvent extends EventObject {

  public byte[] certEncoded = null;
  public String certSubject = null;
  public String certIssuer = null;
  public String status = null;
  public boolean accept = false;

  LoanstatementSSLServerAuthenticationEvent(Object source) {
    super(source);
  }

}
