package DraviVel;

/**
 * A byte buffer read and written at a position that moves on with each read or write; writing
 * past the end makes it longer. The engine that createEngine gives sets the byte order of the
 * numbers.
 */
abstract class StorageWrapper
{
    private byte[] data = BaseKeyStore.EMPTY_BYTES;
    private int length = 0;
    private int position = 0;
    private NumberCodec engine = createEngine();

    protected abstract NumberCodec createEngine();

    /**
     * Holds the slice; reading starts at its beginning.
     */
    void setData(byte[] bytes, int start, int len)
    {
        data = ByteUtil.subArray(bytes, start, len);
        length = len;
        position = 0;
    }

    int position()
    {
        return position;
    }

    byte[] toByteArray()
    {
        return ByteUtil.subArray(data, 0, length);
    }

    byte[] bytesAt(int offset, int count)
    {
        if (offset < 0 || count < 0 || count > length - offset)
            throw new Asn1Exception(202, "Invalid data: " + count + " bytes wanted at " + offset + " of " + length + ".");
        return ByteUtil.subArray(data, offset, count);
    }

    byte[] readBytes(int count)
    {
        byte[] bytes = bytesAt(position, count);
        position += count;
        return bytes;
    }

    byte readByte()
    {
        return readBytes(1)[0];
    }

    short readShort()
    {
        return (short) engine.readAt(readBytes(2), 0, 2);
    }

    int readInt()
    {
        return (int) engine.readAt(readBytes(4), 0, 4);
    }

    /**
     * Text up to a zero byte, which is read and left out.
     */
    String readString()
    {
        int end = position;
        while (end < length && data[end] != 0)
            end++;
        String text = ByteUtil.asString(readBytes(end - position));
        readBytes(Math.min(1, length - position));
        return text;
    }

    void writeBytes(byte[] bytes)
    {
        if (position + bytes.length > data.length)
        {
            byte[] grown = new byte[Math.max(2 * data.length, position + bytes.length)];
            System.arraycopy(data, 0, grown, 0, length);
            data = grown;
        }
        System.arraycopy(bytes, 0, data, position, bytes.length);
        position += bytes.length;
        length = Math.max(length, position);
    }

    void writeByte(byte value)
    {
        writeBytes(new byte[] { value });
    }

    void writeOctet(int value)
    {
        writeByte((byte) value);
    }

    void writeShort(int value)
    {
        writeBytes(number(value, 2));
    }

    void writeInt(int value)
    {
        writeBytes(number(value, 4));
    }

    void writeLong(long value)
    {
        writeBytes(number(value, 8));
    }

    /**
     * The text, then a zero byte.
     */
    void writeString(String text)
    {
        writeBytes(ByteUtil.toBytes(text));
        writeByte((byte) 0);
    }

    void setShortAt(int offset, int value)
    {
        bytesAt(offset, 2);
        engine.writeAt(value, data, offset, 2);
    }

    void setIntAt(int offset, int value)
    {
        bytesAt(offset, 4);
        engine.writeAt(value, data, offset, 4);
    }

    private byte[] number(long value, int count)
    {
        byte[] bytes = new byte[count];
        engine.writeAt(value, bytes, 0, count);
        return bytes;
    }
}
