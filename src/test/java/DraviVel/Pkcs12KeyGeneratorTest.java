/*
 * Checks Pkcs12KeyGenerator against the JDK: text encrypted by the JDK's PBEWithSHA1AndDESede
 * cipher must decrypt with plain DESede/CBC, using the key and IV the generator derives from the
 * same password, salt and iteration count, so a match shows both derivations agree.
 */
package DraviVel;

import static org.junit.jupiter.api.Assertions.*;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class Pkcs12KeyGeneratorTest
{
    /**
     * What the JDK encrypts with its PKCS#12 PBE cipher decrypts with the key and IV derived here.
     */
    @Test
    void theDerivedKeyAndIvAreTheJdksPkcs12Derivation() throws Exception
    {
        byte[] salt = {1, 2, 3, 4, 5, 6, 7, 8};
        String password = "pass word";
        byte[] text = "PKCS#12 key derivation".getBytes();
        Cipher pbe = Cipher.getInstance("PBEWithSHA1AndDESede");
        pbe.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithSHA1AndDESede").generateSecret(new PBEKeySpec(password.toCharArray())),
            new PBEParameterSpec(salt, 2048));
        byte[] encrypted = pbe.doFinal(text);

        Pkcs12KeyGenerator generator = new Pkcs12KeyGenerator();
        generator.setSalt(salt);
        generator.setDigest("SHA1");
        generator.setPassword(password);
        Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // 24 bytes is the DESede key length and 8 bytes the DES block size for the CBC IV; both
        // use the 2048 iterations given to the JDK's PBEParameterSpec.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(generator.deriveKey(2048, 24), "DESede"), new IvParameterSpec(generator.deriveIv(2048, 8)));
        assertArrayEquals(text, des.doFinal(encrypted));
    }
}
