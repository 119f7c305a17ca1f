/*
 * Stores an ASN.1 integer, tag 2, as an int; decode reads the value before calling checkTag.
 */
package DraviVel;

class IntegerValue extends Asn1Value
{
    int value;

    public IntegerValue()
    {
        tag = 2;
    }

    public void encode(DerReader buffer) throws Asn1Exception
    {
        buffer.writeInt(value, tag);
    }

    public void decode( DerReader buffer)
    throws Asn1Exception
    {
        value = buffer.readInt();
        checkTag(buffer);
    }
}
