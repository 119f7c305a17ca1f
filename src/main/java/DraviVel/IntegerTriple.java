package DraviVel;

/**
 * DER SEQUENCE of three IntegerBlock values, encoded and decoded in the same order.
 */
class IntegerTriple
	extends Asn1Value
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
        if (third.present) third.encode(sub);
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
		DerReader sub = channel.readSequence();
		checkTag(sub);
        first.decode(sub);
        second.decode(sub);
        if (third.present) third.decode(sub);
        sub.close();
    }
        
}
// end-of-class
