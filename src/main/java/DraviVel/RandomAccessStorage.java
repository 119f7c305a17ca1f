package DraviVel;

/**
 * Storage accessed by byte position. Subclasses supply positioned writes and reads into a caller's
 * buffer.
 */
abstract class RandomAccessStorage
{
    public abstract void writeAt(long position, byte[] data, int offset, int count);

    public abstract long readAt(byte[] data, int offset, int count);
}
