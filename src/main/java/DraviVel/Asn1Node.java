/*
 * Encodes and decodes a DER SEQUENCE holding an object identifier followed by an optional value.
 * encode builds the content in a fresh DerReader, wraps it with the tag and appends it to the
 * caller's stream. decode reads the sequence back and marks the value present only when content
 * remains.
 */
package DraviVel;

class Asn1Node extends Asn1Value
{
    ObjectIdentifierValue oid   = new ObjectIdentifierValue();
    public Asn1Value        value = new Asn1Value();

    public Asn1Node()
    {
        tag = 0x30;
        // The value starts out optional but present, so encode writes it unless its presence is
        // cleared first.
        value.setOptional(true);
        value.setPresent(true);
    }

    public void encode(DerReader st) throws Asn1Exception
    {
        DerReader inner;

        inner = new DerReader();
        oid.encode(inner);
        if (value.isPresent())
        {
            value.encode(inner);            
        }
        inner.wrap(tag);
        st.append(inner.getBuffer(), inner.getOffset(), inner.getLength(), inner.getTag());
    }    

    public void decode(DerReader st) throws Asn1Exception
    {
        DerReader inner;

        inner = st.readSequence();
        checkTag(inner);
        oid.decode(inner);
        // The value is optional: present only when more data follows the identifier
        value.setPresent(!inner.atEnd());
        if (!value.isPresent())
        {
            inner.close();
        }
        else
        {
            value.decode(inner);
            value.finishDecode(inner);
            inner.close();
        }
    }    
}
