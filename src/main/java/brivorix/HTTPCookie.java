/*
 * Wraps a DraviVel.CookieSettings object as a public cookie, forwarding each accessor to it. Only
 * name and value can be changed through this class; domain, expiration, path and secure are
 * read-only here. The two-argument constructor builds settings from a name and value, and the
 * package constructor adopts a settings object without copying it so HTTPCookieList can give out
 * views over its stored entries.
 */
package brivorix;

public class HTTPCookie implements Cloneable {

  private DraviVel.CookieSettings delegate = null;

  public HTTPCookie() {
    delegate = new DraviVel.CookieSettings();
  }//HTTPCookie

  public HTTPCookie(String pName, String pValue) {
    delegate = new DraviVel.CookieSettings(pName, pValue);
  }//HTTPCookie

  HTTPCookie(DraviVel.CookieSettings delegate) {
    this.delegate = delegate;
  }//HTTPCookie

  DraviVel.CookieSettings getDelegate() {
    return this.delegate;
  }//getDelegate

  public String getDomain() {

    return delegate.getDomain();
  }//getDomain

  public String getExpiration() {

    return delegate.getExpiration();
  }//getExpiration

  public String getName() {

    return delegate.getName();
  }//getName

  /**
   * The setters turn Asn1Exception from the settings object into BrivoRixException with the same
   * code.
   */
  public void setName(String nn) throws BrivoRixException {

    try {
      delegate.setName(nn);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setName

  public String getPath() {

    return delegate.getPath();
  }//getPath

  public boolean getSecure() {

    // Maps the bean-style getSecure onto the settings object's isSecure.
    return delegate.isSecure();
  }//getSecure

  public String getValue() {

    return delegate.getValue();
  }//getValue

  public void setValue(String nv) throws BrivoRixException {

    try {
      delegate.setValue(nv);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setValue

  public Object clone() throws CloneNotSupportedException {
    // Returns a new HTTPCookie around the settings object's clone, never this instance's delegate.
    return new HTTPCookie((DraviVel.CookieSettings)delegate.clone());
  }//clone

}//HTTPCookie
