/*
 * An Asn1Node subtype that adds nothing, reusing all its encoding.
 */
package DraviVel;

class TaggedNode extends Asn1Node
{
}
