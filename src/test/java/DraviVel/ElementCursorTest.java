/*
 * Checks that ElementCursor builds the same element tree from an OFX 1 SGML document and from its
 * OFX 2 XML form. It also checks that relative, absolute, indexed and parent paths move the cursor
 * through that tree. Further tests cover strict and lenient parsing of leaves that lack end tags,
 * and OfxRequest taking its type and uid from a lone transaction aggregate.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ElementCursorTest
{
    /**
     * The SGML leaves such as TRNUID, CODE and TRNAMT have no end tags, while the XML below holds
     * the same content with every element closed.
     */
    static final String SGML = "OFXHEADER:100\r\nDATA:OFXSGML\r\n\r\n<OFX><BANKMSGSRSV1><STMTTRNRS><TRNUID>7"
        + "<STATUS><CODE>0<SEVERITY>INFO</STATUS><STMTRS><CURDEF>USD<BANKTRANLIST>"
        + "<STMTTRN><TRNAMT>-1.5<NAME>A &amp; B</STMTTRN><STMTTRN><TRNAMT>2<MEMO>m</STMTTRN>"
        + "</BANKTRANLIST></STMTRS></STMTTRNRS></BANKMSGSRSV1></OFX>";

    static final String XML = "<?xml version=\"1.0\"?><?OFX OFXHEADER=\"200\"?><OFX><BANKMSGSRSV1><STMTTRNRS>"
        + "<TRNUID>7</TRNUID><STATUS><CODE>0</CODE><SEVERITY>INFO</SEVERITY></STATUS><STMTRS>"
        + "<CURDEF>USD</CURDEF><BANKTRANLIST><STMTTRN><TRNAMT>-1.5</TRNAMT><NAME>A &amp; B</NAME></STMTTRN>"
        + "<STMTTRN><TRNAMT>2</TRNAMT><MEMO>m</MEMO></STMTTRN></BANKTRANLIST></STMTRS></STMTTRNRS>"
        + "</BANKMSGSRSV1></OFX>";

    @Test
    void sgmlAndXmlGiveTheSameTreeAndPathsFollowTheGrammar()
    {
        for (String doc : new String[] {SGML, XML})
        {
            ElementCursor c = new ElementCursor(null, null);
            c.setInput(doc);
            assertEquals("OFX", c.getCurrentName());
            // A trailing slash is accepted, and the cursor ends on STMTTRNRS.
            c.moveTo("BANKMSGSRSV1/STMTTRNRS/");
            assertEquals("0", textAt(c, "STATUS/CODE"));
            assertEquals("INFO", textAt(c, "STATUS/SEVERITY"));
            c.moveTo("STMTRS/BANKTRANLIST");
            assertTrue(c.hasPath("STMTTRN[2]"));
            assertFalse(c.hasPath("STMTTRN[3]"));
            // A bare index with no name picks the second child of BANKTRANLIST, here the second
            // STMTTRN, and then its TRNAMT.
            c.moveTo("[2]/TRNAMT");
            assertEquals("2", c.getText());
            // Each .. climbs one level, from NAME's sibling TRNAMT up to STMTTRN and then
            // BANKTRANLIST; the &amp; entity comes back decoded.
            c.moveTo("../../STMTTRN[1]/NAME");
            assertEquals("A & B", c.getText());
            c.moveTo("../../STMTTRN[2]");
            // The absolute path indexes every step, so moveTo can follow it again from the root.
            String path = c.getCurrentPath();
            assertEquals("/OFX[1]/BANKMSGSRSV1[1]/STMTTRNRS[1]/STMTRS[1]/BANKTRANLIST[1]/STMTTRN[2]", path);
            assertTrue(c.getCurrentMarkup().startsWith("<STMTTRN><TRNAMT>2"));
            c.moveTo("/");
            c.moveTo(path + "/MEMO");
            assertEquals("m", c.getText());
            c.moveTo("/OFX/BANKMSGSRSV1/STMTTRNRS/TRNUID");
            assertEquals("7", c.getText());
            // writeField reads a nested field and goes up one level only.
            c.moveTo("../STMTRS");
            TextBuffer out = new TextBuffer();
            ValueWriter.writeField(c, "BANKTRANLIST/STMTTRN/TRNAMT", out);
            assertEquals("-1.5", out.getString());
            assertEquals("STMTTRN", c.getCurrentName());
            // A failed move throws 2000 and leaves the cursor where it was.
            Asn1Exception e = assertThrows(Asn1Exception.class, () -> c.moveTo("NOSUCH"));
            assertEquals(2000, e.getCode());
            assertEquals("STMTTRN", c.getCurrentName());
        }
    }

    /**
     * Follows a two-step path, reads the text there, and climbs back two levels, so the cursor
     * ends where it started.
     */
    static String textAt(ElementCursor c, String path)
    {
        c.moveTo(path);
        String text = c.getText();
        c.moveTo("../..");
        return text;
    }

    @Test
    void leafWithoutEndTagFailsUnlessLenient()
    {
        ElementCursor c = new ElementCursor(null, null);
        c.setLenient(false);
        c.setInput(XML);
        // With lenient parsing off, the XML parses but the SGML fails with 202 because of its
        // unclosed leaves.
        assertEquals(202, assertThrows(Asn1Exception.class, () -> c.setInput(SGML)).getCode());
        c.setLenient(true);
        // Lenient parsing plus ignoreCase lets a lowercased document be reached with upper-case
        // paths.
        c.setIgnoreCase(true);
        c.setInput(SGML.toLowerCase());
        c.moveTo("/OFX/BANKMSGSRSV1/STMTTRNRS/TRNUID");
        assertEquals("7", c.getText());
    }

    @Test
    void batchItemTakesTypeAndTrnuidOfALoneAggregate()
    {
        OfxRequest item = new OfxRequest();
        // The text runs from STMTTRNRS up to the close of the message set, so it holds one
        // transaction aggregate.
        item.parseRequest(SGML.substring(SGML.indexOf("<STMTTRNRS>"), SGML.indexOf("</BANKMSGSRSV1>")));
        assertEquals("STMT", item.getRequestType());
        assertEquals("7", item.getRequestUid());
    }
}
