package brivorix;

/**
 * Fired after the SSL server authentication is finished.
 */
@SuppressWarnings("serial")

public class InvstatementSSLServerAuthenticationEvent extends java.util.EventObject {

   /**
    * Package-private, so only brivorix code creates it. The accept field stays false unless a
    * listener changes it.
    */
   InvstatementSSLServerAuthenticationEvent(Object source) {
      super(source);
   }

   /**
    * The encoded server certificate.
    */
   public byte[] certEncoded = null;

   /**
    * The subject of the server certificate.
    */
   public String certSubject = null;

   /**
    * The issuer of the server certificate.
    */
   public String certIssuer = null;

   /**
    * The status of the certificate.
    */
   public String status = null;

   /**
    * Set to true to accept the certificate. The default value is false.
    */
   public boolean accept = false;

}
