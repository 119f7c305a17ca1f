/*
 * Reads and writes one PKCS#12 SafeBag as a SEQUENCE of the bag type identifier, the [0]-tagged
 * bag value and an optional SET of attributes. Decoding chooses the value's structure from the
 * type: EncryptedKeyInfo for a shrouded key bag, CertBag for a certificate bag.
 */
package DraviVel;

class SafeBag extends Asn1Value
{
	ObjectIdentifierValue contentType = new ObjectIdentifierValue();
	/**
	 * Tag 160 is context-specific constructed [0], the explicit wrapper around the bag's value.
	 */
	TaggedValue bagValue = new TaggedValue(160);
	AttributeSet attributes = new AttributeSet();

	public SafeBag()
	{
		tag = 48;
	}

	public void encode(DerReader reader) throws Asn1Exception
	{
		DerReader derReader = new DerReader();
		contentType.encode(derReader);
		bagValue.encode(derReader);
		if (attributes.isPresent())
		{
			// Tag 49 is the universal constructed SET.
			attributes.setTag(49);
			attributes.encode(derReader);
		}
		derReader.wrap(tag);
		reader.append(derReader.getBuffer(), derReader.getOffset(), derReader.getLength(), derReader.getTag());
	}

	public void decode(DerReader reader) throws Asn1Exception
	{
		DerReader derReader = reader.readSequence();
		checkTag(derReader);
		contentType.decode(derReader);
		// An unrecognized type is held here and thrown only after the attributes are read and the
		// sequence reader is closed.
		Asn1Exception error = null;
		// PKCS#12 shrouded key bag and certificate bag
		if (contentType.value.equals("1.2.840.113549.1.12.10.1.2"))
			bagValue.decodeValue(derReader, new EncryptedKeyInfo());
		else if (contentType.value.equals("1.2.840.113549.1.12.10.1.3"))
			bagValue.decodeValue(derReader, new CertBag());
		else
			error = new Asn1Exception(224, "Unrecognized Content-Type object identifier " + contentType.value);
		// The attributes are present only when the next element is a SET.
		if (derReader.peekTag() == 49)
		{
			attributes.setPresent(true);
			attributes.decode(derReader);
		}
		else
			attributes.setPresent(false);
		derReader.close();
		if (error != null)
			throw error;
	}
}
