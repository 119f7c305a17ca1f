package DraviVel;

import java.math.BigInteger;

/**
 * An "ssh-rsa" public key: the exponent and the modulus follow the algorithm name.
 */
class SshRsaPublicKey extends RsaKeyData
{
	public SshRsaPublicKey(SshKeyReader rdr, String providerName)
	{
		try
		{
			publicExponent = new BigInteger(1, rdr.readBytes());
			modulus = new BigInteger(1, rdr.readBytes());
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280, "Unknown SSH format for RSA key.");
		}
		generateKeys(providerName);
	}
}
