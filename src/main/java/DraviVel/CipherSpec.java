package DraviVel;

/**
 * Cipher spec with key sizes from 128 to 256 bits in steps of 64 bits
 * and a 128 bit IV.
 */

public
class CipherSpec extends CipherKeyParams
{
    //*********************************************************************************************
    //  public CipherSpec()
    //*********************************************************************************************
    public CipherSpec()
    {
	  // Allowed key sizes are 128, 192 and 256 bits. The IV is fixed at 128 bits, with step 0.
	  validSizes = new KeySizeRange[1];
	  validSizes[0] = new KeySizeRange(128, 256, 64);
	  
	  supportedSizes = new KeySizeRange[1];
	  supportedSizes[0] = new KeySizeRange(128, 128,  0);
	  
	  defaultKeySize = 128; 
	  ivSize = 128;
	  // The key is 256 bits, so generateKey draws 256 / 8 = 32 random bytes.
	  keySize = 256;
	  
	  mode = 1;
	  // Mode 1 (CBC) and padding 1 (none) are passed to both transforms.
	  padding = 1;
	}

    //*********************************************************************************************
    //  public generateKey()
    //*********************************************************************************************
    public void generateKey() throws CryptoException
    {
      setKey(CipherUtil.randomBytes(keySize / 8));
    }
    
    //*********************************************************************************************
    //  public generateIv()
    //*********************************************************************************************
    public void generateIv() throws CryptoException
    {
      // The IV length follows the default IV size: 128 / 8 = 16 bytes.
      setIv(CipherUtil.randomBytes(ivSize / 8));
    }

    //*********************************************************************************************
    //  public buildParams()
    //*********************************************************************************************
    public KeyParams buildParams(byte[] key, byte[] iv) throws CryptoException
    {
      // The key and IV are passed on together with the mode and padding.
      return new AesEncoder(key, iv, mode, padding);
    }

    //*********************************************************************************************
    //  public buildDecoder()
    //*********************************************************************************************
    public KeyParams buildDecoder(byte[] key, byte[] iv) throws CryptoException
    {
      return new AesDecoder(key, iv, mode, padding);
    }
}
