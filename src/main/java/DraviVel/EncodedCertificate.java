package DraviVel;

/**
 * Encoded bytes of a certificate or key, as a store hands them out.
 */
class EncodedCertificate
{
    private byte[] bytes = BaseKeyStore.EMPTY_BYTES;

    EncodedCertificate()
    {
    }

    EncodedCertificate(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public byte[] getBytes()
    {
        return bytes;
    }
}
