/*
 * Decodes a DER-encoded DSA private key into the prime, subprime, generator and public value
 * fields, then builds keys through generateKeys with the given provider name. The three parameters
 * sit either directly in the outer sequence or in a nested sequence after one skipped element, and
 * the public value may be wrapped in a bit string.
 */
package DraviVel;

import java.math.BigInteger;

/**
Extracts DSA key data from a formatted DSA private key.
*/
class DsaPrivateKeyDecoder extends DsaKeyData
   {
      /**
      Initializes a new instance of the DsaPrivateKeyDecoder class.
      */
      DsaPrivateKeyDecoder(byte[] key, String providerName) 
         {
            DerReader sequence;
            byte[] data;
            byte[] bytes;
            int index;
            DerReader sequence2 = null;
         
            // Any exception in this block, including the format errors thrown below, surfaces as
            // error 280 with the incorrect-password message.
            try
            
               {sequence = new DerReader(key);
               
               try
               
                  {sequence.enterSequence();
                  // data holds the contents of the outer sequence's first element, and that
                  // element's tag decides the layout read below.
                  data = sequence.readContents();}
                   catch(Exception ex) 
                  {
                     throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
                  }
                  
            
            
               // When the 16 bit of the tag is set, data is itself a sequence: its first element
               // is skipped and the next element's contents hold the integers.
               if((sequence.getTag() & 16) == 16)
               
                  {sequence2 = new DerReader(data);
                  sequence2.skipElement();
                  sequence2 = new DerReader(sequence2.readContents());
                  data = sequence2.readContents();}
                   else 
                  {sequence2 = sequence;}
            
               // sequence2 now reads the integers in the order prime, subprime, generator, and the
               // first one's tag must have its 2 bit set.
               if((sequence2.getTag() & 2) != 2)
               
                  throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
               
            
            
               prime = new BigInteger(1, data);
               subprime = new BigInteger(1, sequence2.readContents());
               generator = new BigInteger(1, sequence2.readContents());
            
               // The public value follows the parameters in the outer sequence.
               bytes = sequence.readContents();
            
               // Tag bits 3 mark a wrapped public value: its first content byte is dropped and the
               // rest is read as the INTEGER y.
               if((sequence.getTag() & 3) == 3)
               
                  {index = bytes[0];
                  sequence = new DerReader(ByteUtil.subArray(bytes, 1, bytes.length - 1));
                  bytes = sequence.readContents();}
            
            
            
               if((sequence.getTag() & 2) != 2)
               
                  throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
               
            
            
            
               // Contents are read as unsigned magnitude, so a leading zero byte does not change
               // the value.
               publicValue = new BigInteger(1, bytes);}
            catch(Exception ae)
            
               {throw new Asn1Exception(280, "Error decoding key: password was incorrect.");}
         
            // This call is outside the try, so its failures are not turned into the decoding
            // error.
            generateKeys(providerName);
         }
   }
