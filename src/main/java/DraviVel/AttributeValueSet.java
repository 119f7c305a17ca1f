package DraviVel;

import java.util.Vector;

class AttributeValueSet extends Asn1Value
{
  Vector items = new Vector();
  
  public AttributeValueSet()
  {
    // SET tag
    tag = 49;
  }
  
  /**
   * Every item must be an AttributeValue. Items are written in list order, not sorted, inside one
   * SET.
   */
  public void encode(DerReader output)
    throws Asn1Exception
  {
    DerReader content = new DerReader();
    for (int m = 0; m < items.size(); m++)
    {
      if (!(items.get(m) instanceof Asn1Value)) {
        throw new Asn1Exception(222, "Type validation error in SetOfAttributeValues.");
      }
      Asn1Value attributeValue = (Asn1Value)items.get(m);
      attributeValue.encode(content);
    }
    content.wrap(tag);
    output.append(content.getBuffer(), content.getOffset(), content.getLength(), content.getTag());
  }
  
  /**
   * Replaces any existing items and reads values until the constructed content ends.
   */
  public void decode(DerReader input)
    throws Asn1Exception
  {
    DerReader content = input.readSequence();
    checkTag(content);
    items = new Vector();
    while (!content.atEnd())
    {
      Asn1Value attributeValue = newItem();
      attributeValue.setOptional(false);
      attributeValue.decode(content);
      items.add(attributeValue);
    }
    content.close();
  }
  
  /**
   * A new item to decode into: an AttributeValue of any type here; subclasses that hold a set of
   * another type give theirs.
   */
  protected Asn1Value newItem()
  {
    return new Asn1Value();
  }
}
