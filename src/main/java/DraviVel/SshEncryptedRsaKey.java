package DraviVel;

import java.math.BigInteger;

class SshEncryptedRsaKey
	extends RsaKeyData
{
	/** reads e, d, n, u, p and q from the decrypted key blob; the CRT exponents are derived */
	public SshEncryptedRsaKey(byte[] keyData, String providerName)
	{
		// Any read failure is reported as code 280, the same as a wrong password.
		SshKeyReader rdr = new SshKeyReader(keyData);
		try
		{
			// skip the length of the key data
			rdr.skip();
			publicExponent = new BigInteger(1, rdr.readMpint());
			privateExponent = new BigInteger(1, rdr.readMpint());
			modulus = new BigInteger(1, rdr.readMpint());
			// u is the inverse of p mod q, so p is taken as the second prime and q as the first
			coefficient = new BigInteger(1, rdr.readMpint());
			prime2 = new BigInteger(1, rdr.readMpint());
			prime1 = new BigInteger(1, rdr.readMpint());
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
		}
		generateKeys(providerName);
	}
}
