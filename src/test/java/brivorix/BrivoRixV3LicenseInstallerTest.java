/*
 * Drives the license installer's console dialogue with scripted answers and checks what it prints:
 * once for a refused serial and key, and once for a trial request that goes through a local HTTP
 * proxy which answers with a refusal. install swaps System.out for a buffer, feeds the typed lines
 * through setResponseReader, runs install and returns everything printed. The class runs under the
 * LicenseFileKeeper extension.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import DraviVel.LicenseFileKeeper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(LicenseFileKeeper.class)
class BrivoRixV3LicenseInstallerTest
{
    /**
     * Each \n ends one answer, and the answers are read in order from the StringReader; finally
     * restores the real System.out whether or not install throws, so a failure never leaves later
     * output going into the buffer.
     */
    private String install(String typed)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try
        {
            BrivoRixV3LicenseInstaller installer = new BrivoRixV3LicenseInstaller();
            installer.setResponseReader(new StringReader(typed));
            installer.install();
        }
        finally
        {
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    void wrongKeyIsRefusedWithItsCode()
    {
        String shown = install("Jane\njane@example.com\nABC-123\nXYZ\n\n");
        assertTrue(shown.contains("Error validating user input: Invalid serial number and key [code: C nodeid: "), shown);
        // A refused key must stop the installer before any download starts.
        assertFalse(shown.contains("Downloading"));
    }

    @Test
    void trialEndsInTheLicenseServerRefusal() throws Exception
    {
        int port;
        // Port 0 lets the OS choose a free port; the socket is closed before the server process
        // starts so that the child can bind the same port.
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LicenseServer.java", "" + port)
            .redirectErrorStream(true).start();
        try
        {
            // Reading the server's first line blocks until it has printed something, and that line
            // must mention refusing before the installer is run.
            assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().contains("refusing"));
            // Setting the proxy to the local server sends the installer's HTTP request to it, so
            // the printed error must carry the 403 and the output must also show a=itrial.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + port);
            String shown = install("Jane\njane@example.com\nTRIAL\n\n");
            assertTrue(shown.contains("Error downloading license: Server returned HTTP response code: 403"), shown);
            assertTrue(shown.contains("a=itrial"));
            assertFalse(new File(new BrivoRixV3LicenseInstaller().getLicenseFile()).exists());
        }
        finally
        {
            // Clearing the properties keeps later tests in the same JVM from routing HTTP through
            // a port that no longer answers.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.destroy();
        }
    }
}
