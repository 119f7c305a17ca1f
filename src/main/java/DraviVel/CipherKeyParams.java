package DraviVel;

public abstract class CipherKeyParams
   {
      protected int keySize;
      protected int defaultKeySize;
      protected int sizeBits;
      protected byte[] key = null, seed = null;
      protected KeySizeRange[] supportedSizes;
      protected KeySizeRange[] validSizes;
      protected int blockSize;
      protected int rounds;
      
      public void setKeySize(int bits)
         throws CryptoException
         {
            if(!isValidKeySize(bits))
            
               throw new CryptoException("Key size is not valid for this algorithm.");
            
         
            keySize = bits;
         }
      
      /**
       * Sets only sizeBits; there is no range check here, unlike setKeySize.
       */
      public void setDefaultKeySize(int bits)
         {
            this.sizeBits = bits;
         }
      
      public void setKey(byte[] key)
         {
            // The size is counted in bits, e.g. a 16-byte key gives 128.
            setDefaultKeySize(8 * key.length);
            this.key = (byte[])key.clone();
         }
      
      public void setSeed(byte[] seed)
         throws CryptoException
         {
            // The seed length must be a valid key size, e.g. 24 bytes must allow 192 bits; on
            // failure the old seed stays.
            setKeySize(8 * seed.length);
            this.seed = (byte[])seed.clone();
         }
      
      public void setBlockSize(int size)
         {
            this.blockSize = size;
         }
      
      public void setRounds(int rounds)
         {
            this.rounds = rounds;
         }
      
      public KeyParams generateParams()
         throws CryptoException
         {
            // Only missing parts are generated, so a seed or key set earlier is kept.
            if(seed == null)
               
               generateKey();
            if(key == null)
               generateIv();
         
            return buildParams(seed, key);
         }
      
      public abstract void generateKey()
         throws CryptoException;
      public abstract void generateIv()
         throws CryptoException;
      public abstract KeyParams buildParams(byte[] seed, byte[] rawKey)
         throws CryptoException;
      public abstract KeyParams buildDecoder(byte[] seed, byte[] key)
         throws CryptoException;
   
   
      /**
       * Each range is walked min, min+step, ... up to max, so max must equal min plus a whole
       * number of steps. Example: min 128, step 64, max 256 accepts 128, 192 and 256.
       */
      public boolean isValidKeySize(int bits)
         {
            KeySizeRange item;
         
            for(int i = 0; i < validSizes.length; i++)
            
               {item = validSizes[i];
               // walk from the minimum up to and including the maximum
               for(int j = item.getMin(); ; j += item.getStep())
               {
                  if(j == bits)
                     return true;
                  if(j == item.getMax())
                     break;
               }
            }
            
            return false;
         }
   
   }
