/*
 * An OctetStringBlock subtype with an empty body, inheriting all behaviour.
 */
package DraviVel;

class PlainOctetStringBlock extends OctetStringBlock
{
}
