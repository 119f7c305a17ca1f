package DraviVel;

/**
 * PFX, the outer SEQUENCE of a PKCS#12 file: version, the authSafe ContentInfo and the optional
 * MAC data, which is kept but not checked.
 */
class Pfx extends FieldSequence
{
    IntegerValue version = new IntegerValue();
    ContentInfo authSafe = new ContentInfo();
    Asn1Value macData = new Asn1Value();

    public Pfx()
    {
        macData.setTag(48);
        macData.setOptional(true);
    }

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { version, authSafe, macData };
    }
}
