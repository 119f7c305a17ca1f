package DraviVel;

/**
 * Sequence of an attribute block, an octet string block and optional flags.
 */
class CredentialPacket
        extends Asn1Value
{
    AttributeBlock authInfo = new AttributeBlock();
    OctetStringBlock hostInfo = new OctetStringBlock();
    Flags flags = new Flags();

    public CredentialPacket()
    {
        tag = 48;
    }

    public void writeTo(Asn1Stream wr) throws Asn1Exception
    {
        Asn1Stream wr2 = new Asn1Stream();

        authInfo.writeTo(wr2);

        hostInfo.writeTo(wr2);

        // Flags are optional and are left out of the encoding when not marked present.
        if (flags.isPresent())
            flags.writeTo(wr2);

        wr2.wrap(tag);
        wr.writeRaw(wr2.getData(), wr2.getStart(), wr2.getLength(), wr2.getSize());
    }

    public void readFrom(Asn1Stream rd) throws Asn1Exception
    {
        Asn1Stream rd2 = rd.openNested();

        readHeader(rd2);

        authInfo.readFrom(rd2);
        hostInfo.readFrom(rd2);

        // Flags count as present only when the next tag is 2, the INTEGER tag. Any other tag
        // leaves them unread and marks them absent before the nested stream is closed.
        if (rd2.peekTag() == 2)
        {
            flags.setPresent(true);
            flags.readFrom(rd2);
        }
        else
            flags.setPresent(false);

        rd2.closeNested();
    }
}
