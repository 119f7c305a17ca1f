package DraviVel;

/**
 * <p>Represents a StringProperty.</p>
 */
class StringProperty
        extends Asn1Value
{
    String value = "";

    public StringProperty()
    {
        // This is only the default tag. decode keeps the tag actually read, so a later encode
        // re-emits that tag.
        tag = 23;
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        wr.writeValue(ByteUtil.toBytes(value), tag);
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        value = ByteUtil.asString(rd.readContents());
        tag = rd.getTag();
    }
}
