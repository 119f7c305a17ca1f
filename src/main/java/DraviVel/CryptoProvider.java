package DraviVel;

/**
 * A source of hash, random and symmetric algorithms by name.
 */
abstract class CryptoProvider
{
    /**
     * A new instance of the class, made with its public constructor without arguments.
     */
    static Object instantiate(Class type) throws Exception
    {
        return type.getConstructor().newInstance();
    }

    public abstract CryptoBase createHashAlgorithm(String name) throws CryptoException;

    public abstract ByteWriter createRandomGenerator(String name) throws CryptoException;

    public abstract CipherKeyParams createSymmetricAlgorithm(String name) throws CryptoException;
}
