/*
 * A byte writer whose write fills the caller's array with bytes from SecureRandom.
 */
package DraviVel;

import java.security.SecureRandom;

public class SecureRandomSource extends ByteWriter
   {
      private SecureRandom random = null;
       public SecureRandomSource()
         {
            random = new SecureRandom();
         }
      
      public void write(byte[] bytes)
         {
            random.nextBytes(bytes);
         }
   
   }
