package DraviVel;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

/**
 * Byte and character helpers. Text without a charset is one byte a character (ISO-8859-1), as
 * TextBuffer stores it.
 */
class ByteUtil
{
    private static final String ONE_BYTE = "ISO-8859-1";

    static byte[] toBytes(String text)
    {
        return toBytes(text, null);
    }

    static byte[] toBytes(String text, String charset) throws Asn1Exception
    {
        try
        {
            return text.getBytes(charset == null ? ONE_BYTE : charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new Asn1Exception(e, 202, "Unsupported charset: " + charset);
        }
    }

    static String asString(byte[] b)
    {
        return decode(b, 0, b.length, null);
    }

    static String decode(byte[] b, int offset, int length, String charset) throws Asn1Exception
    {
        try
        {
            return new String(b, offset, length, charset == null ? ONE_BYTE : charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new Asn1Exception(e, 202, "Unsupported charset: " + charset);
        }
    }

    static boolean equalsIgnoreCase(String a, String b)
    {
        return a.equalsIgnoreCase(b);
    }

    /**
     * The length bytes from offset, as a new array.
     */
    static byte[] subArray(byte[] b, int offset, int length)
    {
        byte[] part = new byte[length];
        System.arraycopy(b, offset, part, 0, length);
        return part;
    }

    /**
     * A copy of the array; null gives an empty array.
     */
    static byte[] copy(byte[] b)
    {
        return (b == null) ? new byte[0] : b.clone();
    }

    /**
     * The four bytes of x, most significant first.
     */
    static byte[] fromInt(int x)
    {
        return new byte[] { (byte) (x >>> 24), (byte) (x >>> 16), (byte) (x >>> 8), (byte) x };
    }

    /**
     * null gives "".
     */
    static String normalize(String text)
    {
        return (text == null) ? "" : text;
    }

    /**
     * Encodes the one-byte text of a string. Kind 1, the only kind in use, is Base64, as the Basic
     * authorization of a proxy or firewall needs it.
     */
    static String encode(int kind, String text)
    {
        return Base64.getEncoder().encodeToString(toBytes(text));
    }
}
