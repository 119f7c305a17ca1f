package DraviVel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the OFX server stand-in (stubs/OfxServer.java) on a free port, with the given options, and
 * records the events an engine sends to its listener.
 */
public final class StandIn implements AutoCloseable, ConnectionListener
{
    public final String url;
    private final Process process;
    final List<String> events = new ArrayList<>();
    boolean accept = false;
    /** When set, a failing listener as the beans report it: to this engine. */
    BaseRequest failOn = null;

    public StandIn(String... options) throws IOException
    {
        List<String> cmd = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "stubs/OfxServer.java", "--port", "0"));
        cmd.addAll(Arrays.asList(options));
        process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("OfxServer listening on "))
            ;
        if (line == null)
            throw new IOException("The stand-in did not start");
        url = line.substring(line.lastIndexOf(' ') + 1);
        Thread drain = new Thread(() -> out.lines().forEach(l -> {}));
        drain.setDaemon(true);
        drain.start();
    }

    /** An engine joined to this listener as the bean joins it, signed on as alice to account 1000001. */
    public OfxBankingRequest engine(String version)
    {
        OfxBankingRequest engine = signOn(new OfxBankingRequest(this, this));
        engine.setOFXVersion(version);
        engine.setBankId("121000248");
        engine.setAccountNumber("1000001");
        return engine;
    }

    public <T extends BaseRequest> T signOn(T engine)
    {
        engine.setFIUrl(url);
        engine.setFIOrganization("BRIVOTEST");
        engine.setFIId("1001");
        engine.setOFXUser("alice");
        engine.setOFXPassword("secret");
        return engine;
    }

    /** The engine signed on as another user of the stand-in. */
    public <T extends BaseRequest> T signOn(T engine, String user, String password)
    {
        signOn(engine).setOFXUser(user);
        engine.setOFXPassword(password);
        return engine;
    }

    public void close()
    {
        process.destroy();
    }

    public void fireConnectionStatus(String event, int code, String description)
    {
        events.add(event);
        if (failOn != null)
            failOn.reportError(new Asn1Exception(-1, "External application error: " + event));
    }

    public void fireError(int code, String message)
    {
        events.add("error " + code);
    }

    public void fireSSLStatus(String message)
    {
        events.add("ssl");
    }

    public void fireSSLServerAuthentication(byte[] cert, String subject, String issuer, String status, boolean[] accept)
    {
        events.add("auth " + subject);
        accept[0] |= this.accept;
    }
}
