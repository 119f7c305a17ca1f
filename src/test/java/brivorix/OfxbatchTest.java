/*
 * Tests several OFX requests sent as one batch. engine() registers the bean's listener, which
 * records events in seen, and fills requests, so it must run before items(). items() copies the
 * requests into an OFXBatchItemList over the BaseRequest's batch. send posts them together and
 * writes each answer into its own list item. Further tests cover a saved data file read back, an
 * item's type and uid, and an authorizing proxy.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.BaseRequest;
import DraviVel.LicenseChecker;
import DraviVel.StandIn;
import DraviVel.TinyFirewall;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The batch jobs run on BaseRequest joined to an Ofxbatch bean as the bean joins its own engine, so
 * that the engine's events reach the bean's listener; the bean's own jobs meet the licence check.
 */
class OfxbatchTest
{
    /**
     * Connection events and error codes, in the order the listener got them.
     */
    final List<String> seen = new ArrayList<>();
    final Ofxbatch bean = new Ofxbatch();
    final List<OFXBatchItem> requests = new ArrayList<>();

    /** An engine on the stand-in whose listener is the bean, and the batch items of a statement, account information, a transfer and a statement of an unknown account. */
    BaseRequest engine(StandIn bank) throws Exception
    {
        bean.addOfxbatchEventListener(new DefaultOfxbatchEventListener() {
            public void connectionStatus(OfxbatchConnectionStatusEvent e)
            {
                seen.add(e.connectionEvent);
            }

            public void error(OfxbatchErrorEvent e)
            {
                seen.add("error " + e.errorCode);
            }
        });
        for (String rq : new String[] {
            "<STMTTRNRQ><TRNUID>s1<STMTRQ><BANKACCTFROM><BANKID>121000248<ACCTID>1000001<ACCTTYPE>CHECKING</BANKACCTFROM></STMTRQ></STMTTRNRQ>",
            "<ACCTINFOTRNRQ><TRNUID>a1<ACCTINFORQ><DTACCTUP>19900101</ACCTINFORQ></ACCTINFOTRNRQ>",
            "<INTRATRNRQ><TRNUID>x1<INTRARQ><XFERINFO><BANKACCTFROM><BANKID>121000248<ACCTID>1000001<ACCTTYPE>CHECKING</BANKACCTFROM>"
                + "<BANKACCTTO><BANKID>121000248<ACCTID>1000002<ACCTTYPE>SAVINGS</BANKACCTTO><TRNAMT>25.00<DTDUE>20240301</XFERINFO></INTRARQ></INTRATRNRQ>",
            "<STMTTRNRQ><TRNUID>s2<STMTRQ><BANKACCTFROM><BANKID>121000248<ACCTID>9999999<ACCTTYPE>CHECKING</BANKACCTFROM></STMTRQ></STMTTRNRQ>"})
        {
            OFXBatchItem item = new OFXBatchItem();
            item.setRequest(rq);
            requests.add(item);
        }
        return bank.signOn(new BaseRequest(bean, bean));
    }

    /** The batch items of the engine, as the bean shows them, holding copies of the requests. */
    static OFXBatchItemList items(BaseRequest engine, List<OFXBatchItem> requests)
    {
        // With false the list is writable; addAll places copies of the caller's items in the
        // engine's batch.
        OFXBatchItemList items = new OFXBatchItemList(engine.getBatchItems(), false);
        items.addAll(requests);
        return items;
    }

    static void assertAnswered(OFXBatchItemList items)
    {
        String[] expected = {"STMT <STMTTRNRS><TRNUID>s1<STATUS><CODE>0<SEVERITY>INFO</STATUS><STMTRS><CURDEF>USD",
            "ACCTINFO <ACCTINFOTRNRS><TRNUID>a1<STATUS><CODE>0<SEVERITY>INFO</STATUS><ACCTINFORS>",
            "INTRA <INTRATRNRS><TRNUID>x1<STATUS><CODE>0<SEVERITY>INFO</STATUS><INTRARS><CURDEF>USD<SRVRTID>",
            "STMT <STMTTRNRS><TRNUID>s2<STATUS><CODE>2003<SEVERITY>ERROR<MESSAGE>Account not found.</STATUS></STMTTRNRS>"};
        for (int i = 0; i < expected.length; i++)
        {
            // Each line break and the whitespace before it are dropped, so the answer can be
            // matched against a one-line prefix.
            String answer = items.item(i).getRequestType() + " " + items.item(i).getResponse().replaceAll("\\s*\n", "");
            assertTrue(answer.startsWith(expected[i]), answer);
        }
    }

    @Test
    void batchGoesInOnePostAndEachItemGetsItsOwnAnswerOrError(@TempDir Path dir) throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            BaseRequest engine = engine(bank);
            OFXBatchItemList items = items(engine, requests);
            engine.send();
            // Splitting on a message-set tag counts its occurrences. One BANKMSGSRQV1 means the
            // statement, transfer and second statement share one set.
            assertEquals(1, engine.getOFXRequest().split("<BANKMSGSRQV1>").length - 1);
            assertEquals(1, engine.getOFXRequest().split("<SIGNUPMSGSRQV1>").length - 1);
            assertAnswered(items);
            // The unknown account's 2003 status sits in its own answer and raises no error event.
            assertEquals("[Connected, Disconnected]", seen.toString());
            // The list holds copies: the caller's items keep no answer.
            assertEquals("", requests.get(0).getResponse());

            String file = dir.resolve("batch.ofx").toString();
            engine.writeOFXDataFile(file);
            BaseRequest again = new BaseRequest(bean, bean);
            OFXBatchItemList loaded = items(again, requests);
            again.readOFXDataFile(file);
            assertAnswered(loaded);

            bean.setFIUrl(bank.url);
            // The bean's own postRequest still gives the licence error, although the engine joined
            // to it worked.
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::postRequest).getCode());
        }
    }

    @Test
    void anItemKeepsNoTypeOrUidOfAnEarlierRequest() throws Exception
    {
        OFXBatchItem item = new OFXBatchItem();
        item.setRequest("<STMTTRNRQ><TRNUID>s1<STMTRQ></STMTRQ></STMTTRNRQ>");
        assertEquals("STMT", item.getRequestType());
        // An unrecognised request keeps its text, but the type and uid of the earlier request are
        // cleared.
        item.setRequest("<UNKNOWNTRNRQ><TRNUID>u1</UNKNOWNTRNRQ>");
        assertEquals("<UNKNOWNTRNRQ><TRNUID>u1</UNKNOWNTRNRQ>", item.getRequest());
        assertEquals("", item.getRequestType());
        assertEquals("", item.getRequestUID());
    }

    @Test
    void batchGoesThroughTheHttpProxyWithItsAuthorization() throws Exception
    {
        try (StandIn bank = new StandIn(); TinyFirewall proxy = new TinyFirewall(false, "px", "pw"))
        {
            BaseRequest engine = engine(bank);
            OFXBatchItemList items = items(engine, requests);
            Proxy settings = new Proxy();
            settings.setHost("127.0.0.1");
            settings.setPort(proxy.port);
            settings.setUser("px");
            settings.setPassword("bad");
            bean.setProxy(settings);
            // The config is taken once here, yet the second send passes after the password changes
            // on settings, so the engine sees that later change.
            engine.setProxyCredentials(bean.getProxy().getProxyConfig());
            // A wrong password gets HTTP 407 from the proxy, and the failed send leaves every item
            // without an answer.
            assertEquals(407, assertThrows(DraviVel.Asn1Exception.class, engine::send).getCode());
            assertEquals("", items.item(0).getResponse());
            settings.setPassword("pw");
            engine.send();
            // The proxy let one request through: only the retry, as the whole batch goes in one
            // post.
            assertEquals(1, proxy.passed);
            assertAnswered(items);
        }
    }
}
