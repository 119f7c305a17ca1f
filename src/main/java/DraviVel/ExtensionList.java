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

    public void writeTo(Asn1Stream wr) throws Asn1Exception
    {
        Asn1Stream wr2 = new Asn1Stream();

        for (int ii = 0; ii < extensions.size(); ii++)
        {
            // Every element must be an Extension. Any other object stops encoding with error 222,
            // and because output goes to wr2 first, nothing has been written to wr by then.
            if (!(extensions.get(ii) instanceof Extension))
                throw new Asn1Exception(222,
                        "Type validation error in Extensions.");
            ((Extension)extensions.get(ii)).writeTo(wr2);
        }

        // The contents are encoded first so that the outer tag 48 header can carry their total
        // length.
        wr2.wrap(tag);
        wr.writeRaw(wr2.getData(), wr2.getStart(), wr2.getLength(), wr2.getSize());
    }

    public void readFrom(Asn1Stream rd) throws Asn1Exception
    {
        Asn1Stream rd2 = rd.openNested();

        readHeader(rd2);

        // Reading replaces any earlier list instead of appending to it.
        extensions = new Vector();
        while (!rd2.isAtEnd())
        {
            Extension ext = new Extension();

            ext.readFrom(rd2);
            extensions.add(ext);
        }
        rd2.closeNested();
    }
}
