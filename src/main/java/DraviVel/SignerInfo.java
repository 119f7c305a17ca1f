/*
 * Encodes and decodes a DER SEQUENCE of signer fields in a fixed order: version, issuer serial,
 * digest algorithm, an optional attribute set tagged 160, key id, digest, and an optional value
 * tagged 161. Each optional part's present flag decides whether encode writes it, and decode sets
 * that flag from the next tag it sees.
 */
package DraviVel;

class SignerInfo extends Asn1Value
   {
      IntegerValue version = new IntegerValue();
      IssuerSerial issuerSerial = new IssuerSerial();
      DigestAlgorithmId algorithmId = new DigestAlgorithmId();
      AttributeValueSet optionalTagA = new AttributeValueSet();
      SequenceField keyId = new SequenceField();
      OctetStringBlock digest = new OctetStringBlock();
      Asn1Value optionalTagB = new Asn1Value();
       public SignerInfo()
         {
            tag = 48;
            
            // Both optional fields start absent, so a fresh instance encodes without them.
            optionalTagA.setPresent(false);
            optionalTagB.setPresent(false);
         
            optionalTagA.tag = 160;
            optionalTagB.tag = 161;
         }
      
      @Override()
      public void encode(DerReader dest)
         throws Asn1Exception
         {
         
            DerReader sb = new DerReader();
         
            version.encode(sb);
            issuerSerial.encode(sb);
            algorithmId.encode(sb);
         
            if(optionalTagA.isPresent())
               
               {optionalTagA.setTag(160);
               optionalTagA.encode(sb);}
            keyId.encode(sb);
            digest.encode(sb);
         
            if(optionalTagB.isPresent())
               
               {optionalTagB.setTag(161);
               optionalTagB.encode(sb);}
         
            // The children are wrapped in this object's tag, 48 unless changed, before the whole
            // element is appended to dest.
            sb.wrap(tag);
         
            dest.append(sb.getBuffer(), sb.getOffset(), sb.getLength(), sb.getTag());
         }
      
      @Override()
      public void decode(DerReader dr)
         throws Asn1Exception
         {
         
            DerReader br = dr.readSequence();
            checkTag(br);
         
            version.decode(br);
            issuerSerial.decode(br);
            algorithmId.decode(br);
         
            // An optional part is recognised only by peeking at the next tag; any other tag leaves
            // it absent and reading goes on with keyId.
            if(br.peekTag() == 160)
            
               {optionalTagA.setPresent(true);
               optionalTagA.decode(br);}
             else
               optionalTagA.setPresent(false);
         
         
            keyId.decode(br);
            digest.decode(br);
         
            if(br.peekTag() == 161)
            
               {optionalTagB.setPresent(true);
               optionalTagB.decode(br);}
             else
               optionalTagB.setPresent(false);
         
         
            br.close();
         }
   
   
   }
