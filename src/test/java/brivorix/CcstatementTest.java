/*
 * Checks the Ccstatement bean's introspection data, then runs a CcstatementEngine against a
 * StandIn bank with the bean passed as both constructor arguments, so the engine's events arrive
 * at the listener added to the bean. The response the engine leaves is then loaded into the bean
 * with setOFXResponse and read back through the bean's properties.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.Asn1Exception;
import DraviVel.CcstatementEngine;
import DraviVel.LicenseChecker;
import DraviVel.StandIn;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CcstatementTest
{
    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        // Property names map to their editor classes; a property without an editor maps to null,
        // which is why only containsKey is checked for cardNumber and closingInfos.
        BeanInfo info = Introspector.getBeanInfo(Ccstatement.class);
        Map<String, Class<?>> editors = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            editors.put(p.getName(), p.getPropertyEditorClass());
        assertEquals(CcstatementAboutPropertyEditor.class, editors.get("About"));
        assertEquals(CcstatementRuntimeLicensePropertyEditor.class, editors.get("RuntimeLicense"));
        assertTrue(editors.containsKey("cardNumber") && editors.containsKey("closingInfos"));
        assertNotNull(info.getIcon(BeanInfo.ICON_MONO_32x32));
    }

    @Test
    void engineJoinedToTheBeanReachesItsListenerAndItsClosingsShowInTheBean() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            Ccstatement bean = new Ccstatement();
            List<String> seen = new ArrayList<>();
            // Only connection status and errors are recorded, one string each, so their full order
            // can be compared in a single assertion.
            bean.addCcstatementEventListener(new DefaultCcstatementEventListener() {
                public void connectionStatus(CcstatementConnectionStatusEvent e)
                {
                    seen.add(e.connectionEvent);
                }

                public void error(CcstatementErrorEvent e)
                {
                    seen.add("error " + e.errorCode);
                }
            });
            CcstatementEngine engine = bank.signOn(new CcstatementEngine(bean, bean));
            engine.setAccountNumber("4000000000000002");
            // The first account number fails with Asn1Exception after a connect and disconnect and
            // error 2003, and the second succeeds with its own connect and disconnect, which gives
            // the five entries below.
            assertThrows(Asn1Exception.class, engine::requestStatementEnd);
            engine.setAccountNumber("4111111111111111");
            engine.requestStatementEnd();
            assertEquals("[Connected, Disconnected, error 2003, Connected, Disconnected]", seen.toString());

            // The engine's last response is the one from the successful request, so the currency
            // and the second closing's credit limit come from it.
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals("USD", bean.getCurrencyCode());
            assertEquals("5000.00", bean.getClosingInfos().item(1).getCreditLimit());
            bean.setFIUrl(bank.url);
            // Pointing the bean at the bank's URL and fetching directly is expected to fail with
            // the license error code.
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::getClosingInfo).getCode());
        }
    }
}
