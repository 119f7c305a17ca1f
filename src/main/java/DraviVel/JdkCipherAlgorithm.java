package DraviVel;

import javax.crypto.Cipher;

/**
 * 3DES ("DESede") and RC2, which the JDK runs, described as DesCipher describes DES: 64-bit
 * blocks and IV, random keys and IVs. They pad with PKCS#5 unless the padding is set otherwise.
 */
class JdkCipherAlgorithm extends DesCipher
{
	private String algorithm;

	JdkCipherAlgorithm(String algorithm, KeySizeRange keySizes, int defaultBits)
	{
		this.algorithm = algorithm;
		validSizes = new KeySizeRange[] { keySizes };
		defaultKeySize = defaultBits;
		keySize = defaultBits;
		padding = 2;
	}

	public KeyParams buildDecoder(byte[] key, byte[] iv) throws CryptoException
	{
		return new JdkCipher(algorithm, key, iv, mode, padding, keySize, Cipher.DECRYPT_MODE);
	}

	public KeyParams buildParams(byte[] key, byte[] iv) throws CryptoException
	{
		return new JdkCipher(algorithm, key, iv, mode, padding, keySize, Cipher.ENCRYPT_MODE);
	}
}
