package DraviVel;

/**
 * A certificate extension: a SEQUENCE of its identifier, an optional critical flag (BOOLEAN, tag 1)
 * and the OCTET STRING that holds its value.
 */
class Extension extends Asn1Value
{
    ObjectIdentifierValue oid = new ObjectIdentifierValue();
    Asn1Value critical = new Asn1Value();
    OctetStringBlock value = new OctetStringBlock();

    public Extension()
    {
        tag = 48;
        critical.setTag(1);
        critical.setPresent(false);
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        DerReader wr2 = new DerReader();
        oid.encode(wr2);
        if (critical.isPresent())
            critical.encode(wr2);
        value.encode(wr2);
        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();
        checkTag(rd2);
        oid.decode(rd2);
        critical.setPresent(rd2.peekTag() == 1);
        if (critical.isPresent())
            critical.decode(rd2);
        value.decode(rd2);
        rd2.close();
    }
}
