package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;
import DraviVel.ConnectionListener;
import DraviVel.FiprofileEngine;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * The Fiprofile component retrieves the profile of an OFX Financial Institution server.
 */
public class Fiprofile 
  implements ConnectionListener, Serializable {

  private transient String cachedText = null;

  /**
   * Routing modes accepted by setClientRouting. The constructor sets crNone.
   */
  public static final int crNone = 0;
  public static final int crService = 1;
  public static final int crMessageSet = 2;

/**
 * About is an internal component property.
 */
  public String getAbout() {
    return AboutPropertyEditor.getAboutText();
  }
  
  /**
   * Ignores its argument. getAbout always returns the text from AboutPropertyEditor.
   */
  public void setAbout(String value) {
  }


  /**
   * Holds all of the component's state. Each setter forwards to it and rethrows Asn1Exception as
   * BrivoRixException.
   */
  private FiprofileEngine engine = null;

  /**
   * Default values: no client routing, empty identity, credential and URL fields, OFX version
   * "102" and a timeout of 60. If any setter throws Asn1Exception, the exception is swallowed and
   * the defaults after it are skipped.
   */
  public Fiprofile() {
    try {
      engine = new FiprofileEngine(this, this);
      // defaults are applied while the engine is flagged as initializing
      engine.initializing = true;
      engine.setGuiAvailable(Beans.isGuiAvailable());
      engine.setClientRouting(crNone);
      engine.setFIId("");
      engine.setFIOrganization("");
      engine.setFIUrl("");
      engine.setOFXAccessKey("");
      engine.setOFXAppId("");
      engine.setOFXAppVersion("");
      engine.setOFXPassword("");
      engine.setOFXUser("");
      engine.setOFXVersion("102");
      engine.setTimeout(60);
    } catch(Asn1Exception e) {
    }
    // Sits outside the try, so the flag is cleared even when one of the default setters fails.
    engine.initializing = false;
  }

  /**
   * ChallengeQuestions holds the challenge questions received from an FI server.
   * <p>
   * This is a read-only property.
   */
  public ChallengeDetailList getChallengeQuestions() {
    // Passes false here, whereas getMessageSets and getSignOnDetails pass true.
    return new ChallengeDetailList(engine.getChallengeQuestions(), false);
  }

  /**
   * Filled lazily by the license checks and shared by all instances because it is static. Several
   * threads may load it on their first calls at the same time, and each load returns the same
   * Class object.
   */
  static Class cachedClass;

  /**
   * ClientRouting returns a constant that identifies the routing mechanism to be used by the Fiprofile component.
   * <p>
   * Following is a list of the available routing mechanisms:
   * 
   * <ul>
   *      <li>crNone (default)</li>
   *      <li>crService</li>
   *      <li>crMessageSet</li>
   * </ul>
   */
  public int getClientRouting() {
    return engine.getClientRouting();
  }

  /**
   * Expects crNone, crService or crMessageSet.
   */
  public void setClientRouting(int newClientRouting) throws BrivoRixException {
    try {
      engine.setClientRouting(newClientRouting);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * FIAddress1 holds the first line of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFIAddress1() {
    return engine.getFIAddress1();
  }

  /**
   * FIAddress2 holds the second line of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFIAddress2() {
    return engine.getFIAddress2();
  }

  /**
   * FIAddress3 holds the third line of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFIAddress3() {
    return engine.getFIAddress3();
  }

  /**
   * FICity holds the city of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFICity() {
    return engine.getFICity();
  }

  /**
   * FICountry holds the country of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFICountry() {
    return engine.getFICountry();
  }

  /**
   * FICustomerServicePhone holds the value of the customer service phone number supplied by the financial
   * institution in the response to a FIProfile request.
   * <p>
   * This is a read-only property.
   */
  public String getFICustomerServicePhone() {
    return engine.getFICustomerServicePhone();
  }

  /**
   * FIEMailAddress holds the value of the email address supplied by the financial institution in the 
   * response to a FIProfile request.
   * <p>
   * This is a read-only property.
   */
  public String getFIEmailAddress() {
    return engine.getFIEmailAddress();
  }

  /**
   * FIHomePage holds the value of the home page address supplied by the financial institution in the
   * response to a FIProfile request.
   * <p>
   * This is a read-only property.
   */
  public String getFIHomePage() {
    return engine.getFIHomePage();
  }

  /**
   * FIId holds the value of the FIId provided or determined for the server.
   */
  public String getFIId() {
    return engine.getFIId();
  }

  public void setFIId(String newFIId) throws BrivoRixException {
    try {
      engine.setFIId(newFIId);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * FIName holds the name of the financial institution returned in the response to a FIProfile request.
   * <p>
   * This is a read-only property.
   */
  public String getFIName() {
    return engine.getFIName();
  }

  /**
   * FIOrganization holds the value of the organization of the OFX server.
   */
  public String getFIOrganization() {
    return engine.getFIOrganization();
  }

  public void setFIOrganization(String newFIOrganization) throws BrivoRixException {
    try {
      engine.setFIOrganization(newFIOrganization);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * FIPostalCode holds the postal code of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFIPostalCode() {
    return engine.getFIPostalCode();
  }

  /**
   * FIProfileDate holds the date of the FIProfile of the server.
   * <p>
   * This is a read-only property.  
   */
  public String getFIProfileDate() {
    return engine.getFIProfileDate();
  }

  /**
   * Firewall holds the firewall settings used by the Fiprofile component.
   * <p>A null object reference is returned if the Firewall is not set.
   */
  public Firewall getFirewall() {
    // Builds a new Firewall wrapper on each call. A null return means no firewall settings are
    // held.
    FirewallSettings c = engine.getFirewall();
    return c != null ? new Firewall(c) : null;
  }

  public void setFirewall(Firewall newFirewall) throws BrivoRixException {
    try {
      // A null Firewall is passed to the engine as null and is not dereferenced.
      engine.setFirewall(newFirewall != null ? newFirewall.getDelegate() : null);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * FIState holds the state of the address provided for a financial institution in the FIProfile response.
   * <p>
   * This is a read-only property.
   */
  public String getFIState() {
    return engine.getFIState();
  }

  /**
   * FITechSupportPhone holds the value of the technical support phone number provided for the financial institution.
   * <p>
   * This is a read-only property.
   */
  public String getFITechSupportPhone() {
    return engine.getFITechSupportPhone();
  }

  /**
   * FIURL holds the URL of the financial institution's OFX server.
   */
  public String getFIUrl() {
    return engine.getFIUrl();
  }

  public void setFIUrl(String newFIUrl) throws BrivoRixException {
    try {
      engine.setFIUrl(newFIUrl);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * LastUpdate holds the date-time of the most recent update of the profile.
   */
  public String getLastUpdate() {
    return engine.getLastUpdate();
  }

  public void setLastUpdate(String newLastUpdate) throws BrivoRixException {
    try {
      engine.setLastUpdate(newLastUpdate);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * MessageSets holds the message sets sent by the server in its latest response to a FIProfile request.  
   * <p>
   * This is a read-only property.
   */
  public FIMessageSetList getMessageSets() {
    // Returned read-only, so addAll on the result throws UnsupportedOperationException. A new
    // wrapper is built on each call.
    return new FIMessageSetList(engine.getMessageSets(), true);
  }

  /**
   * OFXAccessKey holds the value of the access key used with the OFX server.
   */
  public String getOFXAccessKey() {
    return engine.getOFXAccessKey();
  }

  public void setOFXAccessKey(String newOFXAccessKey) throws BrivoRixException {
    try {
      engine.setOFXAccessKey(newOFXAccessKey);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * OFXAppId holds the identifier of the client application being used.
   */
  public String getOFXAppId() {
    return engine.getOFXAppId();
  }

  public void setOFXAppId(String newOFXAppId) throws BrivoRixException {
    try {
      engine.setOFXAppId(newOFXAppId);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * OFXAppVersion holds the version of the client application being used.
   */
  public String getOFXAppVersion() {
    return engine.getOFXAppVersion();
  }

  public void setOFXAppVersion(String newOFXAppVersion) throws BrivoRixException {
    try {
      engine.setOFXAppVersion(newOFXAppVersion);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * OFXPassword holds the value of the password used to sign on to the server.
   */
  public String getOFXPassword() {
    return engine.getOFXPassword();
  }

  public void setOFXPassword(String newOFXPassword) throws BrivoRixException {
    try {
      engine.setOFXPassword(newOFXPassword);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * OFXRequest holds the entire request that was sent to the FI server.
   * <p>
   * This is a read-only property.
   */
  public String getOFXRequest() {
    return engine.getOFXRequest();
  }

  /**
   * OFXResponse holds the entire response that was received from an FI server.
   */
  public String getOFXResponse() {
    return engine.getOFXResponse();
  }

  public void setOFXResponse(String newOFXResponse) throws BrivoRixException {
    try {
      engine.setOFXResponse(newOFXResponse);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * OFXUser holds the user identifier used to sign on to the server.
   */
  public String getOFXUser() {
    return engine.getOFXUser();
  }

  public void setOFXUser(String newOFXUser) throws BrivoRixException {
    try {
      engine.setOFXUser(newOFXUser);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * OFXVersion holds the version of OFX to be used with the financial institution. The default is "102".
   */
  public String getOFXVersion() {
    return engine.getOFXVersion();
  }

  public void setOFXVersion(String newOFXVersion) throws BrivoRixException {
    try {
      engine.setOFXVersion(newOFXVersion);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * SignOnDetails holds the sign-on information returned by the server. This is a read-only property.
   */
  public SignOnDetailList getSignOnDetails() {
    return new SignOnDetailList(engine.getSignOnDetails(), true);
  }

  /**
   * SSLAcceptServerCert holds a server certificate to be accepted for the SSL connection.
   * <p>
   * A null object reference is returned if no certificate is set.
   */
  public Certificate getSSLAcceptServerCert() {
    // A null from the engine stays null. Otherwise a new Certificate wraps the data on each call.
    CertificateCore c = engine.getSSLAcceptServerCert();
    return c != null ? new Certificate(c) : null;
  }

  public void setSSLAcceptServerCert(Certificate newSSLAcceptServerCert) throws BrivoRixException {
    try {
      // Only the underlying certificate data goes to the engine. A null argument is passed on as
      // null.
      engine.setSSLAcceptServerCert(newSSLAcceptServerCert != null ? newSSLAcceptServerCert.getCertificate() : null);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * SSLCert holds the client certificate for SSL connections.
   * <p>
   * A null object reference is returned if no certificate is set.
   */
  public Certificate getSSLCert() {
    CertificateCore c = engine.getSSLCert();
    return c != null ? new Certificate(c) : null;
  }

  public void setSSLCert(Certificate newSSLCert) throws BrivoRixException {
    try {
      engine.setSSLCert(newSSLCert != null ? newSSLCert.getCertificate() : null);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * SSLServerCert holds the server certificate for the SSL connection.
   * <p>
   * This is a read-only property.
   */
  public Certificate getSSLServerCert() {
    CertificateCore c = engine.getSSLServerCert();
    return c != null ? new Certificate(c) : null;
  }

  /**
   *  Timeout specifies the length of time allowed to elapse before the component times out.
   */
  public int getTimeout() {
    return engine.getTimeout();
  }

  public void setTimeout(int newTimeout) throws BrivoRixException {
    try {
      engine.setTimeout(newTimeout);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * Null or empty means no license is set. getRuntimeLicense then asks LicenseChecker for one.
   */
  private String runtimeLicense = null;

  /**
   * Returns the stored license when it is non-empty. Otherwise it queries the machine key and
   * stores the result. Any exception is swallowed, so the caller gets "" instead of a failure.
   */
  public String getRuntimeLicense() {
  try {
      if (runtimeLicense!= null && runtimeLicense.length() > 0)
        return runtimeLicense;
      // A new one-element array is passed on each call, and its contents are not read afterwards.
      runtimeLicense = LicenseChecker.checkMachineKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, new int[1]);
    } catch(Exception e) {
    }
    return runtimeLicense == null ? "" : runtimeLicense;
  }

  /**
   * Null or empty leaves the stored license unchanged. A value of "-" is stored first and then
   * cleared by the check below, so the two ifs must stay in this order.
   */
  public void setRuntimeLicense(String newRuntimeLicense) {
    if (newRuntimeLicense!= null && newRuntimeLicense.length() > 0)
    {
      runtimeLicense = newRuntimeLicense;
    }
    // "-" clears the runtime license
    if("-".equals(newRuntimeLicense))
      runtimeLicense  =null;
  }

  /**
   * Set only after a runtime key check succeeds, so every operation retries the check until one
   * passes. setRuntimeLicense does not reset it. It is not transient, so it is serialized along
   * with the component.
   */
  private boolean licenseChecked = false;

  /**
   * Gets/Sets a component configuration string that can be used to set/get properties of components.
   */
  public String config(String configurationString)
      throws BrivoRixException {
    // Same guard as every operation below: the license is checked once per instance before the
    // engine runs.
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      return engine.config(configurationString);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * GetProfile retrieves the profile of an OFX server.
   */
  public void getProfile()
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.getProfile();
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * ReadOFXDataFile reads OFX data from the given local file.
   */
  public void readOFXDataFile(String OFXDataFile)
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.readOFXDataFile(OFXDataFile);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * RequestChallengeQuestions requests challenge questions from an OFX server.
   */
  public void requestChallengeQuestions()
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.requestChallengeQuestions();
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * Reset resets the state of the <code>Fiprofile</code> component.
   */
  public void reset()
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.reset();
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * SendChallengeAnswers sends the answers to the challenge questions to an OFX server.
   */
  public void sendChallengeAnswers()
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.sendChallengeAnswers();
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * WriteOFXDataFile writes OFX data to the given file.
   */
  public void writeOFXDataFile(String OFXDataFile)
      throws BrivoRixException {
    try {
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, runtimeLicense);
        licenseChecked = true;
      }
      engine.writeOFXDataFile(OFXDataFile);
    } catch(Asn1Exception e) {
      throw(new BrivoRixException(e));
    }
  }

  /**
   * The engine calls this back through ConnectionListener. Nothing happens when no listener is set. If the
   * listener throws, the exception goes to that listener's error callback and then to the engine,
   * both with code -1.
   */
  public void fireConnectionStatus(String connectionEvent, int statusCode, String description) {
    if (eventListener != null) {
      FiprofileConnectionStatusEvent evt = new FiprofileConnectionStatusEvent(this);
      evt.connectionEvent = connectionEvent;
      evt.statusCode = statusCode;
      evt.description = description;
      try {
        eventListener.connectionStatus(evt);
      } catch (Throwable t) {
        Asn1Exception exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        FiprofileErrorEvent spawnee = new FiprofileErrorEvent(this);
        spawnee.errorCode = exception.getCode();
        spawnee.description = exception.getMessage();
        eventListener.error(spawnee);
        engine.reportError(exception);
      }
    }
  }

  /**
   * If the listener throws here, the exception goes only to the engine and not back to error(),
   * because that callback is the one that failed.
   */
  public void fireError(int errorCode, String description) {
    if (eventListener != null) {
      FiprofileErrorEvent evt = new FiprofileErrorEvent(this);
      evt.errorCode = errorCode;
      evt.description = description;
      try {
        eventListener.error(evt);
      } catch (Throwable t) {
        Asn1Exception exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        engine.reportError(exception);
      }
    }
  }

  /**
   * accept is a one-element in/out array. The listener sees accept[0], and evt.accept is copied
   * back after the try, so the decision is kept even when the listener throws.
   */
  public void fireSSLServerAuthentication(byte[] encodedCertificate, String certSubject, String certIssuer, String status, boolean[] accept) {
    if (eventListener != null) {
      FiprofileSSLServerAuthenticationEvent evt = new FiprofileSSLServerAuthenticationEvent(this);
      evt.certEncoded = encodedCertificate;
      evt.certSubject = certSubject;
      evt.certIssuer = certIssuer;
      evt.status = status;
      evt.accept = accept[0];
      try {
        eventListener.SSLServerAuthentication(evt);
      } catch (Throwable t) {
        Asn1Exception exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        FiprofileErrorEvent spawnee = new FiprofileErrorEvent(this);
        spawnee.errorCode = exception.getCode();
        spawnee.description = exception.getMessage();
        eventListener.error(spawnee);
        engine.reportError(exception);
      }
      accept[0] = evt.accept;
    }
  }

  /**
   * With no listener set, the message is dropped.
   */
  public void fireSSLStatus(String message) {
    if (eventListener != null) {
      FiprofileSSLStatusEvent evt = new FiprofileSSLStatusEvent(this);
      evt.message = message;
      try {
        eventListener.SSLStatus(evt);
      } catch (Throwable t) {
        Asn1Exception exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        FiprofileErrorEvent spawnee = new FiprofileErrorEvent(this);
        spawnee.errorCode = exception.getCode();
        spawnee.description = exception.getMessage();
        eventListener.error(spawnee);
        engine.reportError(exception);
      }
    }
  }

  /**
   * A single listener slot rather than a list. It is transient, so a deserialized component starts
   * with no listener.
   */
  private transient FiprofileEventListener eventListener = null;

  /**
   * Replaces any listener already set and never actually throws TooManyListenersException.
   */
  public synchronized void addFiprofileEventListener(FiprofileEventListener eventListener)
      throws TooManyListenersException {
    this.eventListener = eventListener;
  }

  public synchronized void removeFiprofileEventListener(FiprofileEventListener eventListener) {
    this.eventListener = null;
  }

  /**
   * A missing class becomes NoClassDefFoundError, which is an Error, so the catch blocks for
   * Exception and Asn1Exception in the license code do not absorb it.
   */
  static Class loadClass(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

}
