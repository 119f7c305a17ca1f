package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.Asn1Exception;
import DraviVel.BillpaymentEngine;
import DraviVel.LicenseChecker;
import DraviVel.PayeeRecord;
import DraviVel.PaymentRecord;
import DraviVel.StandIn;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The bill-pay jobs run on a BillpaymentEngine joined to the bean as the bean joins its own, so the
 * events pass through the bean to its listener; the bean's own requests meet the licence check.
 */
class BillpaymentTest
{
    /**
     * A new instance for each test keeps bean and seen separate between tests.
     */
    final Billpayment bean = new Billpayment();
    final List<String> seen = new ArrayList<>();

    BillpaymentEngine engine(StandIn bank, String version) throws Exception
    {
        // Events arrive through the bean, and the space-separated formats recorded here are what
        // later assertions compare against.
        bean.addBillpaymentEventListener(new DefaultBillpaymentEventListener() {
            public void connectionStatus(BillpaymentConnectionStatusEvent e)
            {
                seen.add(e.connectionEvent);
            }

            public void error(BillpaymentErrorEvent e)
            {
                seen.add("error " + e.errorCode);
            }

            public void syncPayees(BillpaymentSyncPayeesEvent e)
            {
                seen.add(e.payeeTxType + " " + e.payeeListId + " " + e.payeeName + " " + e.payeeCity);
            }

            public void syncPayments(BillpaymentSyncPaymentsEvent e)
            {
                seen.add(e.paymentTxType + " " + e.paymentId + " " + e.payeeListId + " " + e.paymentAmount + " " + e.paymentStatus);
            }
        });
        BillpaymentEngine engine = bank.signOn(new BillpaymentEngine(bean, bean));
        engine.setOFXVersion(version);
        PaymentRecord payment = engine.getPayment();
        payment.set(PaymentRecord.FROM_BANK_ID, "121000248");
        payment.set(PaymentRecord.FROM_ACCOUNT_ID, "1000001");
        // The full payee is sent with the first payBill, whose answer echoes CP-77 and a payee
        // aggregate; a later payment by list id alone leaves that aggregate empty.
        PayeeRecord payee = engine.getPayee();
        payee.set(PayeeRecord.NAME, "City Power");
        payee.set(PayeeRecord.ADDR1, "1 Grid Rd");
        payee.set(PayeeRecord.CITY, "Springfield");
        payee.set(PayeeRecord.STATE, "IL");
        payee.set(PayeeRecord.POSTAL_CODE, "62701");
        payee.set(PayeeRecord.PHONE, "555-0199");
        payee.set(PayeeRecord.ACCOUNT, "CP-77");
        return engine;
    }

    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(Billpayment.class);
        Map<String, PropertyDescriptor> properties = new HashMap<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors())
            properties.put(p.getName(), p);
        assertEquals(BillpaymentAboutPropertyEditor.class, properties.get("About").getPropertyEditorClass());
        assertEquals(BillpaymentRuntimeLicensePropertyEditor.class, properties.get("RuntimeLicense").getPropertyEditorClass());
        assertEquals(PayeeDetail.class, properties.get("payee").getPropertyType());
        assertEquals(PaymentDetailList.class, properties.get("syncPayments").getPropertyType());
        // syncPayees is read-only: the Introspector finds no setter for it.
        assertNull(properties.get("syncPayees").getWriteMethod());
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
    }

    @Test
    void payeesAreAddedModifiedDeletedAndSynchronized() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            BillpaymentEngine engine = engine(bank, "102");
            PayeeRecord power = engine.getPayee();
            engine.addPayee();
            // After addPayee, the engine's payee record is filled from the answer: a
            // server-assigned list id, ADD, USER scope and the raw PAYEERS aggregate.
            String powerId = power.get(PayeeRecord.LIST_ID);
            assertFalse(powerId.isEmpty());
            assertEquals("ADD", power.getTxType());
            assertEquals("USER", power.get(PayeeRecord.ID_SCOPE));
            assertTrue(power.getAggregate().startsWith("<PAYEERS>"));

            PayeeDetail water = new PayeeDetail();
            water.setName("Water Works");
            water.setCity("Springfield");
            // The detail's record is handed to the engine, so the engine's answers to add and
            // modify appear on the detail itself.
            engine.setPayee(water.getPayee());
            engine.addPayee();
            water.setCity("Shelbyville");
            engine.modifyPayee(water.getListId());
            assertEquals("MODIFY", water.getTxType());
            assertEquals("Shelbyville", water.getCity());

            seen.clear();
            // REFRESH returns every current payee as an ADD event, the water payee with its
            // modified city, and a token for later syncs.
            String token = engine.synchronizePayees("REFRESH");
            List<String> expected = List.of("Connected", "Disconnected", "ADD " + powerId + " City Power Springfield",
                "ADD " + water.getListId() + " Water Works Shelbyville");
            assertEquals(expected, seen);
            assertFalse(engine.isLostSync());

            // Loading the sync response into the bean fires its sync events again, so seen now
            // holds the two payee events twice, at indexes 2 to 5.
            bean.setOFXResponse(engine.getOFXResponse());
            PayeeDetailList list = bean.getSyncPayees();
            assertEquals("CP-77", list.item(0).getAccount());
            assertEquals(water.getListId(), list.item(1).getListId());
            assertEquals(expected.subList(2, 4), seen.subList(4, 6));

            engine.deletePayee(powerId);
            assertEquals("DELETE", engine.getPayee().getTxType());
            // A sync by token gives only the change made since: the deletion.
            engine.synchronizePayees(token);
            assertEquals(1, engine.getSyncPayees().size());
            assertEquals("DELETE", ((PayeeRecord) engine.getSyncPayees().get(0)).getTxType());
            assertEquals(powerId, ((PayeeRecord) engine.getSyncPayees().get(0)).get(PayeeRecord.LIST_ID));
            // A token the server never issued sets lost sync.
            engine.synchronizePayees("999");
            assertTrue(engine.isLostSync());
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::addPayee).getCode());
        }
    }

    @Test
    void billsArePaidModifiedCanceledInquiredAndSynchronized() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            BillpaymentEngine engine = engine(bank, "220");
            PaymentRecord payment = engine.getPayment();
            payment.set(PaymentRecord.AMOUNT, "42.50");
            // The MM/dd/yyyy due date comes back as the payment date, with midnight appended.
            payment.set(PaymentRecord.DUE_DATE, "03/15/2024");
            payment.set(PaymentRecord.MEMO, "March");
            engine.payBill();
            String first = payment.get(PaymentRecord.ID);
            String listId = payment.get(PaymentRecord.PAYEE_LIST_ID);
            assertEquals("WILLPROCESSON", payment.get(PaymentRecord.STATUS));
            assertEquals("03/15/2024 12:00:00 AM", payment.get(PaymentRecord.DATE));
            assertEquals("CP-77", payment.get(PaymentRecord.PAYEE_ACCOUNT));
            assertTrue(payment.get(PaymentRecord.PAYEE_AGGREGATE).contains("<NAME>City Power</NAME>"));
            assertFalse(payment.get(PaymentRecord.PAYEE_ID).isEmpty());

            // After setPayee(null), getPayee still gives a record, and setting only its list id
            // pays an existing payee.
            engine.setPayee(null);
            engine.getPayee().set(PayeeRecord.LIST_ID, listId);
            // +10,00 is read as 10.00, the same way transfer amounts are.
            payment.set(PaymentRecord.AMOUNT, "+10,00");
            engine.payBill();
            String second = payment.get(PaymentRecord.ID);
            assertNotEquals(first, second);
            assertEquals(listId, payment.get(PaymentRecord.PAYEE_LIST_ID));
            assertEquals("10.00", payment.get(PaymentRecord.AMOUNT));
            assertEquals("", payment.get(PaymentRecord.PAYEE_AGGREGATE));

            payment.set(PaymentRecord.AMOUNT, "12.00");
            engine.modifyPayment(second);
            assertEquals("MODIFY", payment.getTxType());
            // Cancelling the first payment fills the same record, now with CANCELEDON.
            engine.cancelPayment(first);
            assertEquals("CANCELEDON", payment.get(PaymentRecord.STATUS));
            seen.clear();
            // Token 0 replays each change in server order, including the cancelled payment with
            // its earlier amount 42.50.
            String token = engine.synchronizePayments("0");
            assertEquals(List.of("Connected", "Disconnected", "ADD " + first + " " + listId + " 42.50 WILLPROCESSON",
                "ADD " + second + " " + listId + " 10.00 WILLPROCESSON", "MODIFY " + second + " " + listId + " 12.00 WILLPROCESSON",
                "CANCEL " + first + " " + listId + " 42.50 CANCELEDON"), seen);
            // A payment that the server refuses is no change.
            engine.getPayee().set(PayeeRecord.LIST_ID, "PAYEE999");
            assertEquals(2018, assertThrows(Asn1Exception.class, engine::payBill).getCode());
            // The refused payBill recorded no change, so syncing from the current token returns
            // that same token.
            assertEquals(token, engine.synchronizePayments(token));

            // An inquiry by id fills the status but leaves the amount empty; the bean then reads
            // that response as its payment.
            engine.getStatus(second);
            assertEquals("INQUIRE", payment.getTxType());
            assertEquals("WILLPROCESSON", payment.get(PaymentRecord.STATUS));
            assertEquals("", payment.get(PaymentRecord.AMOUNT));
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals(second, bean.getPayment().getId());
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::payBill).getCode());
        }
    }

    @Test
    void missingFieldsFailBeforeSendingAndUnknownIdsAtTheServer() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            BillpaymentEngine engine = engine(bank, "102");
            // With no amount set, payBill fails with 2000 before sending, and the message for a
            // missing from account names the field.
            assertEquals(2000, assertThrows(Asn1Exception.class, engine::payBill).getCode());
            engine.getPayment().set(PaymentRecord.AMOUNT, "5");
            engine.getPayment().set(PaymentRecord.FROM_ACCOUNT_ID, "");
            Asn1Exception e = assertThrows(Asn1Exception.class, engine::payBill);
            assertEquals("Missing required field: From Account Id is missing in the request.", e.getMessage());
            engine.getPayment().set(PaymentRecord.FROM_ACCOUNT_ID, "1000001");
            engine.setPayee(null);
            // An empty payee with no list id also fails with 2000, and none of these three
            // failures reached the listener.
            assertEquals(2000, assertThrows(Asn1Exception.class, engine::payBill).getCode());
            assertEquals(List.of(), seen);

            assertEquals(2018, assertThrows(Asn1Exception.class, () -> engine.cancelPayment("PMT999")).getCode());
            engine.getPayee().set(PayeeRecord.LIST_ID, "PAYEE999");
            assertEquals(2018, assertThrows(Asn1Exception.class, engine::payBill).getCode());
            // Unknown payment and payee ids do reach the server, so each failure is reported after
            // a connect and a disconnect.
            assertEquals(List.of("Connected", "Disconnected", "error 2018", "Connected", "Disconnected", "error 2018"), seen);
        }
    }
}
