package DraviVel;

/**
 * Base of the ASN.1 values, and itself a value of any type: decode keeps the tag and content of
 * the element it reads, and encode writes them back. A new value is an empty NULL (tag 5).
 */
class Asn1Value
{
    int tag = 5;
    byte[] content = new byte[0];
    boolean present = true;
    boolean optional = false;

    public void encode(DerReader out) throws Asn1Exception
    {
        out.writeValue(content, tag);
    }

    public void decode(DerReader in) throws Asn1Exception
    {
        content = in.readContents();
        tag = in.getTag();
    }

    /**
     * Called after decode where a value ends its enclosing element; nothing is left to do here.
     */
    public void finishDecode(DerReader in) throws Asn1Exception
    {
    }

    /**
     * Fails when the element just opened or read does not carry this value's tag.
     */
    public void checkTag(DerReader in) throws Asn1Exception
    {
        if (in.getTag() != tag)
            throw new Asn1Exception(202, "Invalid DER data: tag " + in.getTag() + " found where " + tag + " was expected.");
    }

    public void parse(byte[] data) throws Asn1Exception
    {
        decode(new DerReader(data));
    }

    public byte[] getEncoded() throws Asn1Exception
    {
        DerReader out = new DerReader();
        encode(out);
        return ByteUtil.subArray(out.getBuffer(), out.getOffset(), out.getLength());
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }

    public boolean isPresent()
    {
        return present;
    }

    public void setPresent(boolean present)
    {
        this.present = present;
    }

    public void setOptional(boolean optional)
    {
        this.optional = optional;
    }
}
