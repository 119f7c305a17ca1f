/*
 * Adds to the crypto base a data buffer that setData fills with a copy.
 */
package DraviVel;

public abstract class BlockCipherBase extends CryptoBase
   {
      protected byte[] data = new byte[0];
      
      public void setData(byte[] value)
         throws CryptoException
         {
            this.data = value.clone();
         }
   }
