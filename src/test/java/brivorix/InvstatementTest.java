/*
 * Checks the Invstatement bean in two ways. Its BeanInfo, read through Introspector, must list the
 * expected properties with their editors and an icon. A statement fetched by a signed-on OfxEngine
 * from a StandIn must also read back through the bean's getters once the raw response is handed to
 * setOFXResponse, while the bean's own getStatement gives the licence error.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.LicenseChecker;
import DraviVel.OfxEngine;
import DraviVel.StandIn;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class InvstatementTest
{
    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(Invstatement.class);
        Map<String, Class<?>> editors = new HashMap<>();
        // A property without a custom editor maps to null, so containsKey tests only that the
        // property exists.
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            editors.put(p.getName(), p.getPropertyEditorClass());
        assertEquals(42, editors.size());
        assertEquals(InvstatementAboutPropertyEditor.class, editors.get("About"));
        assertEquals(InvstatementRuntimeLicensePropertyEditor.class, editors.get("RuntimeLicense"));
        assertTrue(editors.containsKey("positions") && editors.containsKey("includeOpenOrders"));
        assertNotNull(info.getIcon(BeanInfo.ICON_MONO_16x16));
    }

    @Test
    void loadedStatementShowsInTheBeanWhileItsRequestsMeetTheLicenceCheck() throws Exception
    {
        try (StandIn broker = new StandIn())
        {
            OfxEngine engine = broker.signOn(new OfxEngine(broker, broker));
            engine.setBrokerId("brivotest.example");
            engine.setAccountId("5000001");
            // The engine is signed on and given broker and account ids first; getStatement is what
            // fills its OFXResponse.
            engine.getStatement();
            Invstatement bean = new Invstatement();
            assertTrue(bean.isIncludePositions());
            // The bean gets only the response string, so every value checked below comes from that
            // text.
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals("0.00", bean.getShortBalance());

            InvTransactionDetail buy = bean.getTransactions().item(0);
            assertEquals(InvTransactionDetail.ttBUYSTOCK, buy.getTxType());
            assertEquals("01/05/2024 12:00:00 AM", buy.getDate());
            assertEquals("I0001", buy.getFITID());
            assertEquals("CASH", buy.getSubAccountFund());
            assertTrue(buy.getAggregate().startsWith("<BUYSTOCK>"));
            PositionDetail fund = bean.getPositions().item(1);
            assertEquals(PositionDetail.stMF, fund.getSecurityType());
            assertEquals("74.5", fund.getUnits());
            OpenOrderDetail order = bean.getOpenOrders().item(0);
            assertEquals("GOODTILCANCEL", order.getDuration());
            SecurityDetail security = bean.getSecurities().item(2);
            assertEquals(order.getSecurityId(), security.getSecurityId());
            assertEquals(SecurityDetail.stDEBT, security.getSecurityType());
            BalanceDetail dividends = bean.getBalances().item(0);
            assertEquals("Dollar", dividends.getTypeDescription());
            assertEquals("12.00", dividends.getAmount());

            // The bean is pointed at the same StandIn URL, so the licence error cannot come from a
            // missing address.
            bean.setFIUrl(broker.url);
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::getStatement).getCode());
        }
    }
}
