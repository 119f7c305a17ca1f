/*
 * Encodes and decodes a DER SEQUENCE of version, digest algorithms, content info, optional [0]
 * certificates, optional [1] crls and signer infos, in that order. Each optional part is written
 * only when marked present. On decode, it is marked present by whether its context tag comes next.
 */
package DraviVel;

class SignedData
        extends Asn1Value
{
    IntegerValue version = new IntegerValue();
    AttributeValueSet digestAlgorithms = new AttributeValueSet();
    ContentInfo contentInfo = new ContentInfo(true);
    Asn1Value certificates = new Asn1Value();
    Asn1Value crls = new Asn1Value();
    Asn1Value signerInfos = new Asn1Value();

    public SignedData()
    {
        tag = 48;
        certificates.tag = 160; // [0] 0xa0
        // crls starts absent and is written only after something marks it present.
        crls.setPresent(false);
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        DerReader wr2 = new DerReader();

        version.encode(wr2);
        digestAlgorithms.encode(wr2);
        contentInfo.encode(wr2);

        if (certificates.isPresent())
        {
            // The tag is reset to 0xa0 before each encode, so a tag changed elsewhere does not
            // reach the output.
            certificates.setTag(0xa0);
            certificates.encode(wr2);
        }

        if (crls.isPresent())
        {
            // Likewise crls always goes out under context tag [1], 0xa1.
            crls.setTag(0xa1);
            crls.encode(wr2);
        }

        signerInfos.encode(wr2);

        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();

        checkTag(rd2);

        version.decode(rd2);

        digestAlgorithms.decode(rd2);

        contentInfo.decode(rd2);

        // Optional fields are recognised only by their context tag, so they must come in 0xa0,
        // 0xa1 order between contentInfo and signerInfos.
        if (rd2.peekTag() == 0xa0)
        {
            certificates.setPresent(true);
            certificates.decode(rd2);
        }
        else
            certificates.setPresent(false);

        if (rd2.peekTag() == 0xa1)
        {
            crls.setPresent(true);
            crls.decode(rd2);
        }
        else
            crls.setPresent(false);

        // signerInfos is required and is read after any optional parts.
        signerInfos.decode(rd2);

        rd2.close();
    }
}
