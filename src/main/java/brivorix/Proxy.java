package brivorix;

/**
 * Public wrapper over the web proxy credentials. Every call reads or writes that object, and the
 * wrapper keeps no state of its own.
 */
public class Proxy implements Cloneable {

  private DraviVel.ProxyCredentials delegate = null;

  public Proxy() {
    delegate = new DraviVel.ProxyCredentials();
  }//Proxy

  /**
   * Keeps the given credentials object instead of copying it, so changes made through this
   * wrapper show wherever that object is held.
   */
  Proxy(DraviVel.ProxyCredentials delegate) {
    this.delegate = delegate;
  }//Proxy

  DraviVel.ProxyCredentials getProxyConfig() {
    return this.delegate;
  }//getProxyConfig

  public String getHost() {

    return delegate.getHost();
  }//getHost

  public void setHost(String h) {

    delegate.setHost(h);
  }//setHost

  public String getPassword() {

    return delegate.getPassword();
  }//getPassword

  public void setPassword(String pw) {

    delegate.setPassword(pw);
  }//setPassword

  public int getPort() {

    return delegate.getPort();
  }//getPort

  public void setPort(int p) {

    delegate.setPort(p);
  }//setPort

  public String getUser() {

    return delegate.getUser();
  }//getUser

  public void setUser(String u) {

    delegate.setUser(u);
  }//setUser

  /**
   * The copy wraps the credentials object's clone, not the shared object itself.
   */
  public Object clone() throws CloneNotSupportedException {
    return new Proxy((DraviVel.ProxyCredentials)delegate.clone());
  }//clone

}//Proxy
