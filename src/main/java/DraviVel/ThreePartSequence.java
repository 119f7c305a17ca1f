/*
 * ASN.1 sequence (tag 48) of three integers. encode collects x, y and z in a scratch DerReader,
 * wraps it with tag 48 and appends it to the writer; decode reads them back in the same order, so
 * the two must stay in step.
 */
package DraviVel;

class ThreePartSequence extends Asn1Value {
  IntegerValue x = new IntegerValue();
  IntegerValue y = new IntegerValue();
  IntegerValue z = new IntegerValue();

  public ThreePartSequence() {
    tag = 48;
  }

  public void encode(DerReader writer) throws Asn1Exception {
    DerReader tmpDerReader = new DerReader();
    x.encode(tmpDerReader);
    y.encode(tmpDerReader);
    z.encode(tmpDerReader);
    tmpDerReader.wrap(tag);
    writer.append(tmpDerReader.getBuffer(), tmpDerReader.getOffset(), tmpDerReader.getLength(), tmpDerReader.getTag());
  }

  public void decode(DerReader reader) throws Asn1Exception {
    DerReader seq = reader.readSequence();
    checkTag(seq);
    x.decode(seq);
    y.decode(seq);
    z.decode(seq);
    seq.close();
  }
}
