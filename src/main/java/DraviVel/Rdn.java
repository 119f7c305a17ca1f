package DraviVel;

/**
 * One relative distinguished name: a SET of attribute type and value pairs.
 */
class Rdn extends AttributeValueSet
{
	protected Asn1Value newItem()
	{
		return new Asn1Node();
	}
}
