package DraviVel;

/**
 * A certificate held by a store, with the alias that ties it to its private key: a PKCS#12
 * localKeyId in hex, a key store alias, or "" when the store has no such link.
 */
class CertEntry
{
    X509Cert certificate = null;
    String alias = "";
}
