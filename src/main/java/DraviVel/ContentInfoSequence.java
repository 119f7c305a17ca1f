package DraviVel;

/**
 * AuthenticatedSafe: a SEQUENCE of ContentInfo, each plain or password-encrypted SafeContents.
 */
class ContentInfoSequence extends AttributeValueSet
{
  public ContentInfoSequence()
  {
    tag = 48;
  }

  protected Asn1Value newItem()
  {
    return new Asn1Integer();
  }
}
