package DraviVel;

import java.math.BigInteger;

class DerRsaKey
	extends RsaKeyData
{
	public DerRsaKey(byte[] keyData, String providerName)
		{
		byte[] buf;
		// Every decoding failure below raises code 280.
		DerReader rdr = new DerReader(keyData);
		try
		{
			rdr.enterSequence();		// skip sequence, and get the next element
			buf = rdr.readContents();
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
		}

		// wrapped form: skip the inner header and integer, then take the next element
		if ((rdr.getTag() & 0x10) == 16)
		{
			DerReader another = new DerReader(buf);
			another.enterSequence();
			another.skipElement();
			buf = rdr.readContents();
		}

		// nested form: drop the leading byte and read the inner sequence
		if ((rdr.getTag() & 3) == 3)
		{
			byte result = buf[0];
			rdr = new DerReader(ByteUtil.subArray(buf, 1, buf.length-1));
			rdr.enterSequence();
			buf = rdr.readContents();
		}

		// now we're expecting an integer
		if ((rdr.getTag() & 2) != 2)
		{
			// An element without the INTEGER bits cannot be read as a modulus.
			throw new Asn1Exception(280, "Unknown ASN.1 format for RSA key.");
		}

		try
		{
			// The modulus comes from the current contents and the public exponent from the next
			// element. Signum 1 keeps both non-negative.
			modulus = new BigInteger (1, buf);
			publicExponent = new BigInteger (1, rdr.readContents());
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
		}
		generateKeys (providerName);
	}
}
