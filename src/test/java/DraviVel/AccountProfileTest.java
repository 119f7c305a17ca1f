/*
 * Runs SignupRequest and FiprofileEngine against one StandIn bank, started before the first test
 * and closed after the last. Each test signs on as a named user, runs requests, and checks the OFX
 * text sent, the parsed accounts, profile and MFA questions, data-file round trips and the events
 * recorded in bank.events. Because the bank and its event list are shared by all tests, a test
 * clears bank.events just before the calls whose events it compares.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The account information (SignupRequest) and the FI profile (FiprofileEngine), each engine joined to the
 * stand-in as its bean joins it.
 */
class AccountProfileTest
{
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

    /** Signed on as olivia, who has a bank, a credit card and an investment account. */
    static SignupRequest olivia()
    {
        // signOn gives back an engine of the type passed in, signed on with this user and
        // password.
        return bank.signOn(new SignupRequest(bank, bank), "olivia", "opensesame");
    }

    static AccountInfo account(SignupRequest engine, int i)
    {
        // Accounts come back in the server's order; for olivia index 0 is checking, 1 the credit
        // card and 2 the investment account.
        return (AccountInfo) engine.getAccounts().get(i);
    }

    @Test
    void accountsOfEveryKindAndOnlyThoseChangedSinceTheUpdateDate()
    {
        // The same checks run for OFX 102 and 220, so both versions must be parsed into the same
        // account fields.
        for (String version : new String[] {"102", "220"})
        {
            SignupRequest engine = olivia();
            engine.setOFXVersion(version);
            bank.events.clear();
            engine.execute();
            // With no update date set, the request still sends a DTACCTUP value, so every account
            // is returned.
            assertTrue(engine.getOFXRequest().contains("<DTACCTUP>20000101120000"));
            assertEquals("[Connected, Disconnected]", bank.events.toString());
            // After execute the update date holds the server's value in MM/dd/yyyy hh:mm:ss AM/PM
            // form, not the one sent.
            assertEquals("02/01/2024 12:00:00 PM", engine.getAccountUpdateDate());
            assertEquals(3, engine.getAccounts().size());
            AccountInfo checking = account(engine, 0);
            assertEquals("BANK", checking.getBankingType());
            assertEquals("121000248", checking.getBankId());
            assertEquals("3000001", checking.getAccountId());
            assertEquals("CHECKING", checking.getAccountType());
            assertEquals("555-0101", checking.getPhone());
            assertTrue(checking.isTransferSrc() && checking.isSupportsTxDl());
            assertTrue(checking.getRecordId().startsWith("<ACCTINFO>"));
            AccountInfo card = account(engine, 1);
            assertEquals("CC", card.getBankingType());
            assertEquals("4111000000000001", card.getAccountId());
            assertFalse(card.isTransferSrc());
            assertTrue(card.isTransferDest());
            AccountInfo broker = account(engine, 2);
            assertEquals("INV", broker.getBankingType());
            assertEquals("brivotest.example", broker.getBankId());
            assertEquals("INDIVIDUAL", broker.getAccountType());
            assertEquals("401K", broker.getProductType());
            assertEquals("PEND", broker.getServiceStatus());

            // A date without a time is sent as midnight, 20240115000000, and only the two accounts
            // changed since then come back, the card first.
            engine.setAccountUpdateDate("01/15/2024");
            engine.execute();
            assertTrue(engine.getOFXRequest().contains("<DTACCTUP>20240115000000"));
            assertEquals(2, engine.getAccounts().size());
            assertEquals("Travel card", account(engine, 0).getDescription());
            assertEquals("02/01/2024 12:00:00 PM", engine.getAccountUpdateDate());
        }
    }

    @Test
    void enrollmentIsValidatedBeforeItIsSent()
    {
        SignupRequest engine = olivia();
        // Request type 1 needs the user's name fields; with First Name unset, execute throws
        // before connecting, so no events are recorded.
        engine.setRequestType(1);
        bank.events.clear();
        Asn1Exception e = assertThrows(Asn1Exception.class, engine::execute);
        assertEquals("Missing required field: First Name is missing in the request.", e.getMessage());
        assertEquals("[]", bank.events.toString());
    }

    @Test
    void dataFileRoundTripResetAndTheServersError(@TempDir Path dir)
    {
        SignupRequest engine = olivia();
        engine.execute();
        String file = dir.resolve("accounts.ofx").toString();
        engine.writeOFXDataFile(file);
        // The fresh engine is never signed on; reading the file alone fills its accounts.
        SignupRequest loaded = new SignupRequest(bank, bank);
        loaded.readOFXDataFile(file);
        assertEquals(3, loaded.getAccounts().size());
        assertEquals("Retirement", account(loaded, 2).getDescription());

        // getAccounts hands out the engine's own Vector, since reset empties the reference taken
        // before it.
        Vector accounts = engine.getAccounts();
        engine.reset();
        assertEquals("", engine.getAccountUpdateDate());
        assertEquals("", engine.getFIUrl());
        assertTrue(accounts.isEmpty());

        engine = olivia();
        bank.events.clear();
        engine.setOFXPassword("wrong");
        // The server's error code becomes the exception's code, no accounts are kept, and the
        // error event follows the disconnect.
        assertEquals(15500, assertThrows(Asn1Exception.class, engine::execute).getCode());
        assertTrue(engine.getAccounts().isEmpty());
        assertEquals("[Connected, Disconnected, error 15500]", bank.events.toString());
    }

    /** Signed on as victor, who has challenge questions. */
    static FiprofileEngine victor()
    {
        return bank.signOn(new FiprofileEngine(bank, bank), "victor", "trustno1");
    }

    static ChallengeDetailCore question(FiprofileEngine engine, int i)
    {
        return (ChallengeDetailCore) engine.getChallengeQuestions().get(i);
    }

    @Test
    void challengeQuestionsThenTheirAnswersGiveTheAccessKey()
    {
        for (String version : new String[] {"102", "211"})
        {
            FiprofileEngine engine = victor();
            engine.setOFXVersion(version);
            bank.events.clear();
            // Without an access key the profile request fails with 3000, which calls for the
            // challenge questions.
            assertEquals(3000, assertThrows(Asn1Exception.class, engine::getProfile).getCode());
            engine.requestChallengeQuestions();
            assertEquals(2, engine.getChallengeQuestions().size());
            assertEquals("MFA101", question(engine, 0).getQuestionId());
            assertEquals("First pet's name?", question(engine, 1).getQuestion());
            // The first answer is right and the second wrong, so the server refuses the set with
            // 3001 and no access key is stored.
            question(engine, 0).setAnswer("Springfield");
            question(engine, 1).setAnswer("Max");
            Asn1Exception e = assertThrows(Asn1Exception.class, engine::sendChallengeAnswers);
            assertEquals(3001, e.getCode());
            assertEquals("MFA challenge information is invalid.", e.getMessage());
            assertEquals("", engine.getOFXAccessKey());

            question(engine, 1).setAnswer("Rex");
            engine.sendChallengeAnswers();
            // Each answer is sent under its question's id, here MFA102 for the second question.
            assertTrue(engine.getOFXRequest().contains("<MFAPHRASEID>MFA102"));
            // Once the access key is held, the profile request that failed before now succeeds.
            assertTrue(engine.getOFXAccessKey().startsWith("AK"));
            engine.getProfile();
            assertEquals("Brivo Test Bank", engine.getFIName());
            // Every exchange adds Connected and Disconnected, and each failed one also adds its
            // error code.
            assertEquals("[Connected, Disconnected, error 3000, Connected, Disconnected, Connected, Disconnected, error 3001,"
                + " Connected, Disconnected, Connected, Disconnected]", bank.events.toString());
        }
    }

    @Test
    void profileWithItsMessageSetsAndSignOnRealms()
    {
        // This signOn takes no user or password.
        FiprofileEngine engine = bank.signOn(new FiprofileEngine(bank, bank));
        // Routing 2 is sent as MSGSET; setting 3 is refused at once with code 202, as the last
        // assertion shows.
        engine.setClientRouting(2);
        engine.setLastUpdate("12/31/2023");
        engine.getProfile();
        // The last update date goes out as DTPROFUP at midnight, on the line after CLIENTROUTING,
        // with CRLF line ends.
        assertTrue(engine.getOFXRequest().contains("<CLIENTROUTING>MSGSET\r\n<DTPROFUP>20231231000000"));
        assertEquals("01/01/2024 12:00:00 PM", engine.getFIProfileDate());
        assertEquals("Suite 200", engine.getFIAddress2());
        assertEquals("555-0198", engine.getFITechSupportPhone());
        assertEquals("help@brivotest.example", engine.getFIEmailAddress());
        assertEquals("https://brivotest.example", engine.getFIHomePage());
        assertEquals(5, engine.getMessageSets().size());
        MessageSetInfo bankSet = (MessageSetInfo) engine.getMessageSets().get(2);
        assertEquals("BANKMSGSET", bankSet.getName());
        assertEquals("FULL", bankSet.getSyncMode());
        assertTrue(bankSet.getClosingInfoImage() && bankSet.getTxImage() && bankSet.getRecovery());
        MessageSetInfo cards = (MessageSetInfo) engine.getMessageSets().get(3);
        assertEquals("Cards", cards.getSignOnRealm());
        assertFalse(cards.getClosingInfoAvailability());
        assertEquals(2, engine.getSignOnDetails().size());
        // The second realm is Cards, the realm that message set 3 names.
        SignOnInfo realm = (SignOnInfo) engine.getSignOnDetails().get(1);
        assertEquals("Cards", realm.getRealm());
        assertEquals(4, realm.getMaxLength());
        assertEquals("NUMERICONLY", realm.getCharType());
        assertFalse(realm.getMFAChallengeSupported());
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.setClientRouting(3)).getCode());
    }

    @Test
    void dataFilesOfTheProfileAndOfTheQuestions(@TempDir Path dir)
    {
        FiprofileEngine engine = bank.signOn(new FiprofileEngine(bank, bank));
        engine.getProfile();
        engine.writeOFXDataFile(dir.resolve("profile.ofx").toString());
        FiprofileEngine victor = victor();
        victor.setOFXVersion("200");
        victor.requestChallengeQuestions();
        victor.writeOFXDataFile(dir.resolve("questions.ofx").toString());

        FiprofileEngine loaded = new FiprofileEngine(bank, bank);
        loaded.readOFXDataFile(dir.resolve("profile.ofx").toString());
        assertEquals("Springfield", loaded.getFICity());
        assertEquals(5, loaded.getMessageSets().size());
        // Reading a second file replaces the profile instead of merging, so the city from the
        // first file is gone.
        loaded.readOFXDataFile(dir.resolve("questions.ofx").toString());
        assertEquals("", loaded.getFICity());
        assertEquals(2, loaded.getChallengeQuestions().size());
        // A question rebuilt from its aggregate text parses the same question as the loaded one.
        ChallengeDetailCore again = new ChallengeDetailCore(question(loaded, 0).getAggregate());
        assertEquals("City of birth?", again.getQuestion());
    }
}
