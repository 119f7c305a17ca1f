/*
 * Tests how OfxBankingRequest reaches the server: through HTTP and SOCKS firewalls with their
 * logins, against a socket that never answers, over HTTPS whose server certificate must be
 * accepted, and with a PFX client certificate made by keytool. Each test opens its own StandIn and
 * TinyFirewall instances in try-with-resources, so they close even when an assertion fails.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaseRequestTest
{
    static FirewallSettings firewall(int type, int port, String password)
    {
        FirewallSettings settings = new FirewallSettings();
        settings.setType(type);
        settings.setHost("127.0.0.1");
        settings.setPort(port);
        settings.setUser("fw");
        settings.setPassword(password);
        return settings;
    }

    @Test
    void requestsPassHttpTunnelAndSocksFirewallsWithTheirLogin() throws Exception
    {
        try (StandIn bank = new StandIn(); TinyFirewall http = new TinyFirewall(false, "fw", "pw");
            TinyFirewall socks4 = new TinyFirewall(true, "fw", "pw"); TinyFirewall socks5 = new TinyFirewall(true, "fw", "pw"))
        {
            OfxBankingRequest engine = bank.engine("102");
            engine.setFirewall(firewall(1, http.port, "pw"));
            engine.requestStatement();
            assertEquals("1520.75", engine.getLedgerBalance());
            // The firewall relayed one request, and the engine keeps no firewall connection open
            // once the request ends.
            assertEquals(1, http.passed);
            assertFalse(engine.getFirewall().isConnected());

            // fwSOCKS4 (2) speaks version 4 with the firewall's user as its user id, fwSOCKS5 (3) version 5 with the firewall's login.
            for (TinyFirewall socks : new TinyFirewall[] {socks4, socks5})
            {
                engine.setFirewall(firewall(socks == socks4 ? 2 : 3, socks.port, "pw"));
                engine.requestStatement();
                assertEquals(1, socks.passed);
                assertEquals(socks == socks4 ? 4 : 5, socks.version);
                assertEquals(socks == socks4 ? "fw" : "", socks.userId);
                assertEquals(4, engine.getTransactions().size());
            }

            engine.setFirewall(firewall(1, http.port, "bad"));
            // A wrong HTTP tunnel password surfaces as the firewall's 407 status; a failed SOCKS5
            // login has no status and gives -1.
            assertEquals(407, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
            engine.setFirewall(firewall(3, socks5.port, "bad"));
            assertEquals(-1, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
        }
    }

    @Test
    void serverSilentPastTimeoutEndsInTimeoutError() throws Exception
    {
        // The socket never accepts, so a connection can open but no answer ever arrives.
        try (ServerSocket silent = new ServerSocket(0))
        {
            OfxBankingRequest engine = new OfxBankingRequest(null, null);
            engine.setBankId("1");
            engine.setAccountNumber("2");
            engine.setFIUrl("http://127.0.0.1:" + silent.getLocalPort() + "/ofx");
            // The timeout must end the wait well inside the 5000 ms bound checked below.
            engine.setTimeout(1);
            long start = System.currentTimeMillis();
            Asn1Exception e = assertThrows(Asn1Exception.class, engine::requestStatement);
            assertTrue(e.getMessage().startsWith("Timeout"), e.getMessage());
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
    }

    @Test
    void httpsServerCertificateIsRefusedUnlessTheListenerAcceptsIt(@TempDir Path dir) throws Exception
    {
        try (StandIn bank = new StandIn("--https", dir.resolve("server.p12").toString());
            TinyFirewall http = new TinyFirewall(false, "fw", "pw"))
        {
            OfxBankingRequest engine = bank.engine("200");
            // The certificate check runs before the connection is reported, so a refused
            // certificate gives -1 with no Connected event.
            assertEquals(-1, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
            assertEquals("[auth CN=localhost, error -1]", bank.events.toString());
            // With the listener accepting, the same request succeeds and the events show the TLS
            // session between connect and disconnect.
            bank.accept = true;
            bank.events.clear();
            engine.requestStatement();
            assertEquals("1520.75", engine.getLedgerBalance());
            assertEquals("[auth CN=localhost, Connected, ssl, Disconnected]", bank.events.toString());
            // HTTPS through the HTTP tunnel firewall must also get through, one relayed request.
            engine.setFirewall(firewall(1, http.port, "pw"));
            engine.requestStatement();
            assertEquals(1, http.passed);
        }
    }

    /**
     * Runs the running JDK's keytool with its output merged into one stream and fails the test
     * unless it exits with 0.
     */
    static void keytool(String... args) throws Exception
    {
        String[] cmd = new String[args.length + 1];
        cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, cmd, 1, args.length);
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).start().waitFor());
    }

    @Test
    void pfxClientCertificateIsSentAndServerCertificateKept(@TempDir Path dir) throws Exception
    {
        String pfx = dir.resolve("client.p12").toString();
        String cer = dir.resolve("client.cer").toString();
        // The PFX store reads the PKCS#12 encryption that keytool writes in legacy mode.
        keytool("-J-Dkeystore.pkcs12.legacy", "-genkeypair", "-keystore", pfx, "-storetype", "PKCS12", "-storepass", "pfxpass", "-alias", "me",
            "-keyalg", "RSA", "-dname", "CN=alice");
        // The exported certificate lets the server require this client's key.
        keytool("-exportcert", "-keystore", pfx, "-storepass", "pfxpass", "-alias", "me", "-file", cer);
        try (StandIn bank = new StandIn("--https", dir.resolve("server.p12").toString(), "--client-cert", cer))
        {
            KeyStore server = KeyStore.getInstance("PKCS12");
            server.load(new FileInputStream(dir.resolve("server.p12").toFile()), "changeit".toCharArray());
            // Reads the certificate StandIn wrote to server.p12, under alias ofxserver, to hand to
            // the engine.
            byte[] serverCert = server.getCertificate("ofxserver").getEncoded();
            OfxBankingRequest engine = bank.engine("102");
            engine.setSSLAcceptServerCert(new CertificateCore(serverCert));
            // Accepting the server certificate is not enough while the server demands a client
            // certificate, so the request still fails with -1.
            assertEquals(-1, assertThrows(Asn1Exception.class, engine::requestStatement).getCode());
            // Type 2 loads the client key from the PFX file with its password.
            engine.setSSLCert(new CertificateCore(2, pfx, "pfxpass", "*"));
            engine.requestStatement();
            assertEquals(4, engine.getTransactions().size());
            // After the handshake the engine keeps the server certificate byte for byte.
            assertArrayEquals(serverCert, engine.getSSLServerCert().getEncoded());
        }
    }
}
