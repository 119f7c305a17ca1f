package DraviVel;

/**
 * An Asn1Node subtype with no members of its own.
 */
class DefaultHelper extends Asn1Node
{
}
