package DraviVel;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Interface for objects that manage a certificate store.
 */
public interface CertificateStore
{
    /**
     * Gets the private key of the given alias as PEM text.
     *
     * @param alias the alias
     * @param keyPassword the key password
     * @return the PEM text of the private key
     */
    String getPrivateKeyPem(String alias, String keyPassword);

    /**
     * Finds if there is a private key entry in the key store
     * corresponding to the specified alias.
     *
     * @param alias The alias name of the private key
     * @return Returns true if the alias corresponds to a
     *  private key
     */
    boolean containsKey(String alias);

    /**
     * Gets the name the store gives the private key of the given alias.
     *
     * @param alias the alias
     * @return the name, or ""
     */
    String getAlias(String alias);

    /**
     * Gets a private key for the given alias and password.
     *
     * @param alias         the alias
     * @param keyPassword   the key password
     * @return the PrivateKey
     */
    PrivateKey getPrivateKey(String alias, String keyPassword);

    /**
     * Gets the public key of the store's key or of the certificate selected by name or encoding.
     *
     * @param name the subject sought, or "*"
     * @param encoded the encoding of the certificate sought
     * @return the PublicKey
     */

    PublicKey getPublicKey(String name, byte[] encoded);

    /**
     * Gets the certificate.
     *
     * @return the x509 Certificate
     */
    X509Certificate getCertificate();

    /**
     * Gets a certificate chain for the given alias.
     *
     * @param alias         the alias
     * @return the certificate chain
     */
    Certificate[] getCertificateChain(String alias);

    /**
     * Selects a certificate by name or by its encoding and returns a new KeyInfo object for it.
     * @param name the subject sought, or "*"
     * @param encoded the encoding of the certificate sought
     * @return a new KeyInfo object
     */
    KeyInfo selectCertificate(String name, byte[] encoded);

    /**
     * Gets the public key of the certificate selected by name or encoding as PEM text.
     * @param name the subject sought, or "*"
     * @param encoded the encoding of the certificate sought
     * @return the PEM text of the public key
     */
    String getPublicKeyPem(String name, byte[] encoded);

    /**
     * Reads the certificates and keys of a store.
     *
     * @param storeType the type of store
     * @param store the store data, or the path of its file
     * @param password the optional password
     */
    void load(int storeType, byte[] store, String password);

    /**
     * Adds a certificate to the store.
     *
     * @param cert the certificate
     */
    void addCertificate(X509Certificate cert);
}
