package DraviVel;

/**
 * Declares no members of its own and acts as an Asn1Node type separate from SimpleConfig.
 */
class DefaultConfig
        extends Asn1Node
{
}
