/*
 * Encodes and decodes a DER SEQUENCE whose items are all ThreePartSequence values; encoding writes
 * each item into a nested buffer and wraps it with the tag.
 */
package DraviVel;

import java.util.Vector;

class PrimeInfoSequence extends Asn1Value
{
  Vector items = new Vector();
  
  public PrimeInfoSequence()
  {
    // SEQUENCE tag
    tag = 48;
  }
  
  public void encode(DerReader output)
    throws Asn1Exception
  {
    DerReader content = new DerReader();
    for (int m = 0; m < items.size(); m++)
    {
      // Encoding fails with code 222 on the first item that is not a ThreePartSequence.
      if (!(items.get(m) instanceof ThreePartSequence)) {
        throw new Asn1Exception(222, "Type validation error in OtherPrimeInfos.");
      }
      ((ThreePartSequence)items.get(m)).encode(content);
    }
    content.wrap(tag);
    output.append(content.getBuffer(), content.getOffset(), content.getLength(), content.getTag());
  }
  
  public void decode(DerReader input)
    throws Asn1Exception
  {
    // The previous items are discarded and each element up to the end of the sequence becomes a
    // new required ThreePartSequence.
    DerReader content = input.readSequence();
    checkTag(content);
    items = new Vector();
    while (!content.atEnd())
    {
      ThreePartSequence threePartSequence = new ThreePartSequence();
      threePartSequence.setOptional(false);
      threePartSequence.decode(content);
      items.add(threePartSequence);
    }
    content.close();
  }
}
