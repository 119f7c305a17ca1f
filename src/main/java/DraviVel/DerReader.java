package DraviVel;

/**
 * DER codec. Built with no data it is a writer: values are appended, and wrap puts a header
 * around everything written so far. Built over data it is a reader that walks one level of
 * elements; readSequence gives a child reader over the content of the next element.
 */
class DerReader
{
    private byte[] buffer;
    private int offset;
    private int position;
    private int end;
    /**
     * The tag last read, or for a child reader the tag of its element; for a writer the tag last
     * written.
     */
    private int tag;

    public DerReader()
    {
        this(new byte[0], 0, 0, 0);
    }

    public DerReader(byte[] data)
    {
        this(data, 0, data.length, 0);
    }

    private DerReader(byte[] data, int start, int stop, int elementTag)
    {
        buffer = data;
        offset = start;
        position = start;
        end = stop;
        tag = elementTag;
    }

    /*-----------------------------------------------------------------------
     |
     |  Writing
     |
     |---------------------------------------------------------------------*/

    public void writeValue(byte[] value, int valueTag)
    {
        byte[] header = header(valueTag, value.length);
        append(header, 0, header.length, valueTag);
        append(value, 0, value.length, valueTag);
    }

    /**
     * Writes the shortest two's complement form of value.
     */
    public void writeInt(int value, int valueTag)
    {
        int size = 4;
        while (size > 1 && (value >> (8 * size - 9)) == (value >> 31))
            size--;
        writeValue(ByteUtil.subArray(ByteUtil.fromInt(value), 4 - size, size), valueTag);
    }

    /**
     * Puts a header with the given tag around everything written so far.
     */
    public void wrap(int wrapTag)
    {
        byte[] header = header(wrapTag, getLength());
        byte[] data = new byte[header.length + getLength()];
        System.arraycopy(header, 0, data, 0, header.length);
        System.arraycopy(buffer, offset, data, header.length, getLength());
        buffer = data;
        offset = 0;
        end = data.length;
        tag = wrapTag;
    }

    /**
     * Appends len bytes of an element written with the given tag, as another writer gives them.
     */
    public void append(byte[] data, int start, int len, int dataTag)
    {
        byte[] grown = new byte[getLength() + len];
        System.arraycopy(buffer, offset, grown, 0, getLength());
        System.arraycopy(data, start, grown, getLength(), len);
        buffer = grown;
        offset = 0;
        end = grown.length;
        tag = dataTag;
    }

    private static byte[] header(int headerTag, int length)
    {
        if (length < 128)
            return new byte[] { (byte) headerTag, (byte) length };
        byte[] size = ByteUtil.fromInt(length);
        int skip = 0;
        while (size[skip] == 0)
            skip++;
        byte[] header = new byte[2 + 4 - skip];
        header[0] = (byte) headerTag;
        header[1] = (byte) (0x80 | (4 - skip));
        System.arraycopy(size, skip, header, 2, 4 - skip);
        return header;
    }

    public byte[] getBuffer()
    {
        return buffer;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getLength()
    {
        return end - offset;
    }

    public int getTag()
    {
        return tag;
    }

    /*-----------------------------------------------------------------------
     |
     |  Reading
     |
     |---------------------------------------------------------------------*/

    public boolean atEnd()
    {
        return position >= end;
    }

    /**
     * The tag of the next element, or -1 at the end.
     */
    public int peekTag()
    {
        return atEnd() ? -1 : (buffer[position] & 0xff);
    }

    /**
     * Reads the tag and length of the next element and leaves the position at its content.
     */
    private int readHeader()
    {
        if (end - position < 2)
            throw new Asn1Exception(202, "Invalid DER data: element truncated.");
        tag = buffer[position++] & 0xff;
        int length = buffer[position++] & 0xff;
        if (length > 127)
        {
            int count = length & 0x7f;
            if (count == 0 || count > 4 || count > end - position)
                throw new Asn1Exception(202, "Invalid DER data: unsupported length.");
            length = 0;
            while (count-- > 0)
                length = (length << 8) | (buffer[position++] & 0xff);
        }
        if (length < 0 || length > end - position)
            throw new Asn1Exception(202, "Invalid DER data: element truncated.");
        return length;
    }

    /**
     * A reader over the content of the next element, with that element's tag; this reader moves
     * past the element.
     */
    public DerReader readSequence()
    {
        int length = readHeader();
        DerReader child = new DerReader(buffer, position, position + length, tag);
        position += length;
        return child;
    }

    /**
     * The content of the next element; getTag then gives its tag.
     */
    public byte[] readContents()
    {
        int length = readHeader();
        position += length;
        return ByteUtil.subArray(buffer, position - length, length);
    }

    public int readInt()
    {
        byte[] value = readContents();
        int result = (value.length > 0 && value[0] < 0) ? -1 : 0;
        for (int i = 0; i < value.length; i++)
            result = (result << 8) | (value[i] & 0xff);
        return result;
    }

    /**
     * Steps into the next element when it is constructed, so that the reads that follow see its
     * children; a primitive element is left to be read.
     */
    public void enterSequence()
    {
        if ((peekTag() & 0x20) == 0x20)
            readHeader();
    }

    public void skipElement()
    {
        int length = readHeader();
        position += length;
    }

    /**
     * Ends a child reader; content left unread means the element did not have the expected form.
     */
    public void close()
    {
        if (!atEnd())
            throw new Asn1Exception(202, "Invalid DER data: unexpected content at the end of an element.");
    }
}
