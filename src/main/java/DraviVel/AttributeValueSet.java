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
      if (!(items.get(m) instanceof AttributeValue)) {
        throw new Asn1Exception(222, "Type validation error in SetOfAttributeValues.");
      }
      AttributeValue attributeValue = (AttributeValue)items.get(m);
      attributeValue.encode(content);
    }
    content.wrap(tag);
    output.append(content.getBuffer(), content.getOffset(), content.getLength(), content.getMode());
  }
  
  /**
   * Replaces any existing items and reads values until the constructed content ends.
   */
  public void decode(DerReader input)
    throws Asn1Exception
  {
    DerReader content = input.readConstructed();
    checkTag(content);
    items = new Vector();
    while (!content.atEnd())
    {
      AttributeValue attributeValue = new AttributeValue();
      attributeValue.setOptional(false);
      attributeValue.decode(content);
      items.add(attributeValue);
    }
    content.finish();
  }
}
