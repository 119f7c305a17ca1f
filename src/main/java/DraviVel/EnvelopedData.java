/*
 * Converts an enveloped-data structure to and from DER. encode writes the three members into a
 * fresh DerReader, wraps them under the sequence tag and appends the result to the caller's
 * stream. decode reads one sequence, checks its tag and lets each member decode itself from the
 * inner reader.
 */
package DraviVel;

/**
 * A SEQUENCE (tag 48 = 0x30) of version, rdnSequence and encryptedContentInfo. decode must read
 * them in the same order that encode writes them.
 */
class EnvelopedData extends Asn1Value
{

    IntegerValue        version             = new IntegerValue();
    RdnSequence         rdnSequence         = new RdnSequence();
    EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo();

    public EnvelopedData()
    {
        tag = 48;
    }

    //*********************************************************************************************
    //  public encode()
    //*********************************************************************************************
    public void encode(DerReader st) throws Asn1Exception
    {
        DerReader inner;

        inner = new DerReader();
        version.encode(inner);
        rdnSequence.encode(inner);
        encryptedContentInfo.encode(inner);
        // Wrapping must follow all three member writes, since the sequence header covers their
        // combined content.
        inner.wrap(tag);
        st.append(inner.getBuffer(), inner.getOffset(), inner.getLength(), inner.getTag());
    }    

    //*********************************************************************************************
    //  public decode()
    //*********************************************************************************************
    public void decode(DerReader st) throws Asn1Exception
    {
        DerReader inner;

        inner = st.readSequence();
        checkTag(inner);
        version.decode(inner);
        rdnSequence.decode(inner);
        encryptedContentInfo.decode(inner);
        inner.close();
    }    
}
