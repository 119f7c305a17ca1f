/*
 * Checks the Loanstatement bean. Its BeanInfo must give the account-type, About and RuntimeLicense
 * editors and a 32x32 colour icon, and the account-type editor must turn text into a value the
 * bean takes. A loan statement fetched by a signed-on LoanstatementEngine from a StandIn then
 * reads back through the bean, while the bean's own getStatement meets the licence error.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.LicenseChecker;
import DraviVel.LoanstatementEngine;
import DraviVel.StandIn;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LoanstatementTest
{
    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(Loanstatement.class);
        Map<String, Class<?>> editors = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            editors.put(p.getName(), p.getPropertyEditorClass());
        assertEquals(LoanstatementAccountTypePropertyEditor.class, editors.get("accountType"));
        assertEquals(LoanstatementAboutPropertyEditor.class, editors.get("About"));
        assertEquals(LoanstatementRuntimeLicensePropertyEditor.class, editors.get("RuntimeLicense"));
        assertTrue(editors.containsKey("totalPrincipalYTD") && editors.containsKey("principalBalanceDate"));
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_32x32));

        PropertyEditor type = new LoanstatementAccountTypePropertyEditor();
        // The editor turns the constant's name into its Integer value, which setAccountType takes;
        // a value outside the constants, such as 9, throws code 202.
        type.setAsText("atHomeEquity");
        Loanstatement bean = new Loanstatement();
        bean.setAccountType((Integer) type.getValue());
        assertEquals(Loanstatement.atHomeEquity, bean.getAccountType());
        assertEquals(202, assertThrows(BrivoRixException.class, () -> bean.setAccountType(9)).getCode());
    }

    @Test
    void loadedStatementShowsInTheBeanWhileItsRequestsMeetTheLicenceCheck() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            LoanstatementEngine engine = bank.signOn(new LoanstatementEngine(bank, bank));
            engine.setAccountNumber("LN-7001");
            engine.requestStatement();
            Loanstatement bean = new Loanstatement();
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals("LN-7001", bean.getAccountId());
            assertEquals(Loanstatement.atMortgage, bean.getAccountType());
            assertEquals("-182400.00", bean.getPrincipalBalance());
            // Dates read back as month/day/year with a 12-hour clock, here noon on 31 January.
            assertEquals("01/31/2024 12:00:00 PM", bean.getPrincipalBalanceDate());
            assertEquals("17600.00", bean.getTotalPrincipalLTD());
            assertEquals("-200.00", bean.getTransactions().item(0).getEscrowAmount());

            // The URL is set first, so the refusal comes from the licence check and not from a
            // missing address.
            bean.setFIUrl(bank.url);
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::getStatement).getCode());
        }
    }
}
