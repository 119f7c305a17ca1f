package DraviVel;

/**
 * Base of the certificate stores.
 */
abstract class BaseKeyStore
{
    /**
     * The empty array that byte fields start with.
     */
    protected static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * owner is the object the store is opened for; the stores keep nothing of it.
     */
    protected BaseKeyStore(Object owner)
    {
    }
}
