package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.LicenseChecker;
import DraviVel.OfxBankingRequest;
import DraviVel.StandIn;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BankstatementTest
{
    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(Bankstatement.class);
        Map<String, Class<?>> editors = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            editors.put(p.getName(), p.getPropertyEditorClass());
        assertEquals(BankstatementAccountTypePropertyEditor.class, editors.get("accountType"));
        assertEquals(BankstatementAboutPropertyEditor.class, editors.get("About"));
        assertEquals(BankstatementRuntimeLicensePropertyEditor.class, editors.get("RuntimeLicense"));
        assertTrue(editors.containsKey("transactions") && editors.containsKey("SSLServerCert"));
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));

        PropertyEditor type = new BankstatementAccountTypePropertyEditor();
        type.setAsText("atMoneyMarket");
        Bankstatement bean = new Bankstatement();
        // The editor's value is an Integer; atMoneyMarket maps to 2, which the bean keeps as its
        // account type.
        bean.setAccountType((Integer) type.getValue());
        assertEquals(2, bean.getAccountType());
    }

    @Test
    void loadedStatementShowsInTheBeanWhileItsRequestsMeetTheLicenceCheck() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            OfxBankingRequest engine = bank.engine("102");
            engine.requestStatement();
            Bankstatement bean = new Bankstatement();
            // Loading the response text alone fills the bean's balance and transaction list,
            // without the bean sending any request.
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals("1400.00", bean.getAvailableBalance());
            TransactionDetailList list = bean.getTransactions();
            assertEquals(4, list.size());
            // item(1) is the second transaction, a check whose type code 10 goes with the
            // description Check, and whose date is formatted as MM/dd/yyyy hh:mm:ss a.
            TransactionDetail check = list.item(1);
            assertEquals("-120.00", check.getAmount());
            assertEquals("1001", check.getCheckNumber());
            assertEquals(10, check.getTxType());
            assertEquals("Check", check.getTypeDescription());
            assertEquals("01/10/2024 12:00:00 PM", check.getDate());
            assertTrue(check.getAggregate().startsWith("<STMTTRN>"));
            assertThrows(UnsupportedOperationException.class, () -> list.add(check));

            bean.setFIUrl(bank.url);
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::getStatement).getCode());
        }
    }

    @Test
    void beanEventsReachItsListenerWhoseAcceptCounts(@TempDir Path dir) throws Exception
    {
        try (StandIn bank = new StandIn("--https", dir.resolve("server.p12").toString()))
        {
            Bankstatement bean = new Bankstatement();
            List<String> seen = new ArrayList<>();
            bean.addBankstatementEventListener(new DefaultBankstatementEventListener() {
                public void SSLServerAuthentication(BankstatementSSLServerAuthenticationEvent e)
                {
                    seen.add(e.certSubject);
                    // Setting accept lets the engine go on; the expected order puts the
                    // certificate subject before Connected.
                    e.accept = true;
                }

                public void connectionStatus(BankstatementConnectionStatusEvent e)
                {
                    seen.add(e.connectionEvent);
                }
            });
            OfxBankingRequest engine = bank.signOn(new OfxBankingRequest(bean, bean));
            engine.setBankId("121000248");
            engine.setAccountNumber("1000001");
            engine.requestStatement();
            assertEquals("[CN=localhost, Connected, Disconnected]", seen.toString());
            assertEquals(4, engine.getTransactions().size());
        }
    }
}
