package DraviVel;

import java.math.BigInteger;

/**
 * An "ssh-dss" public key: p, q, g and y follow the algorithm name.
 */
class SshDsaPublicKey extends DsaKeyData
{
	public SshDsaPublicKey(SshKeyReader rdr, String providerName)
	{
		try
		{
			prime = new BigInteger(1, rdr.readBytes());
			subprime = new BigInteger(1, rdr.readBytes());
			generator = new BigInteger(1, rdr.readBytes());
			publicValue = new BigInteger(1, rdr.readBytes());
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280, "Unknown SSH format for DSA key.");
		}
		generateKeys(providerName);
	}
}
