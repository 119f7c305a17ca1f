/*
 * Wraps one inner Asn1Value under a configurable tag, 0 by default. Encoding writes the inner
 * value and then wraps it. decodeValue installs a caller-chosen value object before decoding, so
 * the inner type is picked at decode time.
 */
package DraviVel;

class TaggedValue extends Asn1Value
{
	public TaggedValue()
	{
		tag = 0;
	}

	public TaggedValue(int taggedValueType)
	{
		tag = taggedValueType;
	}

	Asn1Value value = new Asn1Value();

	public void encode(DerReader dr) throws Asn1Exception
	{
		DerReader r = new DerReader();
		value.encode(r);

		r.wrap(tag);
		dr.append(r.getBuffer(), r.getOffset(), r.getLength(), r.getTag());
	}

	public void decode(DerReader dr) throws Asn1Exception
	{
		dr = dr.readSequence();
		checkTag(dr);
		value.decode(dr);
	}

	public void decodeValue(DerReader dr, Asn1Value v) throws Asn1Exception
	{
		dr = dr.readSequence();
		checkTag(dr);
		value = v;
		value.decode(dr);
		dr.close();
	}
}
