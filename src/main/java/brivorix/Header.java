/*
 * Wraps a DraviVel.HeaderSettings object as a public field/value pair, forwarding reads and writes
 * to it. The package constructor and getDelegate let list code move between this wrapper and the
 * settings object without copying, so both sides see the same state.
 */
package brivorix;

public class Header implements Cloneable {

  private DraviVel.HeaderSettings delegate = null;

  public Header() {
    delegate = new DraviVel.HeaderSettings();
  }//Header

  /**
   * Builds fresh settings directly from the given field and value, bypassing the setters.
   */
  public Header(String pField, String pValue) {
    delegate = new DraviVel.HeaderSettings(pField, pValue);
  }//Header

  Header(DraviVel.HeaderSettings delegate) {
    this.delegate = delegate;
  }//Header

  DraviVel.HeaderSettings getDelegate() {
    return this.delegate;
  }//getDelegate

  public String getField() {

    return delegate.getField();
  }//getField

  /**
   * The setters turn Asn1Exception into BrivoRixException with the same code.
   */
  public void setField(String nf) throws BrivoRixException {

    try {
      delegate.setField(nf);
    }
    catch (DraviVel.Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }//setField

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
    // The copy wraps the settings object's clone, leaving this Header's delegate out of the new
    // instance.
    return new Header((DraviVel.HeaderSettings)delegate.clone());
  }//clone

}//Header
