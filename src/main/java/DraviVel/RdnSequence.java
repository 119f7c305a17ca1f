/*
 * Encodes and decodes a DER SEQUENCE of Rdn items held in rdns, in order. Encoding rejects any
 * non-Rdn entry with code 222. Decoding replaces the vector and reads Rdn items until the sequence
 * ends.
 */
package DraviVel;

import java.util.Vector;

class RdnSequence extends Asn1Value
{
	public RdnSequence()
	{
		tag = 0x30; // 48
	}

	Vector rdns = new Vector();

	public void encode(DerReader dr) throws Asn1Exception
	{
		DerReader r = new DerReader();
		for(int i = 0; i < rdns.size(); i++)
		{
			if (rdns.get(i) instanceof Rdn)
				((Rdn) rdns.get(i)).encode(r);
			else
				throw new Asn1Exception(222, "Type validation error in RDNSequence.");
		}
		r.wrap(tag);
		dr.append(r.getBuffer(), r.getOffset(), r.getLength(), r.getTag());
	}

	public void decode(DerReader dr) throws Asn1Exception
	{
		dr = dr.readSequence();
		checkTag(dr);
		rdns = new Vector();
		while (!dr.atEnd())
		{
			Rdn rdn = new Rdn();
			rdn.decode(dr);
			rdns.add(rdn);
		}
		dr.close();
	}
}
