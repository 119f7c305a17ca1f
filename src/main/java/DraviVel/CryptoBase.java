package DraviVel;

/**
 * Base of the digests, and of the cipher engines, which keep their work in static methods and use
 * none of this. A digest overrides reset, update and digest().
 */
public abstract class CryptoBase
{
    /**
     * The size of the result in bits.
     */
    protected int blockSize;
    protected byte[] digestValue = new byte[0];

    /**
     * Finishes the message begun so far with input and returns its digest; the next message then
     * starts empty.
     */
    public byte[] digest(byte[] input) throws CryptoException
    {
        update(input, 0, input.length);
        byte[] result = digest();
        reset();
        return result;
    }

    public void reset()
    {
    }

    protected void update(byte[] input, int offset, int length)
    {
    }

    protected byte[] digest()
    {
        return digestValue;
    }
}
