package DraviVel;

/**
 * DER SEQUENCE of a RdnSequence followed by a IntegerBlock.
 */
class IssuerSerial
	extends Asn1Value
{

	public IssuerSerial () {
		tag = 48;
	}

	// field definitions
	RdnSequence first = new RdnSequence();
	IntegerBlock second = new IntegerBlock();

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
		// Same order as encode. Trailing content fails at close.
		DerReader sub = channel.readSequence();
		checkTag(sub);
        first.decode(sub);
        second.decode(sub);
        sub.close();
    }
        
}
// end-of-class
