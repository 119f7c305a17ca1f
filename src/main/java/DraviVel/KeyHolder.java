package DraviVel;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

abstract class KeyHolder {
  /**
   * Set by subclasses, with RSA using 1 and DSA using 2.
   */
  protected int keyType;
  protected PrivateKey privateKey = null;
  protected PublicKey publicKey = null;

  public PrivateKey getPrivateKey() {
    return privateKey;
  }
  public PublicKey getPublicKey() {
    return publicKey;
  }
  public int getKeyType() {
    return keyType;
  }

  /**
   * Gets a key factory for the given algorithm and provider.
   * @param algoName Algorithm name, such as "RSA" or "DSA".
   * @param providerName Provider name, or null or an empty string to use the default.
   */
  protected static KeyFactory getKeyFactory(String algoName, String providerName) throws Exception {
    KeyFactory factory;

    // Null or empty uses the default provider lookup. An unknown provider name throws
    // NoSuchProviderException.
    if (providerName==null || providerName.length()<=0) {
      factory = KeyFactory.getInstance(algoName);
    }
    else {
      factory = KeyFactory.getInstance(algoName, providerName);
    }
    return factory;
  }
}
