/*
 * Tests the investment statement requests of OfxEngine against a StandIn object shared by the
 * class, with the engine helper setting the version, broker id and account id. The tests check
 * parsed transactions, positions, open orders, balances and securities, and show how each include
 * flag changes both the request and the lists. They also cover as-of and date-range filters,
 * closing statements with images, data-file round trips and request errors.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfxEngineTest
{
    /**
     * Created once in start, closed in stop, and shared by every test.
     */
    static StandIn broker;

    @BeforeAll
    static void start() throws Exception
    {
        broker = new StandIn();
    }

    @AfterAll
    static void stop()
    {
        broker.close();
    }

    /** The engine joined to the listener as Invstatement joins it, for alice's account 5000001. */
    static OfxEngine engine(String version)
    {
        // The engine that signOn returns is the one given the version, broker id and account id.
        OfxEngine engine = broker.signOn(new OfxEngine(broker, broker));
        engine.setOFXVersion(version);
        engine.setBrokerId("brivotest.example");
        engine.setAccountId("5000001");
        return engine;
    }

    static InvestmentTransaction txn(OfxEngine engine, int i)
    {
        return (InvestmentTransaction) engine.getTransactions().get(i);
    }

    @Test
    void statementWithTransactionsPositionsOrdersBalancesAndSecurities()
    {
        // The checks run in OFX 1 (102) and OFX 2 (211).
        for (String version : new String[] {"102", "211"})
        {
            OfxEngine engine = engine(version);
            engine.getStatement();
            assertEquals("01/31/2024 04:00:00 PM", engine.getStatementDate());
            assertEquals("USD", engine.getCurrencyCode());
            assertEquals("2450.25", engine.getAvailableCash());
            assertEquals("4900.50", engine.getBuyingPower());
            assertEquals("No commission on bond trades in February", engine.getMarketingInfo());

            assertEquals(4, engine.getTransactions().size());
            assertEquals(4, txn(engine, 0).getTypeIndex());
            assertEquals("CUSIP:999000101", txn(engine, 0).getSecurityId());
            // Totals are signed: the buy is -1859.95 and the cash deposit is 500.00.
            assertEquals("-1859.95", txn(engine, 0).getTotal());
            assertEquals("01/09/2024 12:00:00 AM", txn(engine, 0).getSettleDate());
            assertEquals("Investment income realized as cash into the investment account", txn(engine, 1).getTypeName());
            assertEquals("Quarterly dividend", txn(engine, 1).getMemo());
            // Units sold are negative.
            assertEquals("-25.5", txn(engine, 2).getUnits());
            assertEquals("Sell mutual fund", txn(engine, 2).getTypeName());
            assertEquals("Cash deposit", txn(engine, 3).getName());
            assertEquals("500.00", txn(engine, 3).getTotal());

            PositionInfo stock = (PositionInfo) engine.getPositions().get(0);
            assertEquals(2, engine.getPositions().size());
            assertEquals("Stock", stock.getTypeDescription());
            assertEquals("1900.00", stock.getMarketValue());
            assertEquals("CUSIP:999000101", stock.getSecurityId());
            OpenOrderInfo order = (OpenOrderInfo) engine.getOpenOrders().get(0);
            assertEquals(0, order.getOrderType());
            assertEquals("98.75", order.getLimitPrice());
            assertEquals("01/30/2024 10:00:00 AM", order.getDatePlaced());
            // The second balance entry has type 1 and amount 7.25.
            BalanceInfo rate = (BalanceInfo) engine.getBalances().get(1);
            assertEquals(1, rate.getBalType());
            assertEquals("7.25", rate.getAmount());

            Vector securities = engine.getSecurities();
            assertEquals(3, securities.size());
            assertEquals("EXTL", ((SecInfoParser) securities.get(0)).getTicker());
            assertEquals("0.6", ((SecInfoParser) securities.get(0)).getYield());
            assertEquals("LARGESTOCK", ((SecInfoParser) securities.get(1)).getAssetClass());
            assertEquals("Debt information", ((SecInfoParser) securities.get(2)).getInfoTypeName());
        }
    }

    @Test
    void eachIncludeFlagLeftFalseLeavesItsPartOut()
    {
        OfxEngine engine = engine("102");
        // These are the request markers for transactions, open orders, positions and balances, in
        // the same order as sizes below.
        String[] asked = {"<INCTRAN>", "<INCOO>Y", "<INCLUDE>Y\r\n</INCPOS>", "<INCBAL>Y"};
        // Each pass turns one flag off: that flag's marker must be missing from the request and
        // its list empty, while the other three are present and non-empty.
        for (int off = 0; off < 4; off++)
        {
            engine.setIncludeTransactions(off != 0);
            engine.setIncludeOpenOrders(off != 1);
            engine.setIncludePositions(off != 2);
            engine.setIncludeBalances(off != 3);
            engine.getStatement();
            int[] sizes = {engine.getTransactions().size(), engine.getOpenOrders().size(), engine.getPositions().size(),
                engine.getBalances().size()};
            for (int part = 0; part < 4; part++)
            {
                assertEquals(part != off, engine.getOFXRequest().contains(asked[part]));
                assertEquals(part == off, sizes[part] == 0);
            }
        }
        // The last pass left balances off, so no available cash was read.
        assertEquals("", engine.getAvailableCash());

        // Positions alone, as of a date before the stock was bought: only its securities are listed.
        engine.setIncludeTransactions(false);
        engine.setIncludeOpenOrders(false);
        // The as-of date comes before the stock was bought, so only the fund's position and
        // security remain.
        engine.setAsOfDate("12/31/2023");
        engine.getStatement();
        assertEquals(1, engine.getPositions().size());
        assertEquals(1, engine.getSecurities().size());
        assertEquals("Example Balanced Fund", ((SecInfoParser) engine.getSecurities().get(0)).getSecName());

        engine.setIncludePositions(false);
        engine.setIncludeTransactions(true);
        engine.setStartDate("01/10/2024");
        engine.setEndDate("01/20/2024");
        engine.getStatement();
        // The range from 01/10 to 01/20 keeps two transactions, the first being I0002.
        assertEquals(2, engine.getTransactions().size());
        assertEquals("I0002", txn(engine, 0).getFitId());
        // The end date reads back with the time 12:00:00 AM added.
        assertEquals("01/20/2024 12:00:00 AM", engine.getEndDate());
    }

    @Test
    void closingsWithTheirImage(@TempDir Path dir)
    {
        OfxEngine engine = engine("200");
        // Without a date range, version 200 returns two closings.
        engine.getClosingInfo();
        assertEquals(2, engine.getClosingInfos().size());
        assertTrue(engine.getOFXRequest().contains("<INVSTMTENDRQ>"));

        engine.setStartDate("12/01/2023");
        engine.setEndDate("12/31/2023");
        engine.setIncludeImages(true);
        engine.getClosingInfo();
        ClosingDetailCore december = (ClosingDetailCore) engine.getClosingInfos().get(0);
        assertEquals(1, engine.getClosingInfos().size());
        assertEquals("IC2023-12", december.getFITID());
        assertEquals("12/31/2023 12:00:00 AM", december.getDateClose());
        // The image is fetched by the December closing's reference and also saved to stmt.gif.
        byte[] image = engine.getImage(december.getImageRef(), dir.resolve("stmt.gif").toString());
        assertEquals("GIF89a", new String(image, 0, 6));
    }

    @Test
    void dataFileRoundTrip(@TempDir Path dir)
    {
        OfxEngine engine = engine("102");
        engine.getStatement();
        engine.writeOFXDataFile(dir.resolve("inv.ofx").toString());
        OfxEngine loaded = new OfxEngine(broker, broker);
        loaded.readOFXDataFile(dir.resolve("inv.ofx").toString());
        // The account id and the lists are restored from the file alone.
        assertEquals("5000001", loaded.getAccountId());
        assertEquals(4, loaded.getTransactions().size());
        assertEquals(3, loaded.getSecurities().size());
    }

    @Test
    void errorsBeforeSendingAndFromTheServer()
    {
        OfxEngine engine = engine("102");
        broker.events.clear();
        engine.setBrokerId("");
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::getStatement).getCode());
        engine.setBrokerId("brivotest.example");
        engine.setAccountId("");
        assertEquals(2000, assertThrows(Asn1Exception.class, engine::getClosingInfo).getCode());
        assertEquals("[]", broker.events.toString());

        // An account id that does not belong to this broker account fails with 2003 after
        // connecting.
        engine.setAccountId("1000001");
        assertEquals(2003, assertThrows(Asn1Exception.class, engine::getStatement).getCode());
        assertEquals("[Connected, Disconnected, error 2003]", broker.events.toString());
        // A day-first dotted date is rejected with 202, while MM/dd/yyyy was accepted above.
        assertEquals(202, assertThrows(Asn1Exception.class, () -> engine.setAsOfDate("31.12.2023")).getCode());
    }
}
