package DraviVel;

/**
 * A source of bytes that HistoryWindow reads from.
 */
abstract class InputSource
{
    /**
     * The number of bytes that can be read now.
     */
    public abstract int available();

    /**
     * Reads up to length bytes into buffer at offset and returns how many were read.
     */
    public abstract int read(byte[] buffer, int offset, int length);
}
