package DraviVel;

/**
 * Adds nothing to Asn1Node; it is used as keyId in SignerInfo.
 */
class SequenceField extends Asn1Node
   {
   
   }
