/*
 * Encodes and decodes a DER SEQUENCE of an attribute value, an octet string and an optional
 * INTEGER flags field.
 */
package DraviVel;

/**
 * Sequence of an attribute block, an octet string block and optional flags.
 */
class CredentialPacket
        extends Asn1Value
{
    Asn1Value authInfo = new Asn1Value();
    OctetStringBlock hostInfo = new OctetStringBlock();
    IntegerValue flags = new IntegerValue();

    public CredentialPacket()
    {
        tag = 48;
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        // Members are written into a separate writer first, so the sequence header can wrap their
        // full length before the result is appended to wr.
        DerReader wr2 = new DerReader();

        authInfo.encode(wr2);

        hostInfo.encode(wr2);

        if (flags.isPresent())
            flags.encode(wr2);

        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();

        checkTag(rd2);

        authInfo.decode(rd2);
        hostInfo.decode(rd2);

        // flags counts as present only when the next tag is 2 (INTEGER).
        if (rd2.peekTag() == 2)
        {
            flags.setPresent(true);
            flags.decode(rd2);
        }
        else
            flags.setPresent(false);

        rd2.close();
    }
}
