package DraviVel;

import java.math.BigInteger;

class SshDsaKey
	extends DsaKeyData
{
	/** reads p, g, q, y and x from the key blob, then applies the password */
	public SshDsaKey(byte[] keyData, String providerName)
		{
		// Any read failure is reported as code 280, the same as a wrong password.
		SshKeyReader rdr = new SshKeyReader(keyData);
		try
		{
			// skip the leading fields
			rdr.skip();
			rdr.skip();
			// Read order is p, g, q, y, x. Signum 1 keeps each value non-negative whatever its
			// leading bit.
			prime = new BigInteger(1, rdr.readMpint());
			generator = new BigInteger(1, rdr.readMpint());
			subprime = new BigInteger(1, rdr.readMpint());
			publicValue = new BigInteger(1, rdr.readMpint());
			privateValue = new BigInteger(1, rdr.readMpint());
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
		}
		generateKeys(providerName);
	}
}
// end-of-class
