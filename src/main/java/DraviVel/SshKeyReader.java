package DraviVel;

/**
 * Reads SSH key blobs: big-endian numbers, and strings and byte strings after a 4-byte length.
 */
class SshKeyReader extends StorageWrapper
{
    SshKeyReader(byte[] bytes)
    {
        setData(bytes, 0, bytes.length);
    }

    protected NumberCodec createEngine()
    {
        return new UnsafeByteAccessor();
    }

    byte[] readBytes()
    {
        return readBytes(readInt());
    }

    String readString()
    {
        return ByteUtil.asString(readBytes());
    }

    /**
     * A multiple precision integer of an SSH2 private key: its length in bits, then its bytes.
     */
    byte[] readMpint()
    {
        return readBytes((readInt() + 7) / 8);
    }

    /**
     * Steps past one 4-byte number.
     */
    void skip()
    {
        readBytes(4);
    }
}
