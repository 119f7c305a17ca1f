package DraviVel;

import java.util.Vector;

/**
 * What a store reports about the certificate or key it selected. Text fields start empty; the
 * dates are formatted "dd-MMM-yyyy HH:mm:ss" and the thumbprints are hex.
 */
class KeyInfo
{
    byte[] encoded = BaseKeyStore.EMPTY_BYTES;
    String alias = "";
    String subject = "";
    String issuer = "";
    String serialNumber = "";
    String version = "";
    String signatureAlgorithm = "";
    String keyAlgorithm = "";
    int keySize = 0;
    String validFrom = "";
    String validTo = "";
    String md5Thumbprint = "";
    String sha1Thumbprint = "";
    /**
     * NamedKeyData items: each extension's identifier with its OCTET STRING element.
     */
    Vector extensions = new Vector();

    public byte[] getEncoded() { return encoded; }
    public void setEncoded(byte[] value) { encoded = value; }
    public void setAlias(String value) { alias = value; }
    public void setSubject(String value) { subject = value; }
    public void setIssuer(String value) { issuer = value; }
    public void setSerialNumber(String value) { serialNumber = value; }
    public void setVersion(String value) { version = value; }
    public void setSignatureAlgorithm(String value) { signatureAlgorithm = value; }
    public void setKeyAlgorithm(String value) { keyAlgorithm = value; }
    public void setKeySize(int value) { keySize = value; }
    public void setValidFrom(String value) { validFrom = value; }
    public void setValidTo(String value) { validTo = value; }
    public void setMd5Thumbprint(String value) { md5Thumbprint = value; }
    public void setSha1Thumbprint(String value) { sha1Thumbprint = value; }
    public void setExtensions(Vector value) { extensions = value; }
}
