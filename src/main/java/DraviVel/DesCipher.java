/*
 * Describes DES parameters, a 64-bit key and IV, and builds DES encoders or decoders with the
 * stored mode and padding. Sizes are in bits, so keySize / 8 asks for 8 random bytes.
 */
package DraviVel;

public class DesCipher extends CipherKeyParams
{
	public DesCipher()
	{
		validSizes = new KeySizeRange[] { new KeySizeRange(8, 128, 8) };
		supportedSizes = new KeySizeRange[] { new KeySizeRange(64, 64, 0) };
		defaultKeySize = 64;
		ivSize = 64;
		keySize = 64;
		mode = 1;
		padding = 1;
	}

	public void generateKey() throws CryptoException
	{
		setKey(CipherUtil.randomBytes(keySize / 8));
	}

	public void generateIv() throws CryptoException
	{
		setIv(CipherUtil.randomBytes(ivSize / 8));
	}

	public KeyParams buildDecoder(byte[] key, byte[] iv) throws CryptoException
	{
		return new DesDecoder(key, iv, mode, padding);
	}

	public KeyParams buildParams(byte[] key, byte[] iv) throws CryptoException
	{
		return new DesEncoder(key, iv, mode, padding);
	}
}
