package DraviVel;

public class SHA1Digest extends DigestBase
   {
      /**
      Initializes a new instance of the SHA1Digest class.
      */
      public SHA1Digest()
         throws CryptoException 
         {
            // Both constructors end in the base class with the "SHA1" name; here the data is
            // null.
            this(null); 
         }
      
      /**
      Initializes a new instance of the SHA1Digest class with the given data.
      */
      public SHA1Digest(byte[] data)
         throws CryptoException 
         {
            super("SHA1", data); 
         }
   }
