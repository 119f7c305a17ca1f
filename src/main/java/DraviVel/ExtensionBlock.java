package DraviVel;

class ExtensionBlock
        extends Asn1Value
{
    Asn1Element headerBlock = new Asn1Element();
    DigestAlgorithmIdentifierSet authBlock = new DigestAlgorithmIdentifierSet();
    Asn1Integer cipherBlock = new Asn1Integer(true);
    RecordInfo serverNameBlock = new RecordInfo();
    ExplicitTagField2 ecBlock = new ExplicitTagField2();
    FinishInfo finishBlock = new FinishInfo();

    public ExtensionBlock()
    {
        tag = 48;
        serverNameBlock.tag = 160; // [0] 0xa0
        // ecBlock starts absent and is written only after something marks it present.
        ecBlock.setPresent(false);
    }

    public void writeTo(Asn1Stream wr) throws Asn1Exception
    {
        Asn1Stream wr2 = new Asn1Stream();

        headerBlock.writeTo(wr2);
        authBlock.writeTo(wr2);
        cipherBlock.writeTo(wr2);

        // The context tags 0xa0 and 0xa1 are set just before writing, so the encoding uses them
        // whatever tag the fields held before.
        if (serverNameBlock.isPresent())
        {
            serverNameBlock.setTag(0xa0);
            serverNameBlock.writeTo(wr2);
        }

        if (ecBlock.isPresent())
        {
            ecBlock.setTag(0xa1);
            ecBlock.writeTo(wr2);
        }

        finishBlock.writeTo(wr2);

        wr2.wrap(tag);
        wr.writeRaw(wr2.getData(), wr2.getStart(), wr2.getLength(), wr2.getSize());
    }

    public void readFrom(Asn1Stream rd) throws Asn1Exception
    {
        Asn1Stream rd2 = rd.openNested();

        readHeader(rd2);

        headerBlock.readFrom(rd2);

        authBlock.readFrom(rd2);

        cipherBlock.readFrom(rd2);

        // Optional fields are recognised only by their context tag, so they must come in 0xa0,
        // 0xa1 order between cipherBlock and finishBlock.
        if (rd2.peekTag() == 0xa0)
        {
            serverNameBlock.setPresent(true);
            serverNameBlock.readFrom(rd2);
        }
        else
            serverNameBlock.setPresent(false);

        if (rd2.peekTag() == 0xa1)
        {
            ecBlock.setPresent(true);
            ecBlock.readFrom(rd2);
        }
        else
            ecBlock.setPresent(false);

        finishBlock.readFrom(rd2);

        rd2.closeNested();
    }
}
