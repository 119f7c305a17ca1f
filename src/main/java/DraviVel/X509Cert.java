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
    static class Structure extends FieldSequence
    {
        CertificateInfo tbs = new CertificateInfo();
        Asn1Node signatureAlgorithm = new Asn1Node();
        Asn1Value signature = new Asn1Value();

        public Structure()
        {
            signature.setTag(3);
        }

        protected Asn1Value[] fields()
        {
            return new Asn1Value[] { tbs, signatureAlgorithm, signature };
        }
    }
}
