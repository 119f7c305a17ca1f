/*
 * Posts a fixed OFX 1 statement request to the URL given as the first argument, or to a local
 * default, and hands the server's reply text to a Bankstatement. It then prints the account, the
 * balances and one line per transaction read back from the bean. Last, it sets sign-on and account
 * values matching those in the request and calls getStatement. A BrivoRixException from that call
 * is printed with its code rather than ending the program.
 */
import brivorix.BrivoRixException;
import brivorix.Bankstatement;
import brivorix.TransactionDetail;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Uses the Bankstatement bean: loads a statement response that the bank (the OFX server stand-in)
 * gives for a plain OFX 1 request, prints its balances and transactions, then asks the bean itself
 * for the statement, which needs a licence.
 *
 * java -cp target/classes examples/BankstatementExample.java http://127.0.0.1:8090/ofx
 */
public class BankstatementExample {
  public static void main(String[] args) throws Exception {
    String url = args.length > 0 ? args[0] : "http://127.0.0.1:8090/ofx";
    // The request is SGML: a header block ended by a blank line, then tags left unclosed as OFX 1
    // allows. Its organization, FID, bank id and account id match the values given to the bean
    // further down.
    String request = "OFXHEADER:100\r\nDATA:OFXSGML\r\nVERSION:102\r\n\r\n<OFX><SIGNONMSGSRQV1><SONRQ>"
        + "<DTCLIENT>20240201<USERID>alice<USERPASS>secret<LANGUAGE>ENG<FI><ORG>BRIVOTEST<FID>1001</FI>"
        + "<APPID>EXAMPLE<APPVER>0100</SONRQ></SIGNONMSGSRQV1><BANKMSGSRQV1><STMTTRNRQ><TRNUID>1<STMTRQ>"
        + "<BANKACCTFROM><BANKID>121000248<ACCTID>1000001<ACCTTYPE>CHECKING</BANKACCTFROM>"
        + "<INCTRAN><INCLUDE>Y</INCTRAN></STMTRQ></STMTTRNRQ></BANKMSGSRQV1></OFX>";
    // The HTTP status is not checked, so an error page's body is passed on too; a network failure
    // throws from send.
    String response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
        .header("Content-Type", "application/x-ofx").POST(HttpRequest.BodyPublishers.ofString(request)).build(),
        HttpResponse.BodyHandlers.ofString()).body();

    Bankstatement statement = new Bankstatement();
    statement.setOFXResponse(response);
    System.out.println("Account " + statement.getAccountId() + " (" + statement.getCurrencyCode() + ")");
    System.out.println("Ledger balance:    " + statement.getLedgerBalance() + " on " + statement.getLedgerBalanceDate());
    System.out.println("Available balance: " + statement.getAvailableBalance() + " on " + statement.getAvailableBalanceDate());
    for (int i = 0; i < statement.getTransactions().size(); i++) {
      TransactionDetail t = statement.getTransactions().item(i);
      System.out.println("  " + t.getDate() + "  " + t.getTypeDescription() + "  " + t.getAmount() + "  " + t.getName());
    }

    statement.setFIUrl(url);
    statement.setFIOrganization("BRIVOTEST");
    statement.setFIId("1001");
    statement.setOFXUser("alice");
    statement.setOFXPassword("secret");
    statement.setBankId("121000248");
    statement.setAccountId("1000001");
    try {
      statement.getStatement();
    } catch (BrivoRixException e) {
      System.out.println("getStatement(): " + e.getMessage() + " [code: " + e.getCode() + "]");
    }
  }
}
