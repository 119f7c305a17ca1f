/*
 * Builds each bean's design-time helpers by reflection from the bean name plus a suffix: the About
 * editor, the BeanInfo and the RuntimeLicense editor. Ofxbatch is skipped for the last two.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanInfo;
import java.beans.PropertyEditor;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class PropertyEditorTest
{
    private static final String[] BEANS = { "Account", "Bankstatement", "Banktransfer", "Billpayment", "Ccstatement",
        "Fiprofile", "Invstatement", "Loanstatement", "Ofxaggregate", "Ofxbatch" };

    /** A new instance of the class brivorix.name; a missing class fails the test. */
    private static Object create(String name) throws Exception
    {
        return Class.forName("brivorix." + name).getDeclaredConstructor().newInstance();
    }

    /**
     * The About editors open although the licence check refuses here; their icons have their size.
     */
    @Test
    void aboutEditorsOpenAndBeanInfosGiveIcons() throws Exception
    {
        for (String bean : BEANS) {
            // Class.forName initialises the bean class before its editor is made.
            Class.forName("brivorix." + bean);
            PropertyEditor about = (PropertyEditor) create(bean + "AboutPropertyEditor");
            assertEquals("brivorix V3 [Build 4038]", about.getAsText());
            assertNotNull(about.getCustomEditor(), bean);
            // Ofxbatch has no BeanInfo.
            if (bean.equals("Ofxbatch"))
                continue;
            BeanInfo info = (BeanInfo) create(bean + "BeanInfo");
            // ImageIcon reports the image's own size, so these asserts confirm the BeanInfo
            // returns a 16-pixel colour icon and a 32-pixel mono icon.
            assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth(), bean);
            assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_MONO_32x32)).getIconHeight(), bean);
        }
    }

    @Test
    void runtimeLicenseEditorsEditText() throws Exception
    {
        for (String bean : BEANS) {
            if (bean.equals("Ofxbatch"))
                continue;
            PropertyEditor editor = (PropertyEditor) create(bean + "RuntimeLicensePropertyEditor");
            // The editor's value is the text as given, and it reads back unchanged.
            editor.setAsText("KEY-" + bean);
            assertEquals("KEY-" + bean, editor.getValue());
            assertEquals("KEY-" + bean, editor.getAsText());
        }
    }
}
