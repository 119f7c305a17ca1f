/*
 * Exposes a BaseRequest engine as a JavaBean for sending batched OFX requests: each property
 * accessor delegates to the engine and rethrows Asn1Exception as BrivoRixException, while
 * firewall, proxy and certificate values are wrapped in new wrapper objects on every read. The
 * operations config, postRequest, readOFXDataFile, reset and writeOFXDataFile share one flag that
 * gates a runtime license check until it passes once. The fire methods, which implement
 * ConnectionListener, build event objects for the one registered listener. A throwable from that
 * listener becomes an error event plus a report to the engine.
 */
package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.BaseRequest;
import DraviVel.ConnectionListener;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;
import DraviVel.ProxyCredentials;
import DraviVel.CertificateCore;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * Bean over BaseRequest; it is the engine's ConnectionListener and relays each callback to a single
 * listener.
 */
public class Ofxbatch implements ConnectionListener,Serializable {

  private transient String aboutText = null;

  public String getAbout() { return AboutPropertyEditor.getAboutText(); }
  /**
   * The argument is discarded, so getAbout always returns the shared text from
   * AboutPropertyEditor.
   */
  public void setAbout(String about) {}

  /**
   * Created once in the constructor; every property and operation reads or writes this one engine.
   */
  private BaseRequest engine = null;
  /**
   * Holds at most one listener. It is transient, so it is not serialized, and while it is null
   * every fire method does nothing.
   */
  private transient OfxbatchEventListener listener = null;

  /**
   * Runtime License Key
   */
  private String runtimeLicense = null;
  /**
   * Becomes true only after checkRuntimeKey returns normally, so a failed check leaves it false
   * and the next operation checks again; one pass covers all five operations.
   */
  private boolean licenseChecked = false;

  /**
   * Creates a new Ofxbatch object.
   */
  public Ofxbatch() {
    try {
      // Both constructor arguments are this object, which also implements ConnectionListener.
      engine = new BaseRequest(this,this);
      // initializing stays true while the defaults below are applied and is cleared afterwards
      // even if a setter throws, because the Asn1Exception is swallowed.
      engine.initializing = true;
      engine.setGuiAvailable(Beans.isGuiAvailable());
      engine.setFIId("");
      engine.setFIOrganization("");
      engine.setFIUrl("");
      engine.setOFXAppId("");
      engine.setOFXAppVersion("");
      engine.setOFXPassword("");
      engine.setOFXUser("");
      // Defaults: empty strings for every identity and credential field, and a timeout of 60.
      engine.setTimeout(60);
    } catch(Asn1Exception ex) {}
    engine.initializing = false;
  }

  // Ofxbatch properties

  /**
   * The financial institution's unique ID.
   */
  public String getFIId() {
    return engine.getFIId();
  }
  public void setFIId(String FIId)
      throws BrivoRixException {
    try {
      engine.setFIId(FIId);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The name of the financial institution.
   */
  public String getFIOrganization() {
    return engine.getFIOrganization();
  }
  public void setFIOrganization(String FIOrganization)
      throws BrivoRixException {
    try {
      engine.setFIOrganization(FIOrganization);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Configuration object for firewall properties.
   */
  public Firewall getFirewall() {
    FirewallSettings settings = engine.getFirewall();
    // A fresh Firewall wraps the engine's settings on every call; the result is null when the
    // engine has none.
    return settings != null
        ? (new Firewall(settings)) : null;
  }
  public void setFirewall(Firewall firewall)
      throws BrivoRixException {
    try {
      // A null firewall is passed on as null; otherwise its delegate settings are handed to the
      // engine.
      engine.setFirewall(firewall != null
          ? firewall.getDelegate() : null);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The URL of the financial institution's OFX host website.
   */
  public String getFIUrl() {
    return engine.getFIUrl();
  }
  public void setFIUrl(String FIUrl)
      throws BrivoRixException {
    try {
      engine.setFIUrl(FIUrl);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The name of the application to be identified to the FI.
   */
  public String getOFXAppId() {
    return engine.getOFXAppId();
  }
  public void setOFXAppId(String OFXAppId)
      throws BrivoRixException {
    try {
      engine.setOFXAppId(OFXAppId);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The version number of the application.
   */
  public String getOFXAppVersion() {
    return engine.getOFXAppVersion();
  }
  public void setOFXAppVersion(String OFXAppVersion)
      throws BrivoRixException {
    try {
      engine.setOFXAppVersion(OFXAppVersion);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Collection of OFXBatchItem items.
   */
  public OFXBatchItemList getOFXBatchItems() {
    // Returns a new list object over the engine's batch items on every call, with read-only off.
    return (new OFXBatchItemList(
        engine.getBatchItems(),false));
  }

  /**
   * The OFX password associated with the OFX user name.
   */
  public String getOFXPassword() {
    return engine.getOFXPassword();
  }
  public void setOFXPassword(String OFXPassword)
      throws BrivoRixException {
    try {
      engine.setOFXPassword(OFXPassword);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The user's OFX user name.
   */
  public String getOFXUser() {
    return engine.getOFXUser();
  }
  public void setOFXUser(String OFXUser)
      throws BrivoRixException {
    try {
      engine.setOFXUser(OFXUser);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Configuration object for proxy server properties.
   */
  public Proxy getProxy() {
    ProxyCredentials credentials = engine.getProxyCredentials();
    // As with getFirewall, a new Proxy is built per call, or null is returned when the engine has
    // no credentials.
    return credentials != null
        ? (new Proxy(credentials)) : null;
  }
  public void setProxy(Proxy proxy)
      throws BrivoRixException {
    try {
      engine.setProxyCredentials(proxy != null
          ? proxy.getProxyConfig() : null);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The server certificate to accept.
   */
  public Certificate getSSLAcceptServerCert() {
    CertificateCore cert = engine.getSSLAcceptServerCert();
    // Certificate getters wrap the engine's CertificateCore in a new Certificate per call and
    // return null when there is none; the setters unwrap their argument or pass null.
    return cert != null
        ? (new Certificate(cert)) : null;
  }
  public void setSSLAcceptServerCert(Certificate SSLAcceptServerCert)
      throws BrivoRixException {
    try {
      engine.setSSLAcceptServerCert(SSLAcceptServerCert != null
          ? SSLAcceptServerCert.getCertificate() : null);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The user's SSL certificate.
   */
  public Certificate getSSLCert() {
    CertificateCore cert = engine.getSSLCert();
    return cert != null
        ? (new Certificate(cert)) : null;
  }
  public void setSSLCert(Certificate SSLCert)
      throws BrivoRixException {
    try {
      engine.setSSLCert(SSLCert != null
          ? SSLCert.getCertificate() : null);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * The server's certificate.
   */
  public Certificate getSSLServerCert() {
    // There is no setter for the server certificate, so it is read-only through this bean.
    CertificateCore cert = engine.getSSLServerCert();
    return cert != null
        ? (new Certificate(cert)) : null;
  }

  /**
   * The timeout value for the postRequest method.
   */
  public int getTimeout() {
    return engine.getTimeout();
  }
  public void setTimeout(int timeout)
      throws BrivoRixException {
    try {
      engine.setTimeout(timeout);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  // Ofxbatch methods

  /**
   * Runtime License Key
   */
  public String getRuntimeLicense() {
    // A non-empty stored key wins; otherwise the machine key lookup below fills it.
    if (this.runtimeLicense != null &&
        this.runtimeLicense.length() > 0) {
      return this.runtimeLicense;
    }
    try {
      // Any exception from the lookup is swallowed, leaving the field unchanged; 32 is the same
      // number passed to every license check in this class.
      this.runtimeLicense = LicenseChecker.checkMachineKey(32,
        ownerClass == null ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, new int[1]);
    } catch (Exception ex) {}
    // Never returns null: an unset key reads as an empty string.
    return this.runtimeLicense == null ? "" : this.runtimeLicense;
  }
  public void setRuntimeLicense(String string) {
    // null and empty strings are ignored, so setRuntimeLicense("") keeps the current key. Only "-"
    // clears it, after which getRuntimeLicense retries the machine key.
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
      // Runs checkRuntimeKey with the stored key until a call passes; ownerClass is resolved and
      // cached on first use.
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(32,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      return (engine.config(configurationString));
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Prepares and sends the request.
   */
  public void postRequest()
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(32,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      // engine.send() runs only after the license gate; engine failures arrive as Asn1Exception
      // and are rethrown wrapped.
      engine.send();
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Reads the OFX data from the specified file.
   */
  public void readOFXDataFile(String DataFile)
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(32,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.readOFXDataFile(DataFile);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Resets the request to its initial state.
   */
  public void reset()
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(32,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.reset();
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  /**
   * Writes the OFX data to the specified file.
   */
  public void writeOFXDataFile(String DataFile)
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(32,
          ownerClass == null ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.writeOFXDataFile(DataFile);
    } catch(Asn1Exception ex) {
      throw new BrivoRixException(ex);
    }
  }

  // ConnectionListener Implementation
  public void fireConnectionStatus(String connectionEvent, int statusCode, String description) {
    // With no listener, the event is neither built nor delivered.
    if (listener != null) {
      OfxbatchConnectionStatusEvent el = new OfxbatchConnectionStatusEvent(this);
      el.connectionEvent = connectionEvent;
      el.statusCode = statusCode;
      el.description = description;
      try {
        listener.connectionStatus(el);
      } catch (Throwable ex) {
        // Any throwable from the handler, including runtime errors, becomes an Asn1Exception with
        // code -1 and the text "External application error: " plus its message; a null message
        // prints as "null".
        Asn1Exception error = new Asn1Exception(ex,
            -1,"External application error: " +
            String.valueOf(ex.getMessage()));
        OfxbatchErrorEvent errorEvent = new OfxbatchErrorEvent(this);
        errorEvent.errorCode = error.getCode();
        errorEvent.description = error.getMessage();
        // The same listener first hears of the failure through error(). That call is not guarded,
        // so if error() also throws, that exception leaves this method and reportError is not
        // reached.
        listener.error(errorEvent);
        // The failure is then passed back to the engine through reportError.
        engine.reportError(error);
      }
    }
  }
  public void fireError(int errorCode, String description) {
    if (listener != null) {
      OfxbatchErrorEvent el = new OfxbatchErrorEvent(this);
      el.errorCode = errorCode;
      el.description = description;
      try {
        listener.error(el);
      } catch (Throwable ex) {
        // A failing error handler is not sent another error event, which would call it again; the
        // failure goes only to the engine.
        engine.reportError(new Asn1Exception(ex,
            -1,"External application error: " +
            String.valueOf(ex.getMessage())));
      }
    }
  }
  public void fireSSLServerAuthentication(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept) {
    if (listener != null) {
      OfxbatchSSLServerAuthenticationEvent el = new OfxbatchSSLServerAuthenticationEvent(this);
      el.certEncoded = certEncoded;
      el.certSubject = certSubject;
      el.certIssuer = certIssuer;
      el.status = status;
      // accept is a one-element in/out array: its current value seeds the event, and the handler
      // may change el.accept.
      el.accept = accept[0];
      try {
        listener.SSLServerAuthentication(el);
      } catch (Throwable ex) {
        Asn1Exception error = new Asn1Exception(ex,
            -1,"External application error: " +
            String.valueOf(ex.getMessage()));
        OfxbatchErrorEvent errorEvent = new OfxbatchErrorEvent(this);
        errorEvent.errorCode = error.getCode();
        errorEvent.description = error.getMessage();
        listener.error(errorEvent);
        engine.reportError(error);
      }
      // The value is copied back even when the handler threw, so a value set before the throw
      // still reaches the engine; with no listener, accept[0] stays as given. Example: the engine
      // passes {false}, the handler sets accept to true, and accept[0] becomes true.
      accept[0] = el.accept;
    }
  }
  public void fireSSLStatus(String message) {
    if (listener != null) {
      OfxbatchSSLStatusEvent el = new OfxbatchSSLStatusEvent(this);
      el.message = message;
      try {
        // Failures are handled as in fireConnectionStatus.
        listener.SSLStatus(el);
      } catch (Throwable ex) {
        Asn1Exception error = new Asn1Exception(ex,
            -1,"External application error: " +
            String.valueOf(ex.getMessage()));
        OfxbatchErrorEvent errorEvent = new OfxbatchErrorEvent(this);
        errorEvent.errorCode = error.getCode();
        errorEvent.description = error.getMessage();
        listener.error(errorEvent);
        engine.reportError(error);
      }
    }
  }

  // Ofxbatch Events

  public synchronized void addOfxbatchEventListener(OfxbatchEventListener l) throws TooManyListenersException {
    // Replaces any current listener rather than adding another, so only the last one registered
    // gets events.
    listener = l;
  }

  public synchronized void removeOfxbatchEventListener(OfxbatchEventListener l) {
    // Clears the listener whatever argument is passed, even one that was never registered.
    listener = null;
  }

  /**
   * Lazily cached Class for this type, used as the owner argument of the license checks.
   */
  static Class ownerClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as NoClassDefFoundError, an unchecked error, so callers need no
      // ClassNotFoundException handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
