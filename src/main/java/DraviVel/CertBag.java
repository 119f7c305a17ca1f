package DraviVel;

/**
 * CertBag: the certificate type and, tagged [0], the OCTET STRING that holds the certificate.
 */
class CertBag extends FieldSequence
{
    ObjectIdentifierValue certType = new ObjectIdentifierValue();
    TaggedValue content = new TaggedValue(0xa0);

    public CertBag()
    {
        content.value = new OctetStringBlock();
    }

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { certType, content };
    }
}
