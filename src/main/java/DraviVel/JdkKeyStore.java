package DraviVel;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * The stores that the JDK reads: JKS key stores (type 4 a file, 5 a blob) through KeyStore, and
 * PKCS#7 certificate files (type 11 a file, 12 a blob) through CertificateFactory. Certificates
 * are selected as KeyCertStore selects them; a JKS alias ties a certificate to its private key.
 */
class JdkKeyStore extends KeyCertStore
{
  private KeyStore keyStore = null;

  public void load(int type, byte[] data, String storePassword)
  {
    password = storePassword;
    format = type;
    byte[] store = ((type == 4) || (type == 11)) ? PemCodec.readFile(ByteUtil.asString(data)) : data;
    try
    {
      if ((type == 4) || (type == 5))
      {
        keyStore = KeyStore.getInstance("JKS");
        keyStore.load(new ByteArrayInputStream(store), ByteUtil.normalize(storePassword).toCharArray());
        for (Enumeration aliases = keyStore.aliases(); aliases.hasMoreElements();)
        {
          String alias = (String)aliases.nextElement();
          addCertificate(keyStore.getCertificate(alias), alias);
        }
      }
      else
      {
        Iterator certificates = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(store)).iterator();
        while (certificates.hasNext()) {
          addCertificate((Certificate)certificates.next(), "");
        }
      }
    }
    catch (Exception ex)
    {
      throw new Asn1Exception(ex, 271, "Cannot open certificate store: " + Asn1Exception.getErrorMessage(ex));
    }
  }

  private void addCertificate(Certificate certificate, String alias) throws Exception
  {
    if (certificate == null) {
      return;
    }
    CertEntry entry = new CertEntry();
    entry.certificate = new X509Cert();
    entry.certificate.parse(certificate.getEncoded());
    entry.alias = alias;
    certEntries.add(entry);
  }

  public boolean containsKey(String alias)
  {
    try
    {
      return (keyStore != null) && keyStore.isKeyEntry(alias);
    }
    catch (Exception ex) {}
    return false;
  }

  /**
   * The alias of the key entry, or "" when there is none.
   */
  public String getAlias(String alias)
  {
    return containsKey(alias) ? alias : "";
  }

  /**
   * An empty key password opens the key with the store password.
   */
  public PrivateKey getPrivateKey(String alias, String keyPassword)
  {
    String secret = ((keyPassword == null) || (keyPassword.length() == 0)) ? password : keyPassword;
    try
    {
      return (PrivateKey)keyStore.getKey(alias, ByteUtil.normalize(secret).toCharArray());
    }
    catch (Exception ex)
    {
      throw new Asn1Exception(ex, 289, "Unable to parse private key");
    }
  }

  public String getPrivateKeyPem(String alias, String keyPassword)
  {
    PrivateKey key = getPrivateKey(alias, keyPassword);
    return ByteUtil.asString(ByteUtil.wrapPem(key.getEncoded(), key.getAlgorithm() + " PRIVATE KEY"));
  }
}
