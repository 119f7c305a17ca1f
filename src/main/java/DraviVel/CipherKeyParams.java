package DraviVel;

public abstract class CipherKeyParams
   {
      protected int keySize;
      protected int defaultKeySize;
      protected int ivSize;
      protected byte[] iv = null, key = null;
      protected KeySizeRange[] supportedSizes;
      protected KeySizeRange[] validSizes;
      protected int mode;
      protected int padding;
      
      public void setKeySize(int bits)
         throws CryptoException
         {
            if(!isValidKeySize(bits))
            
               throw new CryptoException("Key size is not valid for this algorithm.");
            
         
            keySize = bits;
         }
      
      /**
       * Sets only ivSize; there is no range check here, unlike setKeySize.
       */
      public void setIvSize(int bits)
         {
            this.ivSize = bits;
         }
      
      public void setIv(byte[] iv)
         {
            // The size is counted in bits, e.g. a 16-byte IV gives 128.
            setIvSize(8 * iv.length);
            this.iv = iv.clone();
         }
      
      public void setKey(byte[] key)
         throws CryptoException
         {
            // The key length must be a valid key size, e.g. 24 bytes must allow 192 bits; on
            // failure the old key stays.
            setKeySize(8 * key.length);
            this.key = key.clone();
         }
      
      public void setMode(int mode)
         {
            this.mode = mode;
         }
      
      public void setPadding(int padding)
         {
            this.padding = padding;
         }
      
      public KeyParams generateParams()
         throws CryptoException
         {
            // Only missing parts are generated, so a key or IV set earlier is kept.
            if(key == null)
               
               generateKey();
            if(iv == null)
               generateIv();
         
            return buildParams(key, iv);
         }
      
      public abstract void generateKey()
         throws CryptoException;
      public abstract void generateIv()
         throws CryptoException;
      public abstract KeyParams buildParams(byte[] key, byte[] iv)
         throws CryptoException;
      public abstract KeyParams buildDecoder(byte[] key, byte[] iv)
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
