/*
 * Runs a local proxy on a free port. An accept loop on a daemon thread hands each client to its
 * own thread, which reads a SOCKS 4, a SOCKS 5 username/password, or an HTTP
 * request-line-and-headers handshake, checks the credentials, dials the target and then pumps
 * bytes both ways on two more threads. The per-client threads write the volatile fields passed,
 * version and userId, and tests read them. Closing the ServerSocket ends the accept loop through
 * the IOException that accept then throws.
 */
package DraviVel;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A firewall on this machine for the tests: an HTTP proxy (CONNECT tunnels and forwarded requests)
 * or a SOCKS server, letting through only the given user and password (SOCKS 4, which has no
 * password, lets any user through). It counts the connections it let through and keeps the SOCKS
 * version of the last one and the user id of the last SOCKS 4 one.
 */
public final class TinyFirewall implements AutoCloseable
{
    public final int port;
    public volatile int passed = 0;
    public volatile int version = 0;
    public volatile String userId = "";
    private final ServerSocket server;

    public TinyFirewall(boolean socks, String user, String password) throws IOException
    {
        server = new ServerSocket(0);
        port = server.getLocalPort();
        Thread t = new Thread(() -> {
            try
            {
                while (true)
                {
                    Socket client = server.accept();
                    new Thread(() -> serve(client, socks, user, password)).start();
                }
            }
            catch (IOException closed)
            {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket client, boolean socks, String user, String password)
    {
        try
        {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String host;
            int port;
            byte[] head = new byte[0];
            // The first byte is read only when socks is set, and it is stored in version before
            // the test, so an HTTP proxy keeps version at 0 and a SOCKS 5 client records 5.
            if (socks && (version = in.read()) == 4)
            {
                // Skips the command byte; what follows is a big-endian port, a 4-byte IPv4 address
                // and a zero-terminated user id.
                in.read();
                port = in.readUnsignedShort();
                host = java.net.InetAddress.getByAddress(in.readNBytes(4)).getHostAddress();
                StringBuilder id = new StringBuilder();
                for (int c; (c = in.read()) > 0; )
                    id.append((char) c);
                userId = id.toString();
                // Reply code 90 grants the SOCKS 4 request; the last six bytes are an unused port
                // and address.
                out.write(new byte[] {0, 90, 0, 0, 0, 0, 0, 0});
            }
            else if (socks)
            {
                // Discards the client's list of offered methods and always answers with method 2,
                // username/password, so every SOCKS 5 client must authenticate.
                in.readFully(new byte[in.read()]);
                out.write(new byte[] {5, 2});
                in.read();
                String u = new String(in.readNBytes(in.read()), StandardCharsets.UTF_8);
                String p = new String(in.readNBytes(in.read()), StandardCharsets.UTF_8);
                boolean ok = u.equals(user) && p.equals(password);
                out.write(new byte[] {1, (byte) (ok ? 0 : 1)});
                if (!ok)
                    throw new IOException("refused");
                in.readFully(new byte[3]);
                int type = in.read();
                // Address type 1 means 4 IPv4 bytes, 4 means 16 IPv6 bytes, and 3, a domain name,
                // carries one more length byte first.
                byte[] addr = in.readNBytes(type == 1 ? 4 : type == 4 ? 16 : in.read());
                host = type == 3 ? new String(addr, StandardCharsets.US_ASCII) : java.net.InetAddress.getByAddress(addr).getHostAddress();
                port = in.readUnsignedShort();
                out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            }
            else
            {
                StringBuilder text = new StringBuilder();
                // Reads the headers byte by byte up to the blank line, so no body bytes are taken
                // from the stream before the relay starts.
                while (!text.toString().endsWith("\r\n\r\n"))
                    text.append((char) in.readUnsignedByte());
                String[] first = text.toString().split(" ");
                String auth = "Proxy-Authorization: Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
                if (!text.toString().contains(auth + "\r\n"))
                {
                    out.write("HTTP/1.1 407 Proxy Authentication Required\r\nContent-Length: 0\r\n\r\n".getBytes());
                    throw new IOException("refused");
                }
                String target = first[0].equals("CONNECT") ? first[1] : first[1].replaceFirst("^http://([^/]+)/.*", "$1");
                host = target.substring(0, target.lastIndexOf(':'));
                port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
                if (first[0].equals("CONNECT"))
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                else
                    head = text.toString().getBytes(StandardCharsets.ISO_8859_1);
            }
            Socket server = new Socket(host, port);
            // For a forwarded request the header text already read is replayed to the server; in
            // every other case head is empty.
            server.getOutputStream().write(head);
            passed++;
            // Each direction runs on its own thread, so serve returns at once, and each thread
            // closes its destination when its source ends.
            relay(server.getInputStream(), out);
            relay(in, server.getOutputStream());
        }
        catch (IOException e)
        {
            try
            {
                client.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    private static void relay(InputStream from, OutputStream to)
    {
        new Thread(() -> {
            try
            {
                from.transferTo(to);
                to.close();
            }
            catch (IOException ignored)
            {
            }
        }).start();
    }

    public void close() throws IOException
    {
        server.close();
    }
}
