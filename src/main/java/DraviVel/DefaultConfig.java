package DraviVel;

/**
 * Declares no members of its own and acts as an Asn1Node type separate from EncryptionAlgorithmId.
 */
class DefaultConfig
        extends Asn1Node
{
}
