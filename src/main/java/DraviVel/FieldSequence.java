package DraviVel;

/**
 * A SEQUENCE of the values that fields gives, in that order. A value marked optional is read only
 * when the next element carries its tag, and written only when present.
 */
abstract class FieldSequence extends Asn1Value
{
    public FieldSequence()
    {
        tag = 48;
    }

    protected abstract Asn1Value[] fields();

    public void encode(DerReader wr) throws Asn1Exception
    {
        DerReader wr2 = new DerReader();
        Asn1Value[] fields = fields();
        for (int i = 0; i < fields.length; i++)
            if (!fields[i].optional || fields[i].isPresent())
                fields[i].encode(wr2);
        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();
        checkTag(rd2);
        Asn1Value[] fields = fields();
        for (int i = 0; i < fields.length; i++)
        {
            if (fields[i].optional)
                fields[i].setPresent(rd2.peekTag() == fields[i].tag);
            if (!fields[i].optional || fields[i].isPresent())
                fields[i].decode(rd2);
        }
        rd2.close();
    }
}
