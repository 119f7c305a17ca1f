/*
 * Declares no members; an Asn1Node type distinguished by class alone.
 */
package DraviVel;

class EncryptionAlgorithmId
        extends Asn1Node
{
}
