/*
 * Declares an Asn1Node subtype with no members of its own.
 */
package DraviVel;

class DigestAlgorithmId extends Asn1Node
{
}
