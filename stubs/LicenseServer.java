/*
 * Stand-in for the vendor's licence server, which can't be had here. It is not the real server:
 * it issues no licence and answers every request with a refusal (HTTP 403) that names the request
 * it refused. The installer reaches it as its HTTP proxy:
 *   java stubs/LicenseServer.java 8099
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099 -cp target/classes brivorix.BrivoRixV3LicenseInstaller
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer
{
    public static void main(String[] args) throws Exception
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String action = "request";
            for (String pair : (query == null ? "" : query).split("&"))
                if (pair.startsWith("a="))
                    action = pair.substring(2);
            byte[] body = ("License refused: " + action + " for " + exchange.getRequestURI().getPath()
                + " is not granted by this stand-in.\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        System.out.println("License server stand-in refusing every request on port " + port);
    }
}
