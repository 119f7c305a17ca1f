package DraviVel;

/**
 * AuthenticatedSafe: a SEQUENCE of ContentInfo, each plain or password-encrypted SafeContents.
 */
class AuthenticatedSafe extends AttributeValueSet
{
  public AuthenticatedSafe()
  {
    tag = 48;
  }

  protected Asn1Value newItem()
  {
    return new ContentInfo();
  }
}
