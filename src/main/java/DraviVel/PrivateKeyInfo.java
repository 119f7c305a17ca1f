package DraviVel;

/**
 * PKCS#8 PrivateKeyInfo: version, the key's algorithm identifier, the key in an OCTET STRING and
 * the optional attributes tagged [0].
 */
class PrivateKeyInfo extends FieldSequence
{
    IntegerValue version = new IntegerValue();
    Asn1Node privateKeyAlgorithm = new Asn1Node();
    OctetStringBlock privateKey = new OctetStringBlock();
    Asn1Value attributes = new Asn1Value();

    public PrivateKeyInfo()
    {
        attributes.setTag(160);
        attributes.setOptional(true);
        attributes.setPresent(false);
    }

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { version, privateKeyAlgorithm, privateKey, attributes };
    }
}
