/*
 * Exposes an OfxEngine as a serializable bean for investment statements. Getters and setters
 * forward to the engine, and setters turn engine Asn1Exceptions into BrivoRixException. Balance,
 * position, transaction and similar collections come back wrapped in this package's list types,
 * and certificates and firewall settings in its own classes. Operations such as config,
 * getStatement and getImage first run a runtime-key check once per instance, then call the engine.
 * The engine is given this bean at construction and reports through the fire methods, which pass
 * events to the one registered listener.
 */
package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;
import DraviVel.FirewallSettings;
import DraviVel.ConnectionListener;
import DraviVel.LicenseChecker;
import DraviVel.OfxEngine;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * Investment statement bean that passes every property and operation through to an OfxEngine.
 * Setter failures surface as BrivoRixException wrapping the engine's Asn1Exception.
 */
public class Invstatement implements ConnectionListener, Serializable {

  // constructor
  public Invstatement () {
    super();
  
    try {
      // The engine receives this bean for both constructor arguments; the bean implements
      // ConnectionListener, so the engine can call back into it.
      ofxEngine = new OfxEngine(this, this);
      // Raised only while the defaults below are applied.
      ofxEngine.initializing = true;
      // Tells the engine whether java.beans reports a GUI available, as in a design-time builder,
      // before any property is set.
      ofxEngine.setGuiAvailable(Beans.isGuiAvailable());
      // initialize properties
      ofxEngine.setAccountId("");
      // Defaults: every string property starts empty, and every include flag starts true except
      // images. The OFX version starts as "102" and the timeout as 60.
      ofxEngine.setAsOfDate("");
      ofxEngine.setBrokerId("");
      ofxEngine.setEndDate("");
      ofxEngine.setFIId("");
      ofxEngine.setFIOrganization("");
      ofxEngine.setFIUrl("");
      ofxEngine.setImageFileName("");
      ofxEngine.setIncludeBalances(true);
      ofxEngine.setIncludeImages(false);
      ofxEngine.setIncludeOpenOrders(true);
      ofxEngine.setIncludePositions(true);
      ofxEngine.setIncludeTransactions(true);
      ofxEngine.setOFXAccessKey("");
      ofxEngine.setOFXAppId("");
      ofxEngine.setOFXAppVersion("");
      ofxEngine.setOFXPassword("");
      ofxEngine.setOFXUser("");
      ofxEngine.setOFXVersion("102");
      ofxEngine.setStartDate("");
      ofxEngine.setTimeout(60);
    } catch (Asn1Exception e) { // ignore
    }
    // Lowered after the try, so the flag is cleared even when a default setter throws and the
    // remaining defaults are skipped.
    ofxEngine.initializing = false;
  }

  private transient String bufferedText = null;
  /**
   * The one engine behind every property and operation; it is created in the constructor and never
   * replaced in this class.
   */
  private OfxEngine ofxEngine = null;
  /**
   * Holds at most one listener. Being transient, it is null after deserialization, so the fire
   * methods do nothing until a listener is added again.
   */
  private transient InvstatementEventListener eventListener = null;
  /**
   * Cached license text. getRuntimeLicense fills it on demand, and setRuntimeLicense overrides or
   * clears it.
   */
  private String runtimeLicense = null;
  /**
   * Becomes true once the runtime-key check has returned, after which later operations skip the
   * check.
   */
  private boolean runtimeKeyChecked = false;

  // bean methods
  public String getAbout () {
    // The text comes from the shared about editor, not from the engine.
    return AboutPropertyEditor.getAboutText();
  }
  public void setAbout (String value) { // placeholder setter
  }

  // public properties
  public String getAccountId () {
    return ofxEngine.getAccountId();
  }
  public void setAccountId (String value) throws BrivoRixException {
    try {
      ofxEngine.setAccountId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getAsOfDate () {
    return ofxEngine.getAsOfDate();
  }
  public void setAsOfDate (String value) throws BrivoRixException {
    try {
      ofxEngine.setAsOfDate(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getAvailableCash () {
    return ofxEngine.getAvailableCash();
  }
  
  public BalanceDetailList getBalances () {
    // Each call builds a new wrapper around the engine's current balances. The other list getters
    // below work the same way.
    return new BalanceDetailList(ofxEngine.getBalances(), true);
  }
  
  public String getBrokerId () {
    return ofxEngine.getBrokerId();
  }
  public void setBrokerId (String value) throws BrivoRixException {
    try {
      ofxEngine.setBrokerId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getBuyingPower () {
    return ofxEngine.getBuyingPower();
  }
  
  public ClosingDetailList getClosingInfos () {
    return new ClosingDetailList(ofxEngine.getClosingInfos(), true);
  }
  
  public String getCurrencyCode () {
    return ofxEngine.getCurrencyCode();
  }
  
  public String getEndDate () {
    return ofxEngine.getEndDate();
  }
  public void setEndDate (String value) throws BrivoRixException {
    try {
      ofxEngine.setEndDate(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getFIId () {
    return ofxEngine.getFIId();
  }
  public void setFIId (String value) throws BrivoRixException {
    try {
      ofxEngine.setFIId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getFIOrganization () {
    return ofxEngine.getFIOrganization();
  }
  public void setFIOrganization (String value) throws BrivoRixException {
    try {
      ofxEngine.setFIOrganization(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public Firewall getFirewall () {
    FirewallSettings delegate = ofxEngine.getFirewall();
    // A null engine firewall maps to null rather than an empty wrapper.
    return (delegate != null) ? new Firewall(delegate) : null;
  }
  public void setFirewall (Firewall value) throws BrivoRixException {
    try {
      // A null argument is passed to the engine as null, mirroring the getter.
      ofxEngine.setFirewall((value != null) ? value.getDelegate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getFIUrl () {
    return ofxEngine.getFIUrl();
  }
  public void setFIUrl (String value) throws BrivoRixException {
    try {
      ofxEngine.setFIUrl(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getImageFileName () {
    return ofxEngine.getImageFileName();
  }
  public void setImageFileName (String value) throws BrivoRixException {
    try {
      ofxEngine.setImageFileName(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public boolean isIncludeBalances () {
    return ofxEngine.isIncludeBalances();
  }
  public void setIncludeBalances (boolean value) throws BrivoRixException {
    try {
      ofxEngine.setIncludeBalances(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public boolean isIncludeImages () {
    return ofxEngine.isIncludeImages();
  }
  public void setIncludeImages (boolean value) throws BrivoRixException {
    try {
      ofxEngine.setIncludeImages(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public boolean isIncludeOpenOrders () {
    return ofxEngine.isIncludeOpenOrders();
  }
  public void setIncludeOpenOrders (boolean value) throws BrivoRixException {
    try {
      ofxEngine.setIncludeOpenOrders(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public boolean isIncludePositions () {
    return ofxEngine.isIncludePositions();
  }
  public void setIncludePositions (boolean value) throws BrivoRixException {
    try {
      ofxEngine.setIncludePositions(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public boolean isIncludeTransactions () {
    return ofxEngine.isIncludeTransactions();
  }
  public void setIncludeTransactions (boolean value) throws BrivoRixException {
    try {
      ofxEngine.setIncludeTransactions(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getMarginBalance () {
    return ofxEngine.getMarginBalance();
  }
  
  public String getMarketingInfo () {
    return ofxEngine.getMarketingInfo();
  }
  
  public String getOFXAccessKey () {
    return ofxEngine.getOFXAccessKey();
  }
  public void setOFXAccessKey (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXAccessKey(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getOFXAppId () {
    return ofxEngine.getOFXAppId();
  }
  public void setOFXAppId (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXAppId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getOFXAppVersion () {
    return ofxEngine.getOFXAppVersion();
  }
  public void setOFXAppVersion (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXAppVersion(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getOFXPassword () {
    return ofxEngine.getOFXPassword();
  }
  public void setOFXPassword (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXPassword(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getOFXRequest () {
    return ofxEngine.getOFXRequest();
  }
  
  public String getOFXResponse () {
    return ofxEngine.getOFXResponse();
  }
  public void setOFXResponse (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXResponse(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getOFXUser () {
    return ofxEngine.getOFXUser();
  }
  public void setOFXUser (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXUser(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getOFXVersion () {
    return ofxEngine.getOFXVersion();
  }
  public void setOFXVersion (String value) throws BrivoRixException {
    try {
      ofxEngine.setOFXVersion(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public OpenOrderDetailList getOpenOrders () {
    return new OpenOrderDetailList(ofxEngine.getOpenOrders(), true);
  }
  
  public PositionDetailList getPositions () {
    return new PositionDetailList(ofxEngine.getPositions(), true);
  }
  
  public SecurityDetailList getSecurities () {
    return new SecurityDetailList(ofxEngine.getSecurities(), true);
  }
  
  public String getShortBalance () {
    return ofxEngine.getShortBalance();
  }
  
  public Certificate getSSLAcceptServerCert () {
    CertificateCore delegate = ofxEngine.getSSLAcceptServerCert();
    // Same null-to-null mapping as the firewall, here wrapping the engine's CertificateCore.
    return (delegate != null) ? new Certificate(delegate) : null;
  }
  public void setSSLAcceptServerCert (Certificate value) throws BrivoRixException {
    try {
      ofxEngine.setSSLAcceptServerCert((value != null) ? value.getCertificate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public Certificate getSSLCert () {
    CertificateCore delegate = ofxEngine.getSSLCert();
    return (delegate != null) ? new Certificate(delegate) : null;
  }
  public void setSSLCert (Certificate value) throws BrivoRixException {
    try {
      ofxEngine.setSSLCert((value != null) ? value.getCertificate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public Certificate getSSLServerCert () {
    // Read-only: the class has no setter for the server certificate, only for the accepted and
    // client certificates.
    CertificateCore delegate = ofxEngine.getSSLServerCert();
    return (delegate != null) ? new Certificate(delegate) : null;
  }
  
  public String getStartDate () {
    return ofxEngine.getStartDate();
  }
  public void setStartDate (String value) throws BrivoRixException {
    try {
      ofxEngine.setStartDate(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public String getStatementDate () {
    return ofxEngine.getStatementDate();
  }
  
  public int getTimeout () {
    return ofxEngine.getTimeout();
  }
  public void setTimeout (int value) throws BrivoRixException {
    try {
      ofxEngine.setTimeout(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  public InvTransactionDetailList getTransactions () {
    return new InvTransactionDetailList(ofxEngine.getTransactions(), true);
  }
  
  public String getRuntimeLicense() {
    // A cached non-empty value is returned as is. A null or empty value triggers a fresh
    // machine-key lookup.
    if (runtimeLicense != null && runtimeLicense.length() > 0) {
      return runtimeLicense;
    }
    try {
      // Any exception from the lookup is discarded, which leaves runtimeLicense unchanged.
      runtimeLicense = LicenseChecker.checkMachineKey(36, Invstatement.class, new int[1]);
    } catch (Exception e) { // ignore
    }
    // Never returns null: a missing license reads as an empty string.
    return (runtimeLicense == null) ? "" : runtimeLicense;
  }
  
  public void setRuntimeLicense(String value) {
    // Null and empty values are ignored and keep the current license.
    if (value != null && value.length() > 0) {
      runtimeLicense = value;
    }
    // The dash acts as a reset. setRuntimeLicense("-") first stores "-" and then sets null, so the
    // next getRuntimeLicense performs the lookup again.
    if ("-".equals(value)) {
      runtimeLicense = null;
    }
  }

  // public methods
  public String config (String configurationString) throws BrivoRixException {
    try {
      // The flag is set only after the check returns, so a check that throws leaves it false and
      // the next operation checks again. Every operation below repeats this guard before calling
      // the engine.
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      // The engine's reply to the configuration string is returned unchanged.
      return ofxEngine.config(configurationString);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  public void getClosingInfo () throws BrivoRixException {
    try {
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      // Named like a property getter, but it is an operation: it returns nothing and goes through
      // the license check first.
      ofxEngine.getClosingInfo();
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  public byte[] getImage (String imageName, String saveFilePath) throws BrivoRixException {
    try {
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      // The engine receives both the image name and the save path, and its byte array is returned
      // unchanged.
      return ofxEngine.getImage(imageName, saveFilePath);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  public void getStatement () throws BrivoRixException {
    try {
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      ofxEngine.getStatement();
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  public void readOFXDataFile (String fileName) throws BrivoRixException {
    try {
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      ofxEngine.readOFXDataFile(fileName);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  public void reset () throws BrivoRixException {
    try {
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      // Reset also passes through the license check, so a new instance needs a valid key even to
      // reset.
      ofxEngine.reset();
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  public void writeOFXDataFile (String fileName) throws BrivoRixException {
    try {
      if (!runtimeKeyChecked) {
        LicenseChecker.checkRuntimeKey(36, Invstatement.class, runtimeLicense);
        runtimeKeyChecked = true;
      }
      ofxEngine.writeOFXDataFile(fileName);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  // event firing methods
  public void fireConnectionStatus (String connectionEvent, int statusCode, String description) {
    // With no listener registered, the event is dropped silently.
    if (eventListener != null) {
      InvstatementConnectionStatusEvent e = new InvstatementConnectionStatusEvent(this);
      e.connectionEvent = connectionEvent;
      e.statusCode = statusCode;
      e.description = description;
      try {
        eventListener.connectionStatus(e);
      } catch (Throwable e1) {
        // A listener failure is wrapped with code -1 and a message prefixed to the listener's own
        // message; String.valueOf renders a null message as "null".
        Asn1Exception e2 = new Asn1Exception(e1, -1, "External application error: " + String.valueOf(e1.getMessage()));
        InvstatementErrorEvent e3 = new InvstatementErrorEvent(this);
        e3.errorCode = e2.getCode();
        e3.description = e2.getMessage();
        // The same listener first receives an error event describing its failure, and the engine
        // then receives the wrapped exception.
        eventListener.error(e3);
        ofxEngine.reportError(e2);
      }
    }
  }
  public void fireError (int errorCode, String description) {
    if (eventListener != null) {
      InvstatementErrorEvent e = new InvstatementErrorEvent(this);
      e.errorCode = errorCode;
      e.description = description;
      try {
        eventListener.error(e);
      } catch (Throwable e1) {
        Asn1Exception e2 = new Asn1Exception(e1, -1, "External application error: " + String.valueOf(e1.getMessage()));
        // Unlike the other fire methods, this one raises no error event for a listener failure,
        // because doing so would call the failing error handler again. The failure goes only to
        // the engine.
        ofxEngine.reportError(e2);
      }
    }
  }
  /**
   * accept is a one-element in/out flag. Its first element seeds the event and later receives the
   * listener's decision.
   */
  public void fireSSLServerAuthentication (byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept) {
    if (eventListener != null) {
      InvstatementSSLServerAuthenticationEvent e = new InvstatementSSLServerAuthenticationEvent(this);
      e.certEncoded = certEncoded;
      e.certSubject = certSubject;
      e.certIssuer = certIssuer;
      e.status = status;
      // accept must hold at least one element, or this read throws.
      e.accept = accept[0];
      try {
        eventListener.SSLServerAuthentication(e);
      } catch (Throwable e1) {
        Asn1Exception e2 = new Asn1Exception(e1, -1, "External application error: " + String.valueOf(e1.getMessage()));
        InvstatementErrorEvent e3 = new InvstatementErrorEvent(this);
        e3.errorCode = e2.getCode();
        e3.description = e2.getMessage();
        eventListener.error(e3);
        ofxEngine.reportError(e2);
      }
      // Copied back after the try, so a decision made before the listener threw still takes
      // effect. Without a listener the array is left as it was.
      accept[0] = e.accept;
    }
  }
  public void fireSSLStatus (String message) {
    if (eventListener != null) {
      InvstatementSSLStatusEvent e = new InvstatementSSLStatusEvent(this);
      e.message = message;
      try {
        eventListener.SSLStatus(e);
      } catch (Throwable e1) {
        Asn1Exception e2 = new Asn1Exception(e1, -1, "External application error: " + String.valueOf(e1.getMessage()));
        InvstatementErrorEvent e3 = new InvstatementErrorEvent(this);
        e3.errorCode = e2.getCode();
        e3.description = e2.getMessage();
        eventListener.error(e3);
        ofxEngine.reportError(e2);
      }
    }
  }

  // event registration
  public synchronized void addInvstatementEventListener (InvstatementEventListener listener) throws TooManyListenersException {
    // Only one listener is kept: a second call replaces the first instead of throwing
    // TooManyListenersException.
    eventListener = listener;
  }
  public synchronized void removeInvstatementEventListener (InvstatementEventListener listener) {
    // Clears the current listener whatever argument is passed.
    eventListener = null;
  }
}
