/*
 * Decodes DER private-key bytes into the inherited DSA prime, subprime, generator, optional public
 * value and private value, then calls generateKeys with the provider name. Any decoding failure is
 * reported as Asn1Exception 280.
 */
package DraviVel;

import java.math.BigInteger;

class DsaKeyDecoder extends DsaKeyData
{
	DsaKeyDecoder(byte[] privKeySection, String providerName)
	{
		try{
		DerReader derPriv = new DerReader(privKeySection);
		DerReader keySeq = derPriv;
		try{derPriv.enterSequence(); derPriv.skipElement(); }
		catch(Exception e)
		{
			throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
		}
		// the key data (prime, subprime, generator) follows
		byte[] keydata = derPriv.readContents();
		// A second element with the SEQUENCE bit 0x10 set is an algorithm identifier. Its first
		// element is skipped and the next one opened, so keySeq reads p, q and g from there.
		// Otherwise keydata already holds the prime and keySeq is the outer reader.
		boolean hasSubkey = (derPriv.getTag() & 0x10) == 0x10;
		if( hasSubkey )
		{
			// now unencode the subkey
			DerReader subkey = new DerReader(keydata);
			subkey.skipElement();
			keySeq = new DerReader(subkey.readContents());
			keydata = keySeq.readContents();
		}
		if( (keySeq.getTag() & 0x02) == 0x02 ) // Is integer...
			prime = new BigInteger(1, keydata );
		else
			throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");

		subprime = new BigInteger(1, keySeq.readContents());
		generator = new BigInteger(1, keySeq.readContents());

		byte[] bytes = derPriv.readContents();
		if( (derPriv.getTag() & 0x04) == 0x04 ) // Is octet string...
		{
			derPriv = new DerReader(bytes);
			bytes = derPriv.readContents();
		}
		if( (derPriv.getTag() & 0x02) != 0x02 ) // Not an integer...
			throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
		// When two integers follow the parameters, the first is the public value and the second
		// the private value. With only one, it is the private value.
		if( !derPriv.atEnd() ) // a second value follows
		{
			publicValue = new BigInteger(1, bytes);
			bytes = derPriv.readContents();
			if( (derPriv.getTag() & 0x02) != 0x02  ) // Not an integer...
				throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
		}
		privateValue = new BigInteger(1, bytes);
		}
		catch(Exception e)
		{
			throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
		}
		generateKeys(providerName);
	}

}
