/*
 * Looks up a JDK MessageDigest by name and sets blockSize from its output length. update feeds
 * input, and digest finishes the message, keeps the result in digestValue and resets the JDK
 * digest for the next message.
 */
package DraviVel;

import java.security.MessageDigest;

/**
 * A digest that the JDK computes, by its JDK name.
 */
public abstract class DigestBase extends CryptoBase
{
    private MessageDigest digest;

    /**
     * data, when given, begins the first message.
     */
    protected DigestBase(String algorithm, byte[] data) throws CryptoException
    {
        try
        {
            digest = MessageDigest.getInstance(algorithm);
        }
        catch (Exception e)
        {
            throw new CryptoException("Digest algorithm \"" + algorithm + "\" is not available.");
        }
        // blockSize counts bits, so a digest with a 20-byte output gives 160.
        blockSize = 8 * digest.getDigestLength();
        if (data != null)
            update(data, 0, data.length);
    }

    public void reset()
    {
        digest.reset();
    }

    protected void update(byte[] input, int offset, int length)
    {
        digest.update(input, offset, length);
    }

    protected byte[] digest()
    {
        digestValue = digest.digest();
        return digestValue;
    }
}
