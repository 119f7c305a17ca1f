/*
 * Models a DER SEQUENCE holding a salt octet string followed by an integer iteration count,
 * encoded and decoded in that order.
 */
package DraviVel;

class PbeParameters extends Asn1Value
{
	public PbeParameters()
	{
		tag = 0x30;
	}

	OctetStringBlock salt = new OctetStringBlock();
	IntegerValue iterations = new IntegerValue();

	public void encode(DerReader dr) throws Asn1Exception
	{
		DerReader r = new DerReader();
		salt.encode(r);
		iterations.encode(r);

		r.wrap(tag);
		dr.append(r.getBuffer(), r.getOffset(), r.getLength(), r.getTag());
	}

	public void decode(DerReader dr) throws Asn1Exception
	{
		dr = dr.readSequence();
		checkTag(dr);
		salt.decode(dr);
		iterations.decode(dr);
		dr.close();
	}
}
