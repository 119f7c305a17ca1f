/*
 * Checks the Fiprofile bean's property editors and the range of its client routing, then loads the
 * bean from the responses a FiprofileEngine fetches from a StandIn bank: the profile first, then
 * the challenge questions. The last test passes the bean as both engine arguments so that the
 * server's refusal of the answers reaches the bean's error listener.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.FiprofileEngine;
import DraviVel.LicenseChecker;
import DraviVel.StandIn;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FiprofileTest
{
    @Test
    void introspectorGivesPropertiesWithTheirEditorsAndIcons() throws Exception
    {
        // The helper maps each property name to its editor class, and the bean must show 36 of
        // them.
        Map<String, Class<?>> editors = AccountTest.editors(Fiprofile.class);
        assertEquals(36, editors.size());
        assertEquals(FiprofileClientRoutingPropertyEditor.class, editors.get("clientRouting"));
        assertEquals(FiprofileAboutPropertyEditor.class, editors.get("About"));
        assertTrue(editors.containsKey("signOnDetails") && editors.containsKey("challengeQuestions"));

        PropertyEditor routing = new FiprofileClientRoutingPropertyEditor();
        // The editor turns the constant's name into its Integer value, which the setter accepts; 7
        // is refused.
        routing.setAsText("crService");
        Fiprofile bean = new Fiprofile();
        bean.setClientRouting((Integer) routing.getValue());
        assertEquals(Fiprofile.crService, bean.getClientRouting());
        assertThrows(BrivoRixException.class, () -> bean.setClientRouting(7));
    }

    @Test
    void profileAndQuestionsShowInTheBeanWhoseAnswersAreWritable() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            FiprofileEngine engine = bank.signOn(new FiprofileEngine(bank, bank));
            engine.getProfile();
            Fiprofile bean = new Fiprofile();
            bean.setOFXResponse(engine.getOFXResponse());
            assertEquals("Brivo Test Bank", bean.getFIName());
            // item(3) is the fourth message set of the profile, the one whose URL is the card
            // server's.
            FIMessageSet cards = bean.getMessageSets().item(3);
            assertEquals("https://cards.brivotest.example/ofx", cards.getURL());
            SignOnDetail realm = bean.getSignOnDetails().item(0);
            assertEquals("Customers", realm.getRealm());
            assertEquals(6, realm.getMinLength());
            assertTrue(realm.getCaseSensitive() && realm.getMFAChallengeSupported());
            // The sign-on details list is read-only, so the add is refused.
            assertThrows(UnsupportedOperationException.class, () -> bean.getSignOnDetails().add(realm));

            engine.setOFXUser("victor");
            engine.setOFXPassword("trustno1");
            engine.requestChallengeQuestions();
            bean.setOFXResponse(engine.getOFXResponse());
            ChallengeDetailList questions = bean.getChallengeQuestions();
            // Unlike the sign-on details, the question list keeps changes: after one question is
            // added, a fresh call returns 3, so the server gave 2, and the answer set on item 0 is
            // still there.
            questions.item(0).setAnswer("Springfield");
            questions.add(new ChallengeDetail("MFA900", "extra"));
            questions = bean.getChallengeQuestions();
            assertEquals(3, questions.size());
            assertEquals("City of birth?", questions.item(0).getQuestion());
            assertEquals("Springfield", questions.item(0).getAnswer());
            assertEquals("MFA900", questions.item(2).getQuestionId());

            bean.setFIUrl(bank.url);
            // Sending the answers straight from the bean is expected to fail with the license
            // error code.
            assertEquals(LicenseChecker.LICENSE_ERROR, assertThrows(BrivoRixException.class, bean::sendChallengeAnswers).getCode());
        }
    }

    @Test
    void theBeanHearsTheServersRefusalOfWrongAnswers() throws Exception
    {
        try (StandIn bank = new StandIn())
        {
            Fiprofile bean = new Fiprofile();
            List<String> seen = new ArrayList<>();
            bean.addFiprofileEventListener(new DefaultFiprofileEventListener() {
                public void error(FiprofileErrorEvent e)
                {
                    seen.add(e.errorCode + " " + e.description);
                }
            });
            // The bean is both engine arguments, so the engine's error events reach the listener
            // above; no answers are set before sending, and the refusal arrives as error 3001 with
            // its description while the call throws.
            FiprofileEngine engine = bank.signOn(new FiprofileEngine(bean, bean), "victor", "trustno1");
            engine.requestChallengeQuestions();
            assertThrows(RuntimeException.class, engine::sendChallengeAnswers);
            assertEquals("[3001 MFA challenge information is invalid.]", seen.toString());
        }
    }
}
