package DraviVel;

class ExtensionBlock
        extends Asn1Value
{
    IntegerValue headerBlock = new IntegerValue();
    AttributeValueSet authBlock = new AttributeValueSet();
    Asn1Integer cipherBlock = new Asn1Integer(true);
    Asn1Value serverNameBlock = new Asn1Value();
    Asn1Value ecBlock = new Asn1Value();
    Asn1Value finishBlock = new Asn1Value();

    public ExtensionBlock()
    {
        tag = 48;
        serverNameBlock.tag = 160; // [0] 0xa0
        // ecBlock starts absent and is written only after something marks it present.
        ecBlock.setPresent(false);
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        DerReader wr2 = new DerReader();

        headerBlock.encode(wr2);
        authBlock.encode(wr2);
        cipherBlock.encode(wr2);

        // The context tags 0xa0 and 0xa1 are set just before writing, so the encoding uses them
        // whatever tag the fields held before.
        if (serverNameBlock.isPresent())
        {
            serverNameBlock.setTag(0xa0);
            serverNameBlock.encode(wr2);
        }

        if (ecBlock.isPresent())
        {
            ecBlock.setTag(0xa1);
            ecBlock.encode(wr2);
        }

        finishBlock.encode(wr2);

        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();

        checkTag(rd2);

        headerBlock.decode(rd2);

        authBlock.decode(rd2);

        cipherBlock.decode(rd2);

        // Optional fields are recognised only by their context tag, so they must come in 0xa0,
        // 0xa1 order between cipherBlock and finishBlock.
        if (rd2.peekTag() == 0xa0)
        {
            serverNameBlock.setPresent(true);
            serverNameBlock.decode(rd2);
        }
        else
            serverNameBlock.setPresent(false);

        if (rd2.peekTag() == 0xa1)
        {
            ecBlock.setPresent(true);
            ecBlock.decode(rd2);
        }
        else
            ecBlock.setPresent(false);

        finishBlock.decode(rd2);

        rd2.close();
    }
}
