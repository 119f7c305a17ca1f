package DraviVel;

/**
 * DER SEQUENCE of two IntegerBlock values, such as the modulus and exponent of an RSA public key.
 */
class DualFieldSequence extends IntegerTriple
{
	public DualFieldSequence()
	{
		third.setPresent(false);
	}
}
