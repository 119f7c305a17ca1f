package DraviVel;

/**
 * SubjectPublicKeyInfo: a SEQUENCE of the key's algorithm identifier and a BIT STRING holding the
 * key. An RSA key (rsaEncryption) is read as a DualFieldSequence of modulus and exponent, a DSA key
 * (id-dsa) as the IntegerBlock y; any other key (an EC point, say) is no DER element and is kept
 * as its raw bytes.
 */
class PublicKeyInfo extends Asn1Value
{
    Asn1Node algorithm = new Asn1Node();
    Asn1Value publicKey = new Asn1Value();
    byte[] rawKey = null;

    public PublicKeyInfo()
    {
        tag = 48;
    }

    public void encode(DerReader wr) throws Asn1Exception
    {
        DerReader wr2 = new DerReader();
        algorithm.encode(wr2);
        // The BIT STRING starts with its count of unused bits, which is 0 for a key.
        byte[] key = (rawKey != null) ? rawKey : publicKey.getEncoded();
        byte[] bits = new byte[key.length + 1];
        System.arraycopy(key, 0, bits, 1, key.length);
        wr2.writeValue(bits, 3);
        wr2.wrap(tag);
        wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
    }

    public void decode(DerReader rd) throws Asn1Exception
    {
        DerReader rd2 = rd.readSequence();
        checkTag(rd2);
        algorithm.decode(rd2);
        byte[] bits = rd2.readContents();
        if (rd2.getTag() != 3 || bits.length == 0)
            throw new Asn1Exception(202, "Invalid DER data: the public key is not a BIT STRING.");
        rd2.close();
        rawKey = null;
        if (algorithm.oid.value.equals("1.2.840.113549.1.1.1"))
            publicKey = new DualFieldSequence();
        else if (algorithm.oid.value.equals("1.2.840.10040.4.1"))
            publicKey = new IntegerBlock();
        else
        {
            publicKey = new Asn1Value();
            rawKey = ByteUtil.subArray(bits, 1, bits.length - 1);
            return;
        }
        publicKey.parse(ByteUtil.subArray(bits, 1, bits.length - 1));
    }
}
