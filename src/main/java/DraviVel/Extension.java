package DraviVel;

/**
 * A certificate extension: its identifier, an optional critical flag (BOOLEAN, tag 1) and the
 * OCTET STRING that holds its value.
 */
class Extension extends FieldSequence
{
    ObjectIdentifierValue oid = new ObjectIdentifierValue();
    Asn1Value critical = new Asn1Value();
    OctetStringBlock value = new OctetStringBlock();

    public Extension()
    {
        critical.setTag(1);
        critical.setOptional(true);
        critical.setPresent(false);
    }

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { oid, critical, value };
    }
}
