/*
 * Tests the Ofxaggregate bean's navigation of an OFX aggregate. setAggregate loads SGML or XML and
 * places the cursor on the root. setXPath moves the cursor with relative, absolute, .. and 1-based
 * [n] steps, and the X getters report on the current element. A failed move leaves the cursor
 * where it was. hasPath and config work on AggregateEngine, while the bean's versions meet the
 * licence error.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.AggregateEngine;
import DraviVel.Asn1Exception;
import DraviVel.LicenseChecker;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OfxaggregateTest
{
    /**
     * OFX 1.x form: leaves such as CODE and TRNAMT have no end tag, and the second STMTTRN has a
     * MEMO instead of a NAME.
     */
    static final String SGML = "<STMTTRNRS><TRNUID>7<STATUS><CODE>0<SEVERITY>INFO</STATUS><STMTRS><CURDEF>USD<BANKTRANLIST>"
        + "<STMTTRN><TRNAMT>-1.5<NAME>Rent</STMTTRN><STMTTRN><TRNAMT>2<MEMO>m</STMTTRN></BANKTRANLIST></STMTRS></STMTTRNRS>";

    /**
     * The inner element rebinds the ofx prefix to urn:bank; unprefixed elements take the default
     * urn:plain.
     */
    static final String XML = "<?xml version=\"1.0\"?><ofx:OFX xmlns:ofx=\"urn:ofx\" xmlns=\"urn:plain\"><SIGNONMSGSRSV1/>"
        + "<ofx:BANKMSGSRSV1 xmlns:ofx='urn:bank'><STMTTRNRS><TRNUID>7</TRNUID></STMTTRNRS></ofx:BANKMSGSRSV1></ofx:OFX>";

    /**
     * Gives each child of the current element as prefix|name|namespace|text, space-separated;
     * STATUS shows that an element with children has empty text.
     */
    static String children(Ofxaggregate bean)
    {
        StringBuilder out = new StringBuilder();
        for (Object o : bean.getXChildren())
        {
            XMLElement e = (XMLElement) o;
            out.append(e.getPrefix()).append('|').append(e.getName()).append('|').append(e.getNamespace()).append('|')
                .append(e.getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    void pathsSelectElementsOfAnOfx1Aggregate() throws Exception
    {
        Ofxaggregate bean = new Ofxaggregate();
        bean.setAggregate(SGML);
        assertEquals("STMTTRNRS", bean.getXElement());
        assertEquals("", bean.getXParent());
        assertEquals("|TRNUID||7 |STATUS|| |STMTRS||", children(bean));
        // A bare [2] picks BANKTRANLIST's second child whatever its name, so TRNAMT here is 2, not
        // -1.5.
        bean.setXPath("STMTRS/BANKTRANLIST/[2]/TRNAMT");
        assertEquals("2", bean.getXText());
        assertEquals("STMTTRN", bean.getXParent());
        bean.setXPath("../../STMTTRN[1]");
        assertEquals("/STMTTRNRS[1]/STMTRS[1]/BANKTRANLIST[1]/STMTTRN[1]", bean.getXPath());
        assertEquals("<STMTTRN><TRNAMT>-1.5<NAME>Rent</STMTTRN>", bean.getAggregate());
        assertEquals("|TRNAMT||-1.5 |NAME||Rent", children(bean));
        // There are only two STMTTRN siblings, so index 3 fails with code 2000 and the cursor
        // stays on STMTTRN[1].
        BrivoRixException e = assertThrows(BrivoRixException.class, () -> bean.setXPath("../STMTTRN[3]"));
        assertEquals(2000, e.getCode());
        assertEquals("STMTTRN", bean.getXElement());
        bean.setXPath("/STMTTRNRS/STATUS/CODE");
        assertEquals("0", bean.getXText());
    }

    @Test
    void ofx2AggregateGivesPrefixesAndTheNamespacesInScope() throws Exception
    {
        Ofxaggregate bean = new Ofxaggregate();
        bean.setAggregate(XML);
        assertEquals("ofx:OFX", bean.getXElement());
        assertEquals("ofx", bean.getXPrefix());
        assertEquals("urn:ofx", bean.getXNamespace());
        assertEquals("|SIGNONMSGSRSV1|urn:plain| ofx|ofx:BANKMSGSRSV1|urn:bank|", children(bean));
        bean.setXPath("ofx:BANKMSGSRSV1/STMTTRNRS/TRNUID");
        assertEquals("7", bean.getXText());
        assertEquals("urn:plain", bean.getXNamespace());
        // TRNUID took urn:plain. Two steps up, BANKMSGSRSV1's scope holds its own ofx=urn:bank,
        // which hides the root's urn:ofx, and the root's default namespace.
        bean.setXPath("../..");
        assertEquals("urn:bank", bean.getXNamespace());
        StringBuilder scope = new StringBuilder();
        for (Object o : bean.getNamespaces())
            scope.append(((XMLNamespace) o).getPrefix()).append('=').append(((XMLNamespace) o).getURI()).append(' ');
        assertEquals("ofx=urn:bank =urn:plain ", scope.toString());
        assertEquals("ofx:OFX", bean.getXParent());
    }

    @Test
    void hasPathAndConfigOnTheNavigatorWhileTheBeanMeetsTheLicenceCheck()
    {
        Ofxaggregate bean = new Ofxaggregate();
        assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, () -> bean.hasXPath("A")).getCode());
        assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, () -> bean.config("Lenient")).getCode());

        AggregateEngine engine = new AggregateEngine(bean, bean);
        // The input is lower-cased, so the upper-case path fails until IgnoreCase goes from False
        // to True. Setting a value returns "", and a bare name returns its value.
        engine.setInput(SGML.toLowerCase());
        assertFalse(engine.hasPath("STMTRS/CURDEF"));
        assertEquals("False", engine.config("IgnoreCase"));
        assertEquals("", engine.config("ignorecase=True"));
        assertTrue(engine.hasPath("STMTRS/CURDEF"));
        engine.config("Lenient=False");
        // With Lenient off, the SGML whose leaves lack end tags is rejected with code 202, and so
        // is an unknown setting.
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.setInput(SGML)).getCode());
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.config("Colour=red")).getCode());
    }

    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(Ofxaggregate.class);
        Map<String, PropertyDescriptor> properties = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            properties.put(p.getName(), p);
        assertEquals(11, properties.size());
        assertEquals(OfxaggregateAboutPropertyEditor.class, properties.get("About").getPropertyEditorClass());
        assertEquals(OfxaggregateRuntimeLicensePropertyEditor.class, properties.get("RuntimeLicense").getPropertyEditorClass());
        assertTrue(properties.get("XChildren").isHidden());
        assertNotNull(properties.get("XPath").getWriteMethod());
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
        assertNotNull(info.getIcon(BeanInfo.ICON_MONO_32x32));
    }
}
