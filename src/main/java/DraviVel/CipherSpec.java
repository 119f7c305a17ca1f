package DraviVel;

/**
 * Cipher spec with key sizes from 128 to 256 bits in steps of 64 bits
 * and a 128 bit IV.
 */

public
class CipherSpec extends CipherSpecBase
{
    //*********************************************************************************************
    //  public CipherSpec()
    //*********************************************************************************************
    public CipherSpec()
    {
	  // Allowed key sizes are 128, 192 and 256 bits. The IV is fixed at 128 bits, with step 0.
	  keySizeRanges = new KeySizeRange[1];
	  keySizeRanges[0] = new KeySizeRange(128, 256, 64);
	  
	  ivSizeRanges = new KeySizeRange[1];
	  ivSizeRanges[0] = new KeySizeRange(128, 128,  0);
	  
	  defaultKeySize = 128; 
	  defaultIVSize = 128;
	  // The identifier is 256 bits, so generateIdentifier draws 256 / 8 = 32 random bytes.
	  minIdentifierSize = 256;
	  
	  minimumPasswordLength = 1;
	  // Minimum and maximum are both 1, and these limits are passed to both zip IO types.
	  maximumPasswordLength = 1;
	}

    //*********************************************************************************************
    //  public generateIdentifier()
    //*********************************************************************************************
    public void generateIdentifier() throws CipherException
    {
      byte[]  bi;
     
      bi = RandomBytes.next(minIdentifierSize / 8);
      setIdentifier(bi);
    }
    
    //*********************************************************************************************
    //  public generateSalt()
    //*********************************************************************************************
    public void generateSalt() throws CipherException
    {
      byte[]  salt;
      
      // The salt length follows the default IV size: 128 / 8 = 16 bytes.
      salt = RandomBytes.next(defaultIVSize / 8);
      setSalt(salt);
    }

    //*********************************************************************************************
    //  public createEncryptZipIO()
    //*********************************************************************************************
    public ZipIO createEncryptZipIO(byte[] bi, byte[] salt) throws CipherException
    {
      // The identifier and salt are passed on together with the password length limits.
      return new EncryptZipIO(bi, salt, minimumPasswordLength, maximumPasswordLength);
    }

    //*********************************************************************************************
    //  public createDecryptZipIO()
    //*********************************************************************************************
    public ZipIO createDecryptZipIO(byte[] bi, byte[] salt) throws CipherException
    {
      return new DecryptZipIO(bi, salt, minimumPasswordLength, maximumPasswordLength);
    }
}
