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

    /**
     * The parts of text between the separators, each trimmed when trim is set.
     */
    static String[] split(String text, String separator, boolean trim)
    {
        String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
        for (int i = 0; trim && i < parts.length; i++)
            parts[i] = parts[i].trim();
        return parts;
    }

    /**
     * The first size bytes that the hex digits in hex give.
     */
    static byte[] decodeHex(int size, byte[] hex)
    {
        byte[] result = new byte[size];
        for (int i = 0; i < size && 2 * i + 1 < hex.length; i++)
            result[i] = (byte) Integer.parseInt(decode(hex, 2 * i, 2, null), 16);
        return result;
    }

    /**
     * The length bytes from offset as upper-case hex digits.
     */
    static String toHex(byte[] b, int offset, int length)
    {
        StringBuffer hex = new StringBuffer();
        for (int i = offset; i < offset + length; i++)
            hex.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0xf, 16))).append(Character.toUpperCase(Character.forDigit(b[i] & 0xf, 16)));
        return hex.toString();
    }

    /**
     * The PEM text of der: Base64 in lines of 64 between the BEGIN and END lines of label.
     */
    static byte[] wrapPem(byte[] der, String label)
    {
        return toBytes("-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der)
                + "\n-----END " + label + "-----\n");
    }

    /**
     * Writes the count low bytes of value at offset, most significant first.
     */
    static void writeValue(long value, byte[] b, int offset, int count)
    {
        for (int i = count - 1; i >= 0; i--, value >>= 8)
            b[offset + i] = (byte) value;
    }

    /**
     * The unsigned number in the count bytes at offset, most significant first.
     */
    static long readValue(byte[] b, int offset, int count)
    {
        long value = 0;
        for (int i = 0; i < count; i++)
            value = (value << 8) | (b[offset + i] & 0xff);
        return value;
    }
}
