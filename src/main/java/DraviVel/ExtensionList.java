/*
 * Encodes and decodes a DER SEQUENCE holding any number of Extension items kept in an untyped
 * Vector.
 */
package DraviVel;

import java.util.Vector;

class ExtensionList
        extends Asn1Value
{
    Vector extensions = new Vector();

    public ExtensionList()
    {
        tag = 48;
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        DerReader wr2 = new DerReader();

        for (int ii = 0; ii < extensions.size(); ii++)
        {
            // The Vector accepts any object, so each item is checked before encoding, and a
            // non-Extension stops with error 222.
            if (!(extensions.get(ii) instanceof Extension))
                throw new Asn1Exception(222,
                        "Type validation error in Extensions.");
            ((Extension)extensions.get(ii)).encode(wr2);
        }

        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();

        checkTag(rd2);

        // A fresh Vector drops items held before; an empty sequence leaves it empty.
        extensions = new Vector();
        while (!rd2.atEnd())
        {
            Extension ext = new Extension();

            ext.decode(rd2);
            extensions.add(ext);
        }
        rd2.close();
    }
}
