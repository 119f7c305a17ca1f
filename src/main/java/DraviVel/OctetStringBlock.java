package DraviVel;

/**
 * A primitive value held as its content bytes: an OCTET STRING unless another tag is set.
 */
class OctetStringBlock extends Asn1Value
{
    byte[] value = new byte[0];

    public OctetStringBlock()
    {
        tag = 4;
    }

    public void encode(DerReader out) throws Asn1Exception
    {
        out.writeValue(value, tag);
    }

    public void decode(DerReader in) throws Asn1Exception
    {
        value = in.readContents();
        checkTag(in);
    }
}
