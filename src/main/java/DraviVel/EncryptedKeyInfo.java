package DraviVel;

/**
 * EncryptedPrivateKeyInfo, the PKCS#12 shrouded key bag: the encryption algorithm with its
 * parameters, and the encrypted PrivateKeyInfo.
 */
class EncryptedKeyInfo extends FieldSequence
{
    Asn1Node algorithm = new Asn1Node();
    OctetStringBlock encryptedData = new OctetStringBlock();

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { algorithm, encryptedData };
    }
}
