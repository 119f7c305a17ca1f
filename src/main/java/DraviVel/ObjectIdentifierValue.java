/*
 * Converts an OBJECT IDENTIFIER between dotted text and DER content bytes. encode folds the first
 * two arcs into one number and writes each number in base 128, seven bits per byte, with the high
 * bit set on every byte but the last; decode reverses this.
 */
package DraviVel;

/**
 * An OBJECT IDENTIFIER, held in its dotted form such as "1.2.840.113549.1.1.1".
 */
class ObjectIdentifierValue extends Asn1Value
{
    String value = "";

    public ObjectIdentifierValue()
    {
        tag = 6;
    }

    public void encode(DerReader out) throws Asn1Exception
    {
        String[] arcs = value.split("\\.");
        ByteArrayBuilder bytes = new ByteArrayBuilder();
        // The first two arcs share the first number: 40 * first + second.
        for (int i = 1; i < arcs.length; i++)
        {
            long arc = Long.parseLong(arcs[i]) + (i == 1 ? 40 * Long.parseLong(arcs[0]) : 0);
            int shift = 0;
            // shift stops at the highest nonzero seven-bit group: for 840, shift ends at 7, so
            // 0x86 and then 0x48 are written.
            while ((arc >> (shift + 7)) > 0)
                shift += 7;
            for (; shift > 0; shift -= 7)
                bytes.appendByte((byte) (0x80 | ((arc >> shift) & 0x7f)));
            bytes.appendByte((byte) (arc & 0x7f));
        }
        out.writeValue(bytes.toArray(), tag);
    }

    public void decode(DerReader in) throws Asn1Exception
    {
        byte[] data = in.readContents();
        checkTag(in);
        StringBuffer text = new StringBuffer();
        long arc = 0;
        for (int i = 0; i < data.length; i++)
        {
            arc = (arc << 7) | (data[i] & 0x7f);
            if ((data[i] & 0x80) != 0)
                continue;
            if (text.length() == 0)
            {
                // Every number of 80 or more goes to arc 2, so 42 reads as 1.2 and 100 reads as
                // 2.20.
                int first = (int) Math.min(arc / 40, 2);
                text.append(first).append('.').append(arc - 40 * first);
            }
            else
                text.append('.').append(arc);
            arc = 0;
        }
        value = text.toString();
    }
}
