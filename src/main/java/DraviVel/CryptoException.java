package DraviVel;

/**
 * A failure of a cipher or digest.
 */
public class CryptoException extends Exception
{
    public CryptoException(String message)
    {
        super(message);
    }
}
