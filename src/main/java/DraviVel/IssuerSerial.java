package DraviVel;

/**
 * DER SEQUENCE of a DistinguishedName followed by a SerialNumber.
 */
class IssuerSerial
	extends Asn1Sequence
{

	public IssuerSerial () {
		tag = 48;
	}

	// field definitions
	DistinguishedName first = new DistinguishedName();
	SerialNumber second = new SerialNumber();

	/*-----------------------------------------------------------------------
	 |
	 |  Encoding Routines
	 |
	 |---------------------------------------------------------------------*/

	/** encode the instance of the elements into the channel */
	public void encode(DerReader channel)
		throws Asn1Exception
	{
        // The children are encoded first so the SEQUENCE header can carry their total length.
        DerReader sub = new DerReader();
        
        first.encode(sub);
        second.encode(sub);
        sub.wrapWithTag(tag);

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
		// Same order as encode. Trailing content fails at checkEnd.
		DerReader sub = channel.readConstructed();
		checkTag(sub);
        first.decode(sub);
        second.decode(sub);
        sub.checkEnd();
    }
        
}
// end-of-class
