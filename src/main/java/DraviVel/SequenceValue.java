package DraviVel;

/**
 * A SEQUENCE (tag 48 = 0x30) of version, rdnSequence and account. decode must read them in the
 * same order that encode writes them.
 */
class SequenceValue extends Asn1Value
{

    IntegerValue         version             = new IntegerValue();
    RdnSequence         rdnSequence         = new RdnSequence();
    AsnSequenceAccount  account             = new AsnSequenceAccount();

    public SequenceValue()
    {
        tag = 48;
    }

    //*********************************************************************************************
    //  public encode()
    //*********************************************************************************************
    public void encode(DerReader st) throws Asn1Exception
    {
        DerReader inner;

        // The contents are built in a separate reader and wrapped with the tag, so the length is
        // known before appending to st.
        inner = new DerReader();
        version.encode(inner);
        rdnSequence.encode(inner);
        account.encode(inner);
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
        account.decode(inner);
        inner.close();
    }    
}
