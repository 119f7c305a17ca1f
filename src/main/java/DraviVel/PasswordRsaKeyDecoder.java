/*
 * Reads an RSA private key from DER bytes, then builds JCA key objects from it. It enters the
 * outer sequence, skips its first field and reads the next element. Tag bit tests decide whether
 * to descend one or two layers before the eight integers are read in RSAPrivateKey order.
 */
package DraviVel;

import java.math.BigInteger;

/**
 * Decodes a password-protected RSA key.
 */
class PasswordRsaKeyDecoder extends RsaKeyData {

  public PasswordRsaKeyDecoder(byte[] keyData, String providerName) {
    DerReader reader;
    byte[] attr;

    //Skip over the leading fields
    reader = new DerReader(keyData);

    try {
      reader.enterSequence();
      reader.skipElement();
    }
    catch (Exception e) {
      throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
    }
    attr = reader.readContents();

    // If the element read has tag bit 0x10 set, the next element of the outer reader is read
    // instead. When that one has bit 4 set, its contents are parsed as a new sequence whose first
    // field is skipped.
    if((reader.getTag()&0x10)==16) {
      DerReader inner = new DerReader(attr);

      inner.enterSequence();
      inner.skipElement();

      attr = reader.readContents();

      if((reader.getTag()&4)==4) {
        reader = new DerReader(attr);

        //Skip over the leading fields again
        reader.enterSequence();
        reader.skipElement();

        attr = reader.readContents();
      }
    }
    // On every path, attr must now be the modulus integer (tag bit 2); the same reader then yields
    // the other seven values.
    if((reader.getTag()&2)!=2)
      throw new Asn1Exception(280, "Unknown ASN.1 format for RSA key.");

    // Values are read as unsigned magnitudes. A read failure gets the same wrong-password message
    // as the header step.
    try {
      modulus = new BigInteger(1, attr);
      publicExponent = new BigInteger(1, reader.readContents());
      privateExponent = new BigInteger(1, reader.readContents());
      prime1 = new BigInteger(1, reader.readContents());
      prime2 = new BigInteger(1, reader.readContents());
      exponent1 = new BigInteger(1, reader.readContents());
      exponent2 = new BigInteger(1, reader.readContents());
      coefficient = new BigInteger(1, reader.readContents());
    }
    catch (Exception e) {
      throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
    }
    // All five fields the CRT check needs are set, so generateKeys builds a public key and a CRT
    // private key.
    generateKeys(providerName);
  }
}
