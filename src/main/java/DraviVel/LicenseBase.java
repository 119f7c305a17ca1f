package DraviVel;

import java.net.InetAddress;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The licence primitives. Byte arguments are NUL-terminated: only the bytes before the first 0
 * count.
 */
public class LicenseBase
{
    /**
     * A stable id of this machine: its host name, user and system, hashed to 16 hex digits.
     */
    public static String LIC_GETNODEID()
    {
        String host;
        try
        {
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
            host = "localhost";
        }
        try
        {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(
                (host + "|" + System.getProperty("user.name") + "|" + System.getProperty("os.name")).getBytes("UTF-8"));
            return ByteUtil.toHex(d, 0, 8);
        }
        catch (Exception e)
        {
            throw new Asn1Exception(e, 901, "Node id not available: " + Asn1Exception.getErrorMessage(e));
        }
    }

    /**
     * Unmasks a masked secret in place. This build has no body for it: the bytes stay as they are.
     */
    public static void XOR(byte[] buf, byte a, byte b)
    {
    }

    /**
     * Normalises a serial number or key in place from off: letters upper-case, separators ('-',
     * ' ') dropped, the rest of the buffer filled with 0.
     */
    public static void LIC_NORMBUF(byte[] buf, int off)
    {
        int to = off;
        for (int i = off; i < buf.length && buf[i] != 0; i++)
        {
            byte c = buf[i];
            if (c == '-' || c == ' ')
                continue;
            buf[to++] = (c >= 'a' && c <= 'z') ? (byte) (c - 32) : c;
        }
        while (to < buf.length)
            buf[to++] = 0;
    }

    /**
     * Verifies that key is the signature of serial and extra under base: the first 20 hex digits
     * of their HMAC-SHA256 keyed with base. Returns 0 when it is, 1 when the key is empty, 2 when it
     * differs.
     */
    public static int LIC_VERSIG(byte[] serial, byte[] extra, byte[] key, byte[] base)
    {
        byte[] k = key.clone();
        LIC_NORMBUF(k, 0);
        String given = text(k);
        if (given.length() == 0)
            return 1;
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(base, 0, Math.max(1, textLength(base)), "HmacSHA256"));
            mac.update(serial, 0, textLength(serial));
            mac.update(extra, 0, textLength(extra));
            return MessageDigest.isEqual(ByteUtil.toHex(mac.doFinal(), 0, 10).getBytes(), given.getBytes()) ? 0 : 2;
        }
        catch (Exception e)
        {
            return 2;
        }
    }

    static int textLength(byte[] b)
    {
        int n = 0;
        while (n < b.length && b[n] != 0)
            n++;
        return n;
    }

    static String text(byte[] b)
    {
        return ByteUtil.decode(b, 0, textLength(b), null);
    }
}
