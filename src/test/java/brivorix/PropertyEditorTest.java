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

    private static Class inBuild(String name)
    {
        try {
            return Class.forName("brivorix." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object create(Class c) throws Exception
    {
        return c.getDeclaredConstructor().newInstance();
    }

    /**
     * The About editors open although the licence check refuses here; their icons have their size.
     * Editors and BeanInfos of beans not yet in the build are left for when they come in.
     */
    @Test
    void aboutEditorsOpenAndBeanInfosGiveIcons() throws Exception
    {
        for (String bean : BEANS) {
            Class editor = inBuild(bean + "AboutPropertyEditor");
            if (editor == null || inBuild(bean) == null)
                continue;
            PropertyEditor about = (PropertyEditor) create(editor);
            assertEquals("E-Banking Integrator V3 [Build 4038]", about.getAsText());
            assertNotNull(about.getCustomEditor(), bean);
            Class beanInfo = inBuild(bean + "BeanInfo");
            if (beanInfo == null)
                continue;
            BeanInfo info = (BeanInfo) create(beanInfo);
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
            PropertyEditor editor = (PropertyEditor) create(inBuild(bean + "RuntimeLicensePropertyEditor"));
            editor.setAsText("KEY-" + bean);
            assertEquals("KEY-" + bean, editor.getValue());
            assertEquals("KEY-" + bean, editor.getAsText());
        }
    }
}
