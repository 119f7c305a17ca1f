package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.Asn1Exception;
import DraviVel.InterbankTransfer;
import DraviVel.LicenseChecker;
import DraviVel.StandIn;
import DraviVel.TransferInfo;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The transfer jobs run on InterbankTransfer joined to a Banktransfer bean as the bean joins its own
 * engine, so that the engine's events reach the bean's listener; the bean's own jobs meet the licence
 * check.
 */
class BanktransferTest
{
    static StandIn bank;
    /**
     * JUnit makes a new instance for each test method by default, so seen and bean start empty in
     * each test.
     */
    final List<String> seen = new ArrayList<>();
    final Banktransfer bean = new Banktransfer();

    @BeforeAll
    static void start() throws Exception
    {
        bank = new StandIn();
    }

    @AfterAll
    static void stop()
    {
        bank.close();
    }

    /** An engine on the stand-in whose listener is the bean, for a transfer from alice's account 1000001. */
    InterbankTransfer engine(StandIn bank, String version) throws Exception
    {
        // Every call adds one more listener to the bean, so a test that calls this twice would
        // record later events twice; only tests that call it once check seen.
        bean.addBanktransferEventListener(new DefaultBanktransferEventListener() {
            public void connectionStatus(BanktransferConnectionStatusEvent e)
            {
                seen.add(e.connectionEvent);
            }

            public void error(BanktransferErrorEvent e)
            {
                seen.add("error " + e.errorCode);
            }

            public void syncTransfers(BanktransferSyncTransfersEvent e)
            {
                // Each sync event carries the transfer's raw aggregate, which must open with an
                // INT tag and contain the transfer id.
                assertTrue(e.transferAggregate.startsWith("<INT") && e.transferAggregate.contains(e.transferId));
                // Fields are joined with |, so empty fields, as in a cancel record, show as
                // adjacent separators.
                seen.add(String.join("|", e.transferTxType, e.transferId, e.transferAmount, e.fromAccountId,
                    e.toAccountId, e.transferStatus, e.transferDatePosted));
            }
        });
        InterbankTransfer engine = bank.signOn(new InterbankTransfer(bean, bean));
        engine.setOFXVersion(version);
        TransferInfo t = engine.getRequest();
        t.setFromBankId("121000248");
        t.setFromAccountId("1000001");
        t.setToAccountId("1000002");
        t.setToAccountType(1);
        t.setAmount("100.00");
        return engine;
    }

    @Test
    void transferWithinTheBankAndToAnotherBankInOfx1And2() throws Exception
    {
        for (String version : new String[] {"102", "211"})
        {
            InterbankTransfer engine = engine(bank, version);
            TransferInfo t = engine.getRequest();
            t.setDueDate("03/01/2030");
            engine.add();
            String rq = engine.getOFXRequest();
            assertTrue(rq.contains("<BANKMSGSRQV1>\r\n<INTRATRNRQ>") && rq.contains("<ACCTTYPE>SAVINGS"));
            // Version 211 closes the due date with an end tag, while 102 ends the element at the
            // CRLF.
            assertTrue(rq.contains("<DTDUE>20300301000000" + (version.equals("211") ? "</DTDUE>" : "\r\n")));
            String intra = t.getServerTransferId();
            assertTrue(intra.startsWith("X"));
            assertEquals("WILLPROCESSON", t.getStatus());
            assertEquals("03/01/2030 12:00:00 AM", t.getDueDate());

            // Setting a destination bank id moves the same engine to the interbank message set and
            // yields a new server transfer id.
            t.setToBankId("026009593");
            t.setToAccountId("77001");
            engine.add();
            rq = engine.getOFXRequest();
            assertTrue(rq.contains("<INTERXFERMSGSRQV1>\r\n<INTERTRNRQ>") && rq.contains("<INTERRQ>"));
            assertNotEquals(intra, t.getServerTransferId());
            assertEquals("WILLPROCESSON", t.getStatus());
            assertEquals("026009593", t.getToBankId());
        }
    }

    @Test
    void transferToACreditCardGoesInTheBankingMessageSet() throws Exception
    {
        InterbankTransfer engine = engine(bank, "102");
        TransferInfo t = engine.getRequest();
        // Type 4 with a card number sends a credit-card destination, still inside the banking
        // intra-transfer request rather than the interbank set.
        t.setToAccountType(4);
        t.setToAccountId("4111111111111111");
        engine.add();
        String rq = engine.getOFXRequest();
        assertTrue(rq.contains("<BANKMSGSRQV1>\r\n<INTRATRNRQ>") && rq.contains("<CCACCTTO>"), rq);
        assertTrue(rq.contains("</INTRATRNRQ>\r\n</BANKMSGSRQV1>"), rq);
        assertEquals("WILLPROCESSON", t.getStatus());
    }

    @Test
    void modifyAndCancelByServerId() throws Exception
    {
        InterbankTransfer engine = engine(bank, "102");
        TransferInfo t = engine.getRequest();
        engine.add();
        String id = t.getServerTransferId();
        // A leading plus and a comma decimal separator read back as 20.50 after the modify.
        t.setAmount("+20,50");
        engine.modify(id);
        assertTrue(engine.getOFXRequest().contains("<INTRAMODRQ>\r\n<SRVRTID>" + id));
        // Action codes 2 and 3 follow modify and cancel; after the cancel the status is empty, but
        // the from-account stays.
        assertEquals(2, t.getAction());
        assertEquals("20.50", t.getAmount());
        assertEquals("WILLPROCESSON", t.getStatus());

        engine.cancel(id);
        assertTrue(engine.getOFXRequest().contains("<INTRACANRQ>\r\n<SRVRTID>" + id));
        assertEquals(3, t.getAction());
        assertEquals("", t.getStatus());
        assertEquals("1000001", t.getFromAccountId());
        seen.clear();
        // A second cancel of the same id is refused by the server. The engine throws 2018 and also
        // reports it to the listener after its connection events.
        Asn1Exception e = assertThrows(Asn1Exception.class, () -> engine.cancel(id));
        assertEquals(2018, e.getCode());
        assertEquals("[Connected, Disconnected, error 2018]", seen.toString());
        assertEquals(2018, assertThrows(Asn1Exception.class, () -> engine.modify("X9999")).getCode());
    }

    @Test
    void synchronizeByTokenAndRefreshFiresEachTransferInTheBeansOrder() throws Exception
    {
        // A server of its own: the tokens count the changes that it saw.
        try (StandIn fresh = new StandIn())
        {
            InterbankTransfer engine = engine(fresh, "211");
            engine.add();
            String id = engine.getRequest().getServerTransferId();
            String added = engine.getOFXResponse();
            String made = "ADD|X0001|250.00|1000001|1000002|POSTEDON|01/05/2024 12:00:00 AM";
            seen.clear();
            String token = engine.synchronize("0");
            assertEquals("3", token);
            assertFalse(engine.isLostSync());
            assertEquals("[Connected, Disconnected, " + made + ", ADD|" + id + "|100.00|1000001|1000002|WILLPROCESSON|]",
                seen.toString());
            TransferDetailList list = new TransferDetailList(engine.getTransfers(), true);
            assertEquals(2, list.size());
            assertEquals(1, list.item(0).getToAccountType());
            assertEquals("01/05/2024 12:00:00 AM", list.item(0).getDatePosted());

            // One bean reads each loaded answer by its own kind: a transfer, then a sync, then a transfer, then an error.
            Banktransfer loaded = new Banktransfer();
            loaded.setOFXResponse(added);
            assertEquals(id, loaded.getTransfer().getTransferId());
            loaded.setOFXResponse(engine.getOFXResponse());
            assertEquals(id, loaded.getSyncTransfers().item(1).getTransferId());
            loaded.setOFXResponse(added);
            assertEquals(id, loaded.getTransfer().getTransferId());
            assertThrows(Asn1Exception.class, () -> engine.cancel("X9999"));
            // Loading the error response from the refused cancel makes setOFXResponse itself
            // throw, with the same code 2018.
            assertEquals(2018, assertThrows(BrivoRixException.class, () -> loaded.setOFXResponse(engine.getOFXResponse())).getCode());

            engine.getRequest().setAmount("5.00");
            engine.modify(id);
            engine.cancel(id);
            seen.clear();
            // The earlier token returns only the modify and the cancel made since, and the token
            // moves on from 3 to 5.
            assertEquals("5", engine.synchronize(token));
            assertEquals("[Connected, Disconnected, MODIFY|" + id + "|5.00|1000001|1000002|WILLPROCESSON|, CANCEL|" + id
                + "|||||]", seen.toString());
            assertEquals(2, engine.getTransfers().size());

            seen.clear();
            // REFRESH is sent as <REFRESH>Y instead of a token, and only the original posted
            // transfer is reported.
            engine.synchronize("REFRESH");
            assertTrue(engine.getOFXRequest().contains("<REFRESH>Y</REFRESH>"));
            assertEquals("[Connected, Disconnected, " + made + "]", seen.toString());
            // A token the server never issued sets the lost-sync flag.
            engine.synchronize("99");
            assertTrue(engine.isLostSync());
            assertEquals(1, engine.getTransfers().size());

            // A destination bank id also moves synchronisation to the interbank message set, whose
            // answer holds a different transfer.
            engine.getRequest().setToBankId("026009593");
            engine.synchronize("0");
            assertTrue(engine.getOFXResponse().contains("<INTERXFERMSGSRSV1>\n<INTERSYNCRS>"));
            assertEquals("99.95", ((TransferInfo) engine.getTransfers().get(0)).getAmount());
        }
    }

    @Test
    void missingFieldBeforeSendingAndUnknownAccountFromTheServer() throws Exception
    {
        InterbankTransfer engine = engine(bank, "102");
        TransferInfo t = engine.getRequest();
        t.setFromAccountId("");
        // An empty source account fails with 2000 for both add and sync before any connection, as
        // the empty seen list shows.
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::add).getCode());
        assertEquals(2000, assertThrows(Asn1Exception.class, () -> engine.synchronize("0")).getCode());
        assertEquals("[]", seen.toString());
        // The setter itself refuses destination type 5 with 202.
        assertEquals(202, assertThrows(Asn1Exception.class, () -> t.setToAccountType(5)).getCode());
        // config takes Name=Value and returns an empty string; the value reads back by its name
        // given in lower case.
        assertEquals("", engine.config("BatchTransferType=3"));
        assertEquals("3", engine.config("batchtransfertype"));

        t.setFromAccountId("2000001");
        assertEquals(2003, assertThrows(Asn1Exception.class, engine::add).getCode());
        // Even after the failed add, the due date holds 14 digits, the OFX yyyyMMddHHmmss form.
        assertTrue(t.getDueDate().matches("\\d{14}"));
        assertEquals("[Connected, Disconnected, error 2003]", seen.toString());
    }

    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndTheJobsMeetTheLicenceCheck() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(Banktransfer.class);
        Map<String, PropertyDescriptor> props = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            props.put(p.getName(), p);
        assertEquals(BanktransferAboutPropertyEditor.class, props.get("About").getPropertyEditorClass());
        assertEquals(BanktransferRuntimeLicensePropertyEditor.class, props.get("RuntimeLicense").getPropertyEditorClass());
        assertEquals(TransferDetail.class, props.get("transfer").getPropertyType());
        assertTrue(props.get("syncTransfers").isHidden() && props.containsKey("lostSync"));
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));

        bean.getTransfer().setAmount("1.00");
        assertEquals("1.00", bean.getTransfer().getAmount());
        // Setting values on the bean's transfer works without a licence; only sending is refused.
        assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::transferFunds).getCode());
        assertEquals(LicenseChecker.LICENSE_ERROR,
            assertThrows(BrivoRixException.class, () -> bean.synchronizeTransfers("REFRESH")).getCode());
    }
}
