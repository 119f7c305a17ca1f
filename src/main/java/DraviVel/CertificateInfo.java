package DraviVel;

/**
 * DER SEQUENCE with an optional [0] element, six fixed elements in order, then optional [1], [2]
 * and [3] elements.
 */
class CertificateInfo extends Asn1Sequence
{

	// instance constructor

	public CertificateInfo() {
		// 48 is the universal SEQUENCE tag (0x30); 161 to 163 are the constructed context tags [1]
		// to [3].
		tag = 48;
		tag161.setTag(161);
		tag162.setTag(162);
		tag163.setTag(163);
		// The optional elements stay absent until decode finds them or a caller marks them
		// present.
		tag161.setPresent(false);
		tag162.setPresent(false);
		tag163.setPresent(false);
		// The [0] element gets an empty value so it can be encoded or decoded without a null
		// check.
		taggedValue.value = new Asn1Element();
	}

	// field definitions
	TaggedValue taggedValue = new TaggedValue(160);
	SerialNumber header = new SerialNumber();
	Asn1Node node = new Asn1Node();
	DistinguishedName sequence = new DistinguishedName();
	Validity extra = new Validity();
	DistinguishedName trailer = new DistinguishedName();
	PublicKeyInfo publicKeyInfo = new PublicKeyInfo();

	// optional explicitly tagged fields [1], [2] and [3]
    ExplicitTagField2 tag161 = new ExplicitTagField2();
    ExplicitTagField2 tag162 = new ExplicitTagField2();
    ExplicitTagField2 tag163 = new ExplicitTagField2();
	/*-----------------------------------------------------------------------
	 |
	 |  Encoding Routines
	 |
	 |---------------------------------------------------------------------*/

	/** encode the instance of the elements into the channel */
	public void encode(DerReader channel)
		throws Asn1Exception
	{
		// Children are encoded into a separate reader so the total length is known before the
		// header is written.
		DerReader sub = new DerReader();
        
		if (taggedValue.present) taggedValue.encode(sub);
		header.encode(sub);
		node.encode(sub);
		sequence.encode(sub);
		extra.encode(sub);
		trailer.encode(sub);
		publicKeyInfo.encode(sub);
		sub.wrapWithTag(tag);

		// check optional fields, set to present, encode
		if(tag161.isPresent()) {
			tag161.setTag(161);
			tag161.encode(sub);
		}
		
		// check optional fields, set to present, encode
		if(tag162.isPresent()) {
			tag162.setTag(162);
			tag162.encode(sub);
		}
		
		// check optional fields, set to present, encode
		if(tag163.isPresent()) {
			tag163.setTag(163);
			tag163.encode(sub);
		}

		channel.append(sub.getData(), sub.getOffset(), sub.getLength(), sub.getHeaderLength());
	}

	/*-----------------------------------------------------------------------
	 |
	 |  Decoding Routines
	 |
	 |---------------------------------------------------------------------*/

	/** decode the instance of the elements from the channel */
	public void decode(DerReader channel)
		throws Asn1Exception
	{
		// Elements must be read in the same order encode writes them; an unexpected tag fails in
		// the element's own decode.
		DerReader sub = channel.readConstructed();
		checkTag(sub);
		// The [0] element is detected by peeking, so a missing one is marked absent rather than
		// raising an error.
		if (sub.peekTag() == 160)
			taggedValue.decode(sub);
		else
			taggedValue.setPresent(false);
		
		header.decode(sub);
		node.decode(sub);
		sequence.decode(sub);
		extra.decode(sub);
		trailer.decode(sub);
		publicKeyInfo.decode(sub);
		// check optional tags, decode if present
		if (sub.peekTag() == 161) {
			tag161.setPresent(true);
			tag161.decode(sub);
		}
		
		// check optional tags, decode if present
		if (sub.peekTag() == 162) {
			tag162.setPresent(true);
			tag162.decode(sub);
		}
		
		// check optional tags, decode if present
		if (sub.peekTag() == 163) {
			tag163.setPresent(true);
			tag163.decode(sub);
		}
		
		// Trailing content after [3] makes decoding fail.
		sub.checkEnd();
	}
        
}
// end-of-class
