/*
 * Exposes firewall settings as a bean by forwarding every getter and setter to a
 * DraviVel.FirewallSettings object it holds. The public constructor creates a fresh settings
 * object, while the package constructor adopts one that already exists, which is how FirewallList
 * gives out Firewall views over stored settings. The fwNone to fwSOCKS5 constants give the numbers
 * 0 to 3 for the firewall type.
 */
package brivorix;

public class Firewall implements Cloneable {

  public static final int
    fwNone = 0,
    fwTunnel = 1,
    fwSOCKS4 = 2,
    fwSOCKS5 = 3;

  private DraviVel.FirewallSettings delegate = null;

  public Firewall() {
    delegate = new DraviVel.FirewallSettings();
  }//Firewall

  /**
   * No copy is made, so this wrapper and whoever passed the settings object see each other's
   * changes.
   */
  Firewall(DraviVel.FirewallSettings delegate) {
    this.delegate = delegate;
  }//Firewall

  DraviVel.FirewallSettings getDelegate() {
    return this.delegate;
  }//getDelegate

  public int getFirewallType() {

    return delegate.getType();
  }//getFirewallType

  /**
   * Each setter rethrows the settings object's Asn1Exception as BrivoRixException, keeping its
   * code.
   */
  public void setFirewallType(int fwt) throws BrivoRixException {

    try {
      // The int goes through unchecked here, so an out-of-range number such as 7 reaches setType
      // unchanged and any rejection comes from the settings object.
      delegate.setType(fwt);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setFirewallType

  public String getHost() {

    return delegate.getHost();
  }//getHost

  public void setHost(String h) throws BrivoRixException {

    try {
      delegate.setHost(h);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setHost

  public String getPassword() {

    return delegate.getPassword();
  }//getPassword

  public void setPassword(String pw) throws BrivoRixException {

    try {
      delegate.setPassword(pw);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setPassword

  public int getPort() {

    return delegate.getPort();
  }//getPort

  public void setPort(int p) throws BrivoRixException {

    try {
      delegate.setPort(p);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setPort

  public String getUser() {

    return delegate.getUser();
  }//getUser

  public void setUser(String u) throws BrivoRixException {

    try {
      delegate.setUser(u);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setUser

  public Object clone() throws CloneNotSupportedException {
    // The copy wraps the settings object's own clone, so it is exactly as deep as that clone and
    // never shares this instance's delegate reference.
    return new Firewall((DraviVel.FirewallSettings)delegate.clone());
  }//clone

}//Firewall
