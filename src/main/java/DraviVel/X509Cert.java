package DraviVel;

/**
 * An X.509 certificate read from its DER encoding. The encoding is kept as it was read, so the
 * thumbprints and byte comparisons see the certificate's own bytes.
 */
class X509Cert
{
    Structure structure = new Structure();
    private byte[] encoded = new byte[0];

    public void parse(byte[] data) throws Asn1Exception
    {
        structure.parse(data);
        encoded = ByteUtil.copy(data);
    }

    public byte[] getEncoded()
    {
        return encoded;
    }

    /**
     * Certificate: a SEQUENCE of the TBSCertificate, the signature algorithm and the signature
     * BIT STRING.
     */
    static class Structure extends Asn1Value
    {
        CertificateInfo tbs = new CertificateInfo();
        Asn1Node signatureAlgorithm = new Asn1Node();
        Asn1Value signature = new Asn1Value();

        public Structure()
        {
            tag = 48;
            signature.setTag(3);
        }

        public void encode(DerReader wr) throws Asn1Exception
        {
            DerReader wr2 = new DerReader();
            tbs.encode(wr2);
            signatureAlgorithm.encode(wr2);
            signature.encode(wr2);
            wr2.wrap(tag);
            wr.append(wr2.getBuffer(), wr2.getOffset(), wr2.getLength(), wr2.getTag());
        }

        public void decode(DerReader rd) throws Asn1Exception
        {
            DerReader rd2 = rd.readSequence();
            checkTag(rd2);
            tbs.decode(rd2);
            signatureAlgorithm.decode(rd2);
            signature.decode(rd2);
            rd2.close();
        }
    }
}
