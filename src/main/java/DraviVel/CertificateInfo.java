package DraviVel;

/**
 * DER SEQUENCE with an optional [0] element, six fixed elements in order, then optional [1], [2]
 * and [3] elements.
 */
class CertificateInfo extends Asn1Value
{

	// instance constructor

	public CertificateInfo() {
		// 48 is the universal SEQUENCE tag (0x30); 161 to 163 are the constructed context tags [1]
		// to [3].
		tag = 48;
		issuerUniqueID.setTag(161);
		subjectUniqueID.setTag(162);
		extensions.setTag(163);
		// The optional elements stay absent until decode finds them or a caller marks them
		// present.
		issuerUniqueID.setPresent(false);
		subjectUniqueID.setPresent(false);
		extensions.setPresent(false);
		// The [0] element gets an empty value so it can be encoded or decoded without a null
		// check.
		version.value = new IntegerValue();
	}

	// field definitions
	TaggedValue version = new TaggedValue(160);
	IntegerBlock serialNumber = new IntegerBlock();
	Asn1Node signature = new Asn1Node();
	RdnSequence issuer = new RdnSequence();
	StringPairSequence validity = new StringPairSequence();
	RdnSequence subject = new RdnSequence();
	PublicKeyInfo publicKeyInfo = new PublicKeyInfo();

	// optional explicitly tagged fields [1], [2] and [3]
    Asn1Value issuerUniqueID = new Asn1Value();
    Asn1Value subjectUniqueID = new Asn1Value();
    Asn1Value extensions = new Asn1Value();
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
		// header, its tag and length, is written.
		DerReader sub = new DerReader();
        
		if (version.present) version.encode(sub);
		serialNumber.encode(sub);
		signature.encode(sub);
		issuer.encode(sub);
		validity.encode(sub);
		subject.encode(sub);
		publicKeyInfo.encode(sub);

		// check optional fields, set to present, encode
		if(issuerUniqueID.isPresent()) {
			issuerUniqueID.setTag(161);
			issuerUniqueID.encode(sub);
		}
		
		// check optional fields, set to present, encode
		if(subjectUniqueID.isPresent()) {
			subjectUniqueID.setTag(162);
			subjectUniqueID.encode(sub);
		}
		
		// check optional fields, set to present, encode
		if(extensions.isPresent()) {
			extensions.setTag(163);
			extensions.encode(sub);
		}
		sub.wrap(tag);

		channel.append(sub.getBuffer(), sub.getOffset(), sub.getLength(), sub.getTag());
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
		DerReader sub = channel.readSequence();
		checkTag(sub);
		// The [0] element is detected by peeking, so a missing one is marked absent rather than
		// raising an error.
		if (sub.peekTag() == 160)
			version.decode(sub);
		else
			version.setPresent(false);
		
		serialNumber.decode(sub);
		signature.decode(sub);
		issuer.decode(sub);
		validity.decode(sub);
		subject.decode(sub);
		publicKeyInfo.decode(sub);
		// check optional tags, decode if present
		if (sub.peekTag() == 161) {
			issuerUniqueID.setPresent(true);
			issuerUniqueID.decode(sub);
		}
		
		// check optional tags, decode if present
		if (sub.peekTag() == 162) {
			subjectUniqueID.setPresent(true);
			subjectUniqueID.decode(sub);
		}
		
		// check optional tags, decode if present
		if (sub.peekTag() == 163) {
			extensions.setPresent(true);
			extensions.decode(sub);
		}
		
		// Trailing content after [3] makes decoding fail.
		sub.close();
	}
        
}
// end-of-class
