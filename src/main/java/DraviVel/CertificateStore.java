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
     * Finds the matching alias using the specified criteria.
     *
     * @param certificateClientAlias certificate alias for client
     * @param certificateHost the host name
     * @return the matching alias
     */
    String findAlias(String certificateClientAlias, String certificateHost);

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
     * Gets the alias being used by this store.
     *
     * @param hostName the host name
     * @return the alias
     */
    String getAlias(String hostName);

    /**
     * Gets a private key for the given alias and password.
     *
     * @param alias         the alias
     * @param keyPassword   the key password
     * @return the PrivateKey
     */
    PrivateKey getPrivateKey(String alias, String keyPassword);

    /**
     * Gets a public key from the given encoded key.
     *
     * @param keyAlgorithm the algorithm
     * @param encodedKey the encoded key
     * @return the PublicKey
     */

    PublicKey getPublicKey(String keyAlgorithm, byte[] encodedKey);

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
     * Returns a new KeyInfo object for the given alias and data.
     * @param alias the alias
     * @param key the input data
     * @return a new KeyInfo object
     */
    KeyInfo signData(String alias, byte[] key);

    /**
     * Signs the given hash.
     * @param alias the corresponding alias
     * @param hash the hash to sign
     * @return the signature
     */
    String signHash(String alias, byte[] hash);

    /**
     * Imports a key into the store.
     *
     * @param keyType the type of key
     * @param encodedKey the encoded key
     * @param password the optional password
     */
    void importKey(int keyType, byte[] encodedKey, String password);

    /**
     * Adds a certificate to the store.
     *
     * @param cert the certificate
     */
    void addCertificate(X509Certificate cert);
}
