package DraviVel;

/**
 * A shrouded key bag of a PKCS#12 store, with its localKeyId in hex and its friendly name.
 */
class KeyEntry
{
    String localKeyId = "";
    String friendlyName = "";
    EncryptedKeyInfo key = null;
}
