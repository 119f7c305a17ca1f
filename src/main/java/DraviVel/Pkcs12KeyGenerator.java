package DraviVel;

import java.security.MessageDigest;

/**
 * The key derivation of PKCS#12 (RFC 7292, appendix B.2): keys (ID 1) and IVs (ID 2) from a
 * password, a salt and an iteration count, over 64-byte blocks of the digest.
 */
class Pkcs12KeyGenerator
{
    private static final int BLOCK = 64;

    private byte[] salt = BaseKeyStore.EMPTY_BYTES;
    private byte[] password = BaseKeyStore.EMPTY_BYTES;
    private String digest = "SHA1";

    void setSalt(byte[] salt)
    {
        this.salt = ByteUtil.copy(salt);
    }

    void setDigest(String digest)
    {
        this.digest = digest;
    }

    /**
     * The password is taken as UTF-16BE ending in two zero bytes; null is no password at all.
     */
    void setPassword(String password)
    {
        this.password = (password == null) ? BaseKeyStore.EMPTY_BYTES : ByteUtil.toBytes(password + "\0", "UTF-16BE");
    }

    byte[] deriveKey(int iterations, int length) throws Exception
    {
        return derive(1, iterations, length);
    }

    byte[] deriveIv(int iterations, int length) throws Exception
    {
        return derive(2, iterations, length);
    }

    /**
     * Each round hashes D (the ID repeated) and I (salt and password, each repeated to whole
     * blocks) the given number of times, then adds the result plus 1 to every block of I.
     */
    private byte[] derive(int id, int iterations, int length) throws Exception
    {
        MessageDigest md = MessageDigest.getInstance(digest);
        byte[] d = fill(new byte[] { (byte) id }, BLOCK);
        byte[] i = new ByteArrayBuilder().appendBytes(fill(salt, BLOCK)).appendBytes(fill(password, BLOCK)).toArray();
        byte[] result = new byte[length];
        for (int offset = 0; offset < length; offset += md.getDigestLength())
        {
            md.update(d);
            byte[] a = md.digest(i);
            for (int r = 1; r < iterations; r++)
                a = md.digest(a);
            System.arraycopy(a, 0, result, offset, Math.min(a.length, length - offset));
            byte[] b = fill(a, BLOCK);
            for (int j = 0; j < i.length; j += BLOCK)
            {
                int carry = 1;
                for (int k = BLOCK - 1; k >= 0; k--)
                {
                    carry += (i[j + k] & 0xff) + (b[k] & 0xff);
                    i[j + k] = (byte) carry;
                    carry >>>= 8;
                }
            }
        }
        return result;
    }

    /**
     * data repeated to the next whole number of blocks; empty data stays empty.
     */
    private static byte[] fill(byte[] data, int block)
    {
        byte[] filled = new byte[block * ((data.length + block - 1) / block)];
        for (int n = 0; n < filled.length; n++)
            filled[n] = data[n % data.length];
        return filled;
    }
}
