package DraviVel;

import java.security.spec.AlgorithmParameterSpec;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A transform that the JDK's Cipher runs, in either direction, with the mode and padding
 * numbered as KeyParams numbers them; zero padding is left to the caller. RC2 takes its
 * effective key bits; a two-key 3DES key is used as key 1, key 2, key 1.
 */
class JdkCipher extends KeyParams
{
    private Cipher cipher;

    JdkCipher(String algorithm, byte[] key, byte[] iv, int mode, int padding, int keyBits, int direction) throws CryptoException
    {
        super(iv, 8, 8, mode, padding);
        String[] modes = { "CBC", "ECB", "OFB", "CFB" };
        try
        {
            if (algorithm.equals("DESede") && key.length == 16)
                key = new ByteArrayBuilder().appendBytes(key).appendBytes(key, 0, 8).toArray();
            AlgorithmParameterSpec spec = (mode == 2) ? null : new IvParameterSpec(this.iv);
            if (algorithm.equals("RC2"))
                spec = (mode == 2) ? new RC2ParameterSpec(keyBits) : new RC2ParameterSpec(keyBits, this.iv);
            cipher = Cipher.getInstance(algorithm + "/" + modes[mode - 1] + "/" + (padding == 2 ? "PKCS5Padding" : "NoPadding"));
            cipher.init(direction, new SecretKeySpec(key, algorithm), spec);
        }
        catch (Exception e)
        {
            throw new CryptoException("Could not set up " + algorithm + ": " + Asn1Exception.getErrorMessage(e));
        }
        hasKey = true;
        hasIv = true;
    }

    public byte[] transform(byte[] input, int offset, int length) throws Exception
    {
        return cipher.doFinal(input, offset, length);
    }

    public void transform(byte[] input, int offset, int length, byte[] output, int outOffset) throws Exception
    {
        cipher.doFinal(input, offset, length, output, outOffset);
    }
}
