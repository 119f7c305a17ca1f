package DraviVel;

/**
 * Declares no members of its own and acts as a distinct Asn1Node type.
 */
class SimpleConfig
        extends Asn1Node
{
}
