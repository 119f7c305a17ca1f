package DraviVel;

/**
 * A byte buffer read from a position that moves on with each read. The engine that createEngine
 * gives sets the byte order of the numbers.
 */
abstract class StorageWrapper
{
    private byte[] data = BaseKeyStore.EMPTY_BYTES;
    private int position = 0;
    private RandomAccessStorage engine = createEngine();

    protected abstract RandomAccessStorage createEngine();

    /**
     * Holds the slice; reading starts at its beginning.
     */
    void setData(byte[] bytes, int start, int len)
    {
        data = ByteUtil.subArray(bytes, start, len);
        position = 0;
    }

    int position()
    {
        return position;
    }

    byte[] readBytes(int count)
    {
        if (count < 0 || count > data.length - position)
            throw new Asn1Exception(202, "Invalid data: " + count + " bytes wanted, " + (data.length - position) + " left.");
        position += count;
        return ByteUtil.subArray(data, position - count, count);
    }

    int readInt()
    {
        return (int) engine.readAt(readBytes(4), 0, 4);
    }
}
