/*
 * Encodes and decodes a DER SEQUENCE of three members in a fixed order. encode writes the members
 * into a scratch DerReader, wraps that with the sequence tag and appends it to the destination.
 * decode enters the sequence, checks its tag and reads the members back in the same order.
 */
package DraviVel;

/**
 * A SEQUENCE (tag 48) of content type, algorithm and a field tagged 128.
 */
class EncryptedContentInfo extends Asn1Value
   {
      ObjectIdentifierValue contentType = new ObjectIdentifierValue();
      EncryptionAlgorithmId algorithm = new EncryptionAlgorithmId();
      OctetStringBlock encryptedContent = new OctetStringBlock();
       public EncryptedContentInfo()
         {
            tag = 48;
            encryptedContent.setTag(128);
         }
      
      @Override()
      public void encode(DerReader dest)
         throws Asn1Exception
         {
         
            // Members go to a scratch buffer first because the wrapping header needs their total
            // length.
            DerReader sb = new DerReader();
         
            contentType.encode(sb);
            algorithm.encode(sb);
            encryptedContent.encode(sb);
         
            sb.wrap(tag);
         
            dest.append(sb.getBuffer(), sb.getOffset(), sb.getLength(), sb.getTag());
         }
      
      @Override()
      public void decode(DerReader dr)
         throws Asn1Exception
         {
         
            DerReader br = dr.readSequence();
            checkTag(br);
         
            contentType.decode(br);
            algorithm.decode(br);
            encryptedContent.decode(br);
         
            br.close();
         }
   
   
   }
