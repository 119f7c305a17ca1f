package brivorix;

import DraviVel.AggregateEngine;
import DraviVel.Marker;
import DraviVel.Asn1Exception;
import DraviVel.LicenseChecker;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * Bean front end over AggregateEngine; every engine Asn1Exception surfaces as BrivoRixException.
 */
public class Ofxaggregate implements Marker,Serializable {

  private transient String aboutText = null;

  /**
   * The setter ignores its input, and the text always comes from AboutPropertyEditor.
   */
  public String getAbout() { return AboutPropertyEditor.getAboutText(); }
  public void setAbout(String about) {}

  private AggregateEngine engine = null;
  /**
   * Transient, so a deserialized instance starts with no listener attached.
   */
  private transient OfxaggregateEventListener listener = null;

  /**
   * Runtime License Key
   */
  private String runtimeLicense = null;
  private boolean licenseChecked = false;

  /**
   * Creates a new Ofxaggregate object.
   */
  public Ofxaggregate() {
    // Setup errors are ignored, and constructing is cleared even when a setter throws.
    try {
      engine = new AggregateEngine(this,this);
      // Set only while the defaults below are applied.
      engine.initializing = true;
      engine.setGuiAvailable(Beans.isGuiAvailable());
      engine.setInput("");
      engine.moveTo("");
    } catch(Asn1Exception ex) {}
    engine.initializing = false;
  }

  // Ofxaggregate properties

  /**
   * The full text of the current aggregate.
   */
  public String getAggregate() {
    return engine.getCurrentMarkup();
  }
  public void setAggregate(String aggregate)
      throws BrivoRixException {
    try {
      engine.setInput(aggregate);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Collection of namespaces in the current namespace stack.
   */
  public XMLNamespaceList getNamespaces() {
    // A new read-only wrapper is built on every call.
    return (new XMLNamespaceList(
        engine.getNamespaces(),true));
  }

  /**
   * Collection of child elements of the current element.
   */
  public XMLElementList getXChildren() {
    return (new XMLElementList(
        engine.getXChildren(),true));
  }

  /**
   * The name of the current element.
   */
  public String getXElement() {
    return engine.getCurrentName();
  }

  /**
   * The namespace of the current element.
   */
  public String getXNamespace() {
    return engine.getXNamespace();
  }

  /**
   * The parent of the current element.
   */
  public String getXParent() {
    return engine.getXParent();
  }

  /**
   * Provides a way to point to a specific element in the document.
   */
  public String getXPath() {
    return engine.getCurrentPath();
  }
  public void setXPath(String XPath)
      throws BrivoRixException {
    try {
      engine.moveTo(XPath);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The prefix of the current element.
   */
  public String getXPrefix() {
    return engine.getXPrefix();
  }

  /**
   * The text of the current element.
   */
  public String getXText() {
    return engine.getText();
  }

  // Ofxaggregate methods

  /**
   * Runtime License Key
   */
  public String getRuntimeLicense() {
    // A key set by the caller takes precedence over the machine key lookup.
    if (this.runtimeLicense != null &&
        this.runtimeLicense.length() > 0) {
      return this.runtimeLicense;
    }
    try {
      // Any failure is swallowed and leaves the field null, so the getter then returns an empty
      // string.
      this.runtimeLicense = LicenseChecker.checkMachineKey(30,
        ownerClass == null ? (ownerClass = classForName("brivorix.Ofxaggregate")) : ownerClass, new int[1]);
    } catch (Exception ex) {}
    return this.runtimeLicense == null ? "" : this.runtimeLicense;
  }
  /**
   * Null or empty input is ignored, and a single dash clears the stored key.
   */
  public void setRuntimeLicense(String string) {
    if (string != null && string.length() > 0)
      this.runtimeLicense = string;
    if ("-".equals(string))
      this.runtimeLicense = null;
  }

  /**
   * Configures the component with the specified configuration data.
   */
  public String config(String configurationString)
      throws BrivoRixException {
    try {
      // The flag is set only after checkRuntimeKey returns, so a check that throws runs again on
      // the next call.
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(30,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxaggregate")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      return (engine.config(configurationString));
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Verify whether the XPath exists in the aggregate.
   */
  public boolean hasXPath(String XPath)
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(30,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxaggregate")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      return (engine.hasPath(XPath));
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  // Ofxaggregate Events

  public synchronized void addOfxaggregateEventListener(OfxaggregateEventListener l) throws TooManyListenersException {
    // Only one listener is kept, and adding one replaces the previous one.
    listener = l;
  }

  public synchronized void removeOfxaggregateEventListener(OfxaggregateEventListener l) {
    // Clears the listener whatever argument is passed.
    listener = null;
  }

  /**
   * Cached after the first lookup so later calls skip Class.forName.
   */
  static Class ownerClass;
  /**
   * A missing class becomes NoClassDefFoundError, an Error that callers need not declare.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
