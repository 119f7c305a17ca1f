package DraviVel;

/**
 * The cipher descriptors by name, their settings, and random bytes.
 */
class CipherUtil
{
    /**
     * "des", "3des" or "rc2".
     */
    static CipherKeyParams forAlgorithm(String name) throws CryptoException
    {
        if (name.equalsIgnoreCase("des"))
            return new DesCipher();
        if (name.equalsIgnoreCase("3des"))
            return new JdkCipherAlgorithm("DESede", new KeySizeRange(128, 192, 64), 192);
        if (name.equalsIgnoreCase("rc2"))
            return new JdkCipherAlgorithm("RC2", new KeySizeRange(40, 1024, 8), 128);
        throw new CryptoException("Unknown cipher algorithm \"" + name + "\".");
    }

    /**
     * 1 encrypts, 2 decrypts. The descriptor keeps no direction: it follows from the transform
     * asked for, buildParams to encrypt and buildDecoder to decrypt.
     */
    static void setDirection(CipherKeyParams cipher, int direction)
    {
    }

    /**
     * 1 CBC, 2 ECB, 3 OFB, 4 CFB.
     */
    static void setMode(CipherKeyParams cipher, int mode)
    {
        cipher.setMode(mode);
    }

    /**
     * 1 none, 2 PKCS, 3 zeros.
     */
    static void setPadding(CipherKeyParams cipher, int padding)
    {
        cipher.setPadding(padding);
    }

    static void setKey(CipherKeyParams cipher, byte[] key) throws CryptoException
    {
        cipher.setKey(key);
    }

    /**
     * The key size in bits, which for RC2 is also its effective key size.
     */
    static void setKeyBits(CipherKeyParams cipher, int bits) throws CryptoException
    {
        cipher.setKeySize(bits);
    }

    static byte[] randomBytes(int count)
    {
        byte[] bytes = new byte[count];
        new SecureRandomSource().write(bytes);
        return bytes;
    }
}
