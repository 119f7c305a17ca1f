package DraviVel;

/**
 * DER SEQUENCE of three IntegerBlock values, encoded and decoded in the same order.
 */
class IntegerTriple
	extends Asn1Sequence
{

	public IntegerTriple () {
			tag = 48;
	}

	// field definitions
	IntegerBlock first = new IntegerBlock();
	IntegerBlock second = new IntegerBlock();
	IntegerBlock third = new IntegerBlock();

	/*-----------------------------------------------------------------------
	 |
	 |  Encoding Routines
	 |
	 |---------------------------------------------------------------------*/

	/** encode the instance of the elements into the channel */
	public void encode(DerReader channel)
		throws Asn1Exception
	{
        DerReader sub = new DerReader();
        
        first.encode(sub);
        second.encode(sub);
        third.encode(sub);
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
		DerReader sub = channel.readConstructed();
		checkTag(sub);
        first.decode(sub);
        second.decode(sub);
        third.decode(sub);
        sub.checkEnd();
    }
        
}
// end-of-class
