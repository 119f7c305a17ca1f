package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.LicenseChecker;
import DraviVel.SignupRequest;
import DraviVel.StandIn;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AccountTest
{
    /** The bean's properties as the Introspector gives them, with their editors; the BeanInfo gives an icon. */
    static Map<String, Class<?>> editors(Class<?> bean) throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(bean);
        // Because the icon check sits in this helper, calling it also asserts that the BeanInfo
        // supplies a 16x16 colour icon.
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
        Map<String, Class<?>> editors = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            editors.put(p.getName(), p.getPropertyEditorClass());
        return editors;
    }

    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        Map<String, Class<?>> editors = editors(Account.class);
        // 20 is the full property count, so adding or removing any bean property breaks this
        // assertion.
        assertEquals(20, editors.size());
        assertEquals(AccountAboutPropertyEditor.class, editors.get("About"));
        assertEquals(AccountRuntimeLicensePropertyEditor.class, editors.get("RuntimeLicense"));
        assertTrue(editors.containsKey("accounts") && editors.containsKey("lastUpdate"));
    }

    @Test
    void accountsReadByTheEngineShowInTheBeanAndItsListenerHearsTheEngine() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            Account bean = new Account();
            List<String> seen = new ArrayList<>();
            bean.addAccountEventListener(new DefaultAccountEventListener() {
                public void connectionStatus(AccountConnectionStatusEvent e)
                {
                    seen.add(e.connectionEvent);
                }

                public void error(AccountErrorEvent e)
                {
                    seen.add("error " + e.errorCode);
                }
            });
            // The first run signs on with a wrong password and must throw. It still reaches the
            // listener as Connected, Disconnected and error 15500, and the second, correct run
            // then adds its own pair.
            SignupRequest engine = bank.signOn(new SignupRequest(bean, bean), "olivia", "wrong");
            assertThrows(RuntimeException.class, engine::execute);
            engine.setOFXPassword("opensesame");
            engine.execute();
            assertEquals("[Connected, Disconnected, error 15500, Connected, Disconnected]", seen.toString());
            // The bean gets its accounts and last-update date by loading the engine's raw
            // response, since the bean's own getInfo is refused below.
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals("02/01/2024 12:00:00 PM", bean.getLastUpdate());
            AccountDetailList accounts = bean.getAccounts();
            assertEquals(3, accounts.size());
            AccountDetail card = accounts.item(1);
            assertEquals("4111000000000001", card.getId());
            assertEquals("CC", card.getServiceType());
            assertEquals("ACTIVE", card.getStatus());
            assertTrue(card.getIsTransferDestination());
            // The list the bean returns rejects additions.
            assertThrows(UnsupportedOperationException.class, () -> accounts.add(card));

            bean.setFIUrl(bank.url);
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::getInfo).getCode());
        }
    }
}
