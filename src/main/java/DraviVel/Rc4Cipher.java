/*
 * Decrypts data with RC4 through the JDK's ARCFOUR cipher, keyed by the given bytes as they are.
 */
package DraviVel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4, which the JDK runs as ARCFOUR.
 */
class Rc4Cipher
{
    static byte[] decrypt(byte[] data, byte[] key) throws Exception
    {
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        // RC4 is a stream cipher, so the output is as long as the input.
        return rc4.doFinal(data);
    }
}
