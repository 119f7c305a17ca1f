package DraviVel;

/**
 * Storage accessed by byte position. Subclasses supply positioned writes and reads into a caller's
 * buffer.
 */
abstract class NumberCodec
{
    public abstract void writeAt(long value, byte[] data, int offset, int count);

    public abstract long readAt(byte[] data, int offset, int count);
}
