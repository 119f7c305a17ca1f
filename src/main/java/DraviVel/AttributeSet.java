package DraviVel;

/**
 * The attributes of a PKCS#12 bag: a SET of Pkcs9Attribute.
 */
class AttributeSet extends AttributeValueSet
{
  protected Asn1Value newItem()
  {
    return new Pkcs9Attribute();
  }
}
