package DraviVel;

/**
 * PKCS#7 EncryptedData: a version and the EncryptedContentInfo with the algorithm and the
 * encrypted content.
 */
class EncryptedData extends FieldSequence
{
    IntegerValue version = new IntegerValue();
    EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo();

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { version, encryptedContentInfo };
    }
}
