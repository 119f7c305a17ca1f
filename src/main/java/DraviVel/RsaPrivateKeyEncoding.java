/*
 * ASN.1 sequence (tag 48) of a version, eight integer fields and an optional trailing sequence, in
 * RSAPrivateKey order. encode and decode visit the fields in the same order and must stay in step.
 * The optional part's presence flag links them: decode sets it from the next tag, and encode
 * writes the part only when it is set.
 */
package DraviVel;

class RsaPrivateKeyEncoding extends Asn1Value {
  IntegerValue version = new IntegerValue();
  IntegerBlock modulus = new IntegerBlock();
  IntegerBlock publicExponent = new IntegerBlock();
  IntegerBlock privateExponent = new IntegerBlock();
  IntegerBlock prime1 = new IntegerBlock();
  IntegerBlock prime2 = new IntegerBlock();
  IntegerBlock exponent1 = new IntegerBlock();
  IntegerBlock exponent2 = new IntegerBlock();
  IntegerBlock coefficient = new IntegerBlock();
  PrimeInfoSequence optionalField = new PrimeInfoSequence();

  public RsaPrivateKeyEncoding() {
    tag = 48;
  }

  public void encode(DerReader writer) throws Asn1Exception {
    DerReader tmpDerReader = new DerReader();

    version.encode(tmpDerReader);
    modulus.encode(tmpDerReader);
    publicExponent.encode(tmpDerReader);
    privateExponent.encode(tmpDerReader);
    prime1.encode(tmpDerReader);
    prime2.encode(tmpDerReader);
    exponent1.encode(tmpDerReader);
    exponent2.encode(tmpDerReader);
    coefficient.encode(tmpDerReader);

    // Written only when flagged present, as the SEQUENCE that decode reads.
    if(optionalField.isPresent()) {
      optionalField.encode(tmpDerReader);
    }
    // The fields go into a scratch DerReader, which wrap(tag) turns into one element tagged 48;
    // that element is then appended to the caller's writer.
    tmpDerReader.wrap(tag);
    writer.append(tmpDerReader.getBuffer(), tmpDerReader.getOffset(), tmpDerReader.getLength(), tmpDerReader.getTag());
  }

  public void decode(DerReader reader) throws Asn1Exception {
    DerReader seq = reader.readSequence();
    checkTag(seq);
    version.decode(seq);
    modulus.decode(seq);
    publicExponent.decode(seq);
    privateExponent.decode(seq);
    prime1.decode(seq);
    prime2.decode(seq);
    exponent1.decode(seq);
    exponent2.decode(seq);
    coefficient.decode(seq);

    // The optional part is read only when the element after the coefficient has tag 48. Any other
    // tag leaves it marked absent, so a later encode omits it.
    if(seq.peekTag()==48) {
      optionalField.setPresent(true);
      optionalField.decode(seq);
    } else
      optionalField.setPresent(false);
    seq.close();
  }
}
