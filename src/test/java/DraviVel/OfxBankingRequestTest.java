/*
 * Tests bank statement and closing-statement requests of OfxBankingRequest against a StandIn
 * object shared by the class, with engines built by bank.engine(version). The tests cover both OFX
 * versions, date ranges and images, and fetching images by reference or by URL. They also cover
 * data-file round trips, errors raised before sending and those raised from the answer, and the
 * BankIdPresent setting. Recorded events show whether a request reached a connection.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfxBankingRequestTest
{
    /**
     * Created in start and closed in stop, and shared by every test.
     */
    static StandIn bank;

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

    static StatementTransaction txn(OfxBankingRequest engine, int i)
    {
        return (StatementTransaction) engine.getTransactions().get(i);
    }

    @Test
    void statementInOfx1And2WithAndWithoutDateRange()
    {
        for (String version : new String[] {"102", "220"})
        {
            OfxBankingRequest engine = bank.engine(version);
            bank.events.clear();
            engine.requestStatement();
            // Only the OFX 1 request starts with the SGML header line.
            assertEquals(version.equals("102"), engine.getOFXRequest().startsWith("OFXHEADER:100"));
            assertTrue(engine.getOFXResponse().contains(version));
            assertEquals("USD", engine.getCurrency());
            assertEquals("1520.75", engine.getLedgerBalance());
            assertEquals("1400.00", engine.getAvailableBalance());
            assertEquals("01/31/2024 12:00:00 PM", engine.getLedgerBalanceDate());
            assertEquals(4, engine.getTransactions().size());
            assertEquals("2500.00", txn(engine, 0).getAmountText());
            assertEquals("Deposit", txn(engine, 0).getTypeName());
            assertEquals("1001", txn(engine, 1).getCheckNum());
            // Without images requested, a check has no image reference.
            assertEquals("", txn(engine, 1).getImageRef());
            assertEquals("Grocery & Co", txn(engine, 2).getName());
            assertEquals("T0003", txn(engine, 2).getFitId());
            assertEquals("Other", txn(engine, 3).getTypeName());
            assertEquals("[Connected, Disconnected]", bank.events.toString());

            // The range from 01/05 to the end of 01/20 keeps T0002 and T0003; because images are
            // requested, the check gets a FORMURL reference.
            engine.setStartDate("01/05/2024");
            engine.setEndDate("01/20/2024 11:59:59 PM");
            engine.setIncludeImages(true);
            engine.requestStatement();
            assertEquals(2, engine.getTransactions().size());
            assertEquals("T0002", txn(engine, 0).getFitId());
            assertEquals("img/chk1001", txn(engine, 0).getImageRef());
            assertEquals("FORMURL", txn(engine, 0).getImageRefType());
            assertEquals("01/10/2024 12:00:00 PM", txn(engine, 0).getDatePostedText());
            assertEquals("T0003", txn(engine, 1).getFitId());
        }
        // The second account answers in EUR with no available balance, and its type index, 1, is
        // read from the answer.
        OfxBankingRequest savings = bank.engine("102");
        savings.setAccountNumber("1000002");
        savings.requestStatement();
        assertEquals("EUR", savings.getCurrency());
        assertEquals("8000.50", savings.getLedgerBalance());
        assertEquals("", savings.getAvailableBalance());
        assertEquals(1, savings.getAccountType());
    }

    @Test
    void closingsAreReadAfreshForEachRequest()
    {
        OfxBankingRequest engine = bank.engine("211");
        engine.requestStatementEnd();
        // The Vector is held across both requests; the second request cuts it from 3 to 1, so the
        // same object is cleared and refilled.
        Vector closings = engine.getClosings();
        assertEquals(3, closings.size());
        ClosingDetailCore last = (ClosingDetailCore) closings.get(2);
        assertEquals("C2024-01", last.getFITID());
        assertEquals("1520.75", last.getBalanceClosing());
        assertEquals("-979.25", last.getTotalDebit());
        assertEquals("01/31/2024 12:00:00 AM", last.getDateClose());
        // getAggregate keeps the raw markup, starting at its CLOSING tag.
        assertTrue(last.getAggregate().startsWith("<CLOSING>"));

        engine.setStartDate("12/01/2023");
        engine.setEndDate("12/31/2023");
        engine.setIncludeImages(true);
        engine.requestStatementEnd();
        assertEquals(1, closings.size());
        ClosingDetailCore december = (ClosingDetailCore) closings.get(0);
        assertEquals("C2023-12", december.getFITID());
        assertEquals("img/stmt202312", december.getImageRef());
        assertEquals("FORMURL", december.getImageRefType());
    }

    @Test
    void imageIsFetchedByReferenceAndSaved(@TempDir Path dir) throws Exception
    {
        OfxBankingRequest engine = bank.engine("102");
        // A relative reference is fetched, and the returned bytes equal those saved to the given
        // file.
        byte[] gif = engine.getImage("img/chk1001", dir.resolve("a.gif").toString());
        assertEquals("GIF89a", new String(gif, 0, 6));
        assertArrayEquals(gif, Files.readAllBytes(dir.resolve("a.gif")));
        // With an empty file-name argument, the name set here is used; a full URL works as a
        // reference too.
        engine.setImageFileName(dir.resolve("b.gif").toString());
        engine.getImage(bank.url.replace("/ofx", "/img/stmt202312"), "");
        assertArrayEquals(gif, Files.readAllBytes(dir.resolve("b.gif")));
        // An unknown reference fails with code 404.
        assertEquals(404, assertThrows(Asn1Exception.class, () -> engine.getImage("img/none", "")).getCode());
    }

    @Test
    void dataFileRoundTrip(@TempDir Path dir)
    {
        // In OFX 1 (102) and OFX 2 (200), reading back gives the identical response text and the
        // account number.
        for (String version : new String[] {"102", "200"})
        {
            OfxBankingRequest engine = bank.engine(version);
            engine.requestStatement();
            String file = dir.resolve("stmt" + version + ".ofx").toString();
            engine.writeOFXDataFile(file);

            OfxBankingRequest loaded = new OfxBankingRequest(bank, bank);
            loaded.readOFXDataFile(file);
            assertEquals(engine.getOFXResponse(), loaded.getOFXResponse());
            assertEquals("1520.75", loaded.getLedgerBalance());
            assertEquals("1000001", loaded.getAccountNumber());
            assertEquals(4, loaded.getTransactions().size());
            // Setting the response again still gives four transactions, not eight, so the list is
            // replaced rather than appended to.
            loaded.setOFXResponse(engine.getOFXResponse());
            assertEquals(4, loaded.getTransactions().size());
            assertEquals("Grocery & Co", txn(loaded, 2).getName());
        }
        // A missing file fails with 3 even for an engine built with null arguments.
        assertEquals(3, assertThrows(Asn1Exception.class,
            () -> new OfxBankingRequest(null, null).readOFXDataFile(dir.resolve("none").toString())).getCode());
    }

    @Test
    void errorsBeforeSendingAndFromTheServer()
    {
        OfxBankingRequest engine = bank.engine("102");
        bank.events.clear();
        // An empty bank id or account number fails with 2000 before any connection, as the empty
        // event list shows.
        engine.setBankId("");
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
        engine.setBankId("121000248");
        engine.setAccountNumber("");
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::requestStatementEnd).getCode());
        assertEquals("[]", bank.events.toString());

        // The server's message becomes the exception message, and the error event follows
        // Disconnected.
        engine.setAccountNumber("2000001");
        Asn1Exception e = assertThrows(Asn1Exception.class, engine::requestStatement);
        assertEquals(2003, e.getCode());
        assertEquals("Account not found.", e.getMessage());
        // A wrong password gives 15500, again after a full connect and disconnect.
        engine.setOFXPassword("wrong");
        assertEquals(15500, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
        assertEquals("[Connected, Disconnected, error 2003, Connected, Disconnected, error 15500]", bank.events.toString());
        engine.setOFXPassword("secret");
        engine.setAccountNumber("1000001");
        // failOn makes the Connected event fail for this engine, and it is reset at once so later
        // requests are not affected.
        bank.failOn = engine;
        e = assertThrows(Asn1Exception.class, engine::requestStatement);
        bank.failOn = null;
        assertEquals("External application error: Connected", e.getMessage());
        // The four transactions are there despite the event failure, so the answer was still
        // parsed.
        assertEquals(4, engine.getTransactions().size());
        // An empty FI URL is refused with 2000.
        engine.setFIUrl("");
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
    }

    @Test
    void bankIdPresentConfig()
    {
        OfxBankingRequest engine = bank.engine("102");
        engine.setBankId("");
        // The name alone reads the value; name=value sets it and returns an empty string; names
        // match without regard to case.
        assertEquals("True", engine.config("BankIdPresent"));
        assertEquals("", engine.config("BankIdPresent=False"));
        assertEquals("False", engine.config("bankidpresent"));
        // With BankIdPresent False, the empty bank id no longer stops the request.
        engine.requestStatement();
        assertEquals("1520.75", engine.getLedgerBalance());
        // An unknown setting name fails with 202.
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.config("NoSuchSetting=1")).getCode());
    }
}
