package DraviVel;

/**
 * A number written into count bytes of a caller's buffer and read back. Subclasses supply the
 * byte order.
 */
abstract class NumberCodec
{
    public abstract void writeAt(long value, byte[] data, int offset, int count);

    public abstract long readAt(byte[] data, int offset, int count);
}
