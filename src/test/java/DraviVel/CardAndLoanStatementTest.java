/*
 * Tests the credit-card and loan statement engines against one StandIn object that is created once
 * for the class and closed after all its tests. The card and loan helpers build an engine through
 * bank.signOn, then set the OFX version and account number. Each test requests either a statement
 * or closing statements, then checks three things: the OFX request text, the parsed balances, and
 * the transaction and closing lists. Failed requests are checked by their error codes, and for
 * cards also by the events the StandIn records, which show whether a connection was made.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CardAndLoanStatementTest
{
    /**
     * Shared by every test in the class: start creates it and stop closes it, so a test must never
     * close it itself.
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

    /** An engine joined to the stand-in as the bean joins it, for alice's card. */
    static CcstatementEngine card(String version)
    {
        // The same StandIn object fills both constructor arguments, and the engine that signOn
        // returns is the one configured and used below.
        CcstatementEngine engine = bank.signOn(new CcstatementEngine(bank, bank));
        engine.setOFXVersion(version);
        engine.setAccountNumber("4111111111111111");
        return engine;
    }

    /**
     * Takes an OfxBankingRequest, so card and loan engines can be passed in as well; it casts the
     * i-th entry of the engine's transaction vector.
     */
    static StatementTransaction txn(OfxBankingRequest engine, int i)
    {
        return (StatementTransaction) engine.getTransactions().get(i);
    }

    @Test
    void cardStatementWithTransactionsAndBothBalances(@TempDir Path dir)
    {
        // The same checks run for OFX 1 (102) and OFX 2 (220), so both encodings must parse to
        // equal values.
        for (String version : new String[] {"102", "220"})
        {
            CcstatementEngine engine = card(version);
            engine.requestStatement();
            String rq = engine.getOFXRequest();
            // Each tag ends with CRLF, and the card number goes out as ACCTID inside CCACCTFROM,
            // which sits inside CCSTMTRQ.
            assertTrue(rq.contains("<CREDITCARDMSGSRQV1>\r\n<CCSTMTTRNRQ>") && rq.contains("<CCSTMTRQ>\r\n<CCACCTFROM>\r\n<ACCTID>4111"));
            // A card account aggregate carries neither a bank id nor an account type.
            assertFalse(rq.contains("BANKID") || rq.contains("ACCTTYPE"));
            assertEquals("USD", engine.getCurrency());
            assertEquals("-642.30", engine.getLedgerBalance());
            assertEquals("4357.70", engine.getAvailableBalance());
            assertEquals("01/31/2024 12:00:00 PM", engine.getAvailableBalanceDate());
            assertEquals(3, engine.getTransactions().size());
            assertEquals("Payment", txn(engine, 1).getTypeName());
            assertEquals("500.00", txn(engine, 1).getAmountText());
        }
        // The window from 01/10 to 01/20 leaves one of the three transactions, CC002.
        CcstatementEngine engine = card("102");
        engine.setStartDate("01/10/2024");
        engine.setEndDate("01/20/2024");
        engine.requestStatement();
        assertEquals(1, engine.getTransactions().size());
        assertEquals("CC002", txn(engine, 0).getFitId());

        // Writing and then reading the data file gives a fresh engine the account number and the
        // filtered one-transaction list.
        String file = dir.resolve("cc.ofx").toString();
        engine.writeOFXDataFile(file);
        CcstatementEngine loaded = new CcstatementEngine(bank, bank);
        loaded.readOFXDataFile(file);
        assertEquals("4111111111111111", loaded.getAccountNumber());
        assertEquals(1, loaded.getTransactions().size());
    }

    @Test
    void cardClosingsWithDueDateMinimumPaymentAndCreditLimit()
    {
        // With version 211 and images requested, INCSTMTIMG Y must come right after the closed
        // CCACCTFROM aggregate.
        CcstatementEngine engine = card("211");
        engine.setIncludeImages(true);
        engine.requestStatementEnd();
        assertTrue(engine.getOFXRequest().contains("<CCSTMTENDRQ>\r\n<CCACCTFROM>\r\n<ACCTID>4111111111111111</ACCTID>\r\n</CCACCTFROM>\r\n<INCSTMTIMG>Y"));
        assertEquals(2, engine.getClosings().size());
        // The first closing carries the card-only fields: due date, minimum payment, credit limit,
        // and signed totals, with debit and interest negative.
        ClosingDetailCore december = (ClosingDetailCore) engine.getClosings().get(0);
        assertEquals("01/25/2024 12:00:00 AM", december.getDateDue());
        assertEquals("35.00", december.getMinimumPayment());
        assertEquals("5000.00", december.getCreditLimit());
        assertEquals("300.00", december.getTotalCredit());
        assertEquals("-1000.00", december.getTotalDebit());
        assertEquals("-17.40", december.getTotalInterest());
        ClosingDetailCore january = (ClosingDetailCore) engine.getClosings().get(1);
        // Even with an empty file name, getImage returns the bytes of the second closing's image,
        // and they begin with the GIF header.
        assertEquals("GIF89a", new String(engine.getImage(january.getImageRef(), ""), 0, 6));
    }

    @Test
    void missingCardNumberAndUnknownCard()
    {
        CcstatementEngine engine = card("102");
        // The events are cleared so that the checks below see only what these two requests cause.
        bank.events.clear();
        engine.setAccountNumber("");
        // An empty card number fails with 2000 before any connection is made, which is why the
        // event list stays empty.
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
        assertEquals("[]", bank.events.toString());
        engine.setAccountNumber("4000000000000002");
        // An unknown card number does connect: the answer turns into error 2003, which is recorded
        // after the disconnect.
        assertEquals(2003, assertThrows(Asn1Exception.class, engine::requestStatementEnd).getCode());
        assertEquals("[Connected, Disconnected, error 2003]", bank.events.toString());
    }

    /** An engine joined to the stand-in as the bean joins it, for alice's mortgage. */
    static LoanstatementEngine loan(String version)
    {
        // As with cards, the engine that signOn returns is the one configured; the account number
        // here is a loan id.
        LoanstatementEngine engine = bank.signOn(new LoanstatementEngine(bank, bank));
        engine.setOFXVersion(version);
        engine.setAccountNumber("LN-7001");
        return engine;
    }

    @Test
    void statementWithLoanTransactionsPrincipalBalanceAndTotals()
    {
        // The loan checks run in OFX 1 (102) and OFX 2 (211).
        for (String version : new String[] {"102", "211"})
        {
            LoanstatementEngine engine = loan(version);
            // Type index 8 goes out as LOANACCTTYPE HOMEEQUITY, while the value read back
            // afterwards comes from the answer.
            engine.setAccountType(8);
            engine.requestStatement();
            String rq = engine.getOFXRequest();
            assertTrue(rq.contains("<LOANMSGSRQV1>\r\n<LOANSTMTTRNRQ>") && rq.contains("<LOANSTMTRQ>\r\n<LOANACCTFROM>\r\n<ACCTID>LN-7001"));
            assertTrue(rq.contains("<LOANACCTTYPE>HOMEEQUITY") && !rq.contains("BANKID"));
            // The answer's MORTGAGE is taken.
            assertEquals(2, engine.getAccountType());
            assertEquals("-182400.00", engine.getLedgerBalance());
            assertEquals("01/31/2024 12:00:00 PM", engine.getLedgerBalanceDate());
            // A loan answer gives no available balance, so the getter returns an empty string.
            assertEquals("", engine.getAvailableBalance());
            assertEquals("17600.00", engine.getTotalPrincipalLTD());
            assertEquals("612.50", engine.getTotalPrincipalYTD());
            assertEquals(2, engine.getTransactions().size());
            assertEquals("Payment", txn(engine, 0).getTypeName());
            // Each loan transaction splits its amount into principal, interest and escrow parts; a
            // part that is missing reads as an empty string, as the second transaction shows.
            assertEquals("-612.50", txn(engine, 0).getPrincipalText());
            assertEquals("-687.50", txn(engine, 0).getInterestText());
            assertEquals("-200.00", txn(engine, 0).getEscrowText());
            assertEquals("", txn(engine, 1).getEscrowText());
            assertEquals("-10.00", txn(engine, 1).getInterestText());
            assertEquals("L0002", txn(engine, 1).getFitId());
        }
        LoanstatementEngine engine = loan("102");
        // With only a start date, the transactions from 01/15 on are kept: one interest entry.
        engine.setStartDate("01/15/2024");
        engine.requestStatement();
        assertEquals(1, engine.getTransactions().size());
        assertEquals("Interest", txn(engine, 0).getTypeName());
        // A later closing-statement request leaves the principal totals from the earlier statement
        // empty.
        engine.requestStatementEnd();
        assertEquals("", engine.getTotalPrincipalLTD());
    }

    @Test
    void loanClosingsWithInterestRateDueDateAndMinimumPayment()
    {
        LoanstatementEngine engine = loan("102");
        engine.requestStatementEnd();
        // The interest rate stays the text 4.5, beside its rate type, due date, minimum payment
        // and closing balance.
        assertEquals(1, engine.getClosings().size());
        ClosingDetailCore closing = (ClosingDetailCore) engine.getClosings().get(0);
        assertEquals("4.5", closing.getInterestRate());
        assertEquals("FIXED", closing.getInterestRateType());
        assertEquals("02/01/2024 12:00:00 AM", closing.getDateDue());
        assertEquals("1500.00", closing.getMinimumPayment());
        assertEquals("-182400.00", closing.getBalanceClosing());
    }

    @Test
    void invalidLoanTypeMissingAccountIdAndUnknownAccount()
    {
        LoanstatementEngine engine = loan("102");
        // Indexes 9 and -1 are rejected at once with 202, while 8 was accepted above.
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.setAccountType(9)).getCode());
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.setAccountType(-1)).getCode());
        engine.setAccountNumber("");
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
        // alice's checking account is no loan account.
        engine.setAccountNumber("1000001");
        // This gives the same 2003 as an unknown card number.
        assertEquals(2003, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
    }
}
