/*
 * Exposes an interbank transfer engine as a serializable JavaBean. Property getters and setters
 * forward to the InterbankTransfer held in engine, which is built with this object passed as both
 * of its constructor arguments. Engine failures arrive as Asn1Exception and are rethrown wrapped
 * in BrivoRixException. The operations transferFunds, modifyTransfer, cancelTransfer,
 * synchronizeTransfers, config and reset each run a one-time runtime license check before calling
 * the engine. The fire methods package their arguments into event objects for the single
 * registered BanktransferEventListener and route any listener failure back into error reporting.
 */
package brivorix;

import DraviVel.TransferListener;
import DraviVel.InterbankTransfer;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;
import DraviVel.TransferInfo;
import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/** Transfers funds between bank accounts. */
public class Banktransfer implements TransferListener, Serializable {
  private transient String spareText = null;
  /**
   * Holds all transfer and connection state. The getters read straight from it, so apart from the
   * license fields this wrapper keeps no copies of its own.
   */
  private InterbankTransfer engine = null;
  /**
   * Only one listener is kept. Because it is transient, a deserialized instance fires no events
   * until a listener is added again.
   */
  private transient BanktransferEventListener listener = null;
  /**
   * Explicit or cached license string. When it is null or empty, getRuntimeLicense looks the
   * license up again.
   */
  private String runtimeLicense = null;
  /**
   * Becomes true after the first checkRuntimeKey call that returns without throwing, and later
   * operations then skip the check. If the check throws, this stays false and the next operation
   * checks again.
   */
  private boolean keyChecked = false;
  /**
   * Cached Class of Banktransfer used by the license calls. It is filled lazily through class$ on
   * first use.
   */
  static Class banktransferClass;

  /** Returns the About text of the component. */
  public String getAbout() {
    // The text comes from the shared AboutPropertyEditor, not from the engine.
    return AboutPropertyEditor.getAboutText();
  }
  /** Ignored; the About text is read-only. */
  public void setAbout(String about) {}


  /** Constructs an instance of this component, initializes internal objects. */
  public Banktransfer() {
    // The initializing flag is raised around the default assignments and lowered after the try
    // block. It is therefore cleared even when one of them throws Asn1Exception. Such a failure is
    // swallowed and leaves the remaining defaults unset.
    try {
      engine = new InterbankTransfer(this, this);
      engine.initializing = true;
      // Tells the engine whether a GUI is present, using the java.beans environment setting.
      engine.setGuiAvailable(Beans.isGuiAvailable());
      // Text properties start as empty strings rather than null. OFXVersion starts as "102" and
      // the timeout as 60.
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
    }
    catch (Asn1Exception e) {}
    engine.initializing = false;
  }

  /** The financial institution code. */
  public String getFIId() {
    return engine.getFIId();
  }
  /** The financial institution code. */
  public void setFIId(String FIId) throws BrivoRixException {
    try {
      // Engine errors arrive as Asn1Exception and are rethrown wrapped in BrivoRixException. Every
      // setter below follows this pattern.
      engine.setFIId(FIId);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Financial institution name. */
  public String getFIOrganization() {
    return engine.getFIOrganization();
  }
  /** Financial institution name. */
  public void setFIOrganization(String FIOrganization)
      throws BrivoRixException {
    try {
      engine.setFIOrganization(FIOrganization);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** A set of properties related to firewall access. */
  public Firewall getFirewall() {
    // Each call builds a new Firewall wrapper around the engine's settings, or returns null when
    // the engine holds none.
    FirewallSettings settings = engine.getFirewall();
    return (settings == null ? null : new Firewall(settings));
  }
  /** A set of properties related to firewall access. */
  public void setFirewall(Firewall cfg) throws BrivoRixException {
    try {
      // A null argument reaches the engine as null; otherwise the wrapper's delegate object is
      // handed over.
      engine.setFirewall( (cfg == null ? null : cfg.getDelegate()));
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Financial institution URL. */
  public String getFIUrl() {
    return engine.getFIUrl();
  }
  /** Financial institution URL. */
  public void setFIUrl(String FIUrl) throws BrivoRixException {
    try {
      engine.setFIUrl(FIUrl);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Whether the client and the server are out of sync. */
  public boolean isLostSync() {
    return engine.isLostSync();
  }

  /** Access key value received after a MFA authentication in a previous signon. */
  public String getOFXAccessKey() {
    return engine.getOFXAccessKey();
  }
  /** Access key value received after a MFA authentication in a previous signon. */
  public void setOFXAccessKey(String OFXAccessKey) throws BrivoRixException {
    try {
      engine.setOFXAccessKey(OFXAccessKey);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** OFX application identifier. */
  public String getOFXAppId() {
    return engine.getOFXAppId();
  }
  /** OFX application identifier. */
  public void setOFXAppId(String OFXAppId) throws BrivoRixException {
    try {
      engine.setOFXAppId(OFXAppId);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** OFX application version. */
  public String getOFXAppVersion() {
    return engine.getOFXAppVersion();
  }
  /** OFX application version. */
  public void setOFXAppVersion(String OFXAppVersion) throws BrivoRixException {
    try {
      engine.setOFXAppVersion(OFXAppVersion);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** User's password. */
  public String getOFXPassword() {
    return engine.getOFXPassword();
  }
  /** User's password. */
  public void setOFXPassword(String OFXPassword) throws BrivoRixException {
    try {
      engine.setOFXPassword(OFXPassword);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** The current OFX request aggregate. */
  public String getOFXRequest() {
    return engine.getOFXRequest();
  }

  /** The current OFX response aggregate. */
  public String getOFXResponse() {
    return engine.getOFXResponse();
  }
  /** The current OFX response aggregate. */
  public void setOFXResponse(String OFXResponse) throws BrivoRixException {
    try {
      engine.setOFXResponse(OFXResponse);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** User's id. */
  public String getOFXUser() {
    return engine.getOFXUser();
  }
  /** User's id. */
  public void setOFXUser(String OFXUser) throws BrivoRixException {
    try {
      engine.setOFXUser(OFXUser);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** OFX API version. */
  public String getOFXVersion() {
    return engine.getOFXVersion();
  }
  /** OFX API version. */
  public void setOFXVersion(String OFXVersion) throws BrivoRixException {
    try {
      engine.setOFXVersion(OFXVersion);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Instructs the component to unconditionally accept the server certificate that
   * matches the supplied certificate. */
  public Certificate getSSLAcceptServerCert() {
    // As with the firewall, each call wraps the engine's CertificateCore in a new Certificate, or
    // returns null.
    CertificateCore cert = engine.getSSLAcceptServerCert();
    return (cert == null ? null : new Certificate(cert));
  }
  /** Instructs the component to unconditionally accept the server certificate that
   * matches the supplied certificate. */
  public void setSSLAcceptServerCert(Certificate SSLAcceptServerCert)
      throws BrivoRixException {
    try {
      // The engine works with CertificateCore, so the wrapper is unwrapped first, and a null
      // argument reaches the engine as null.
      CertificateCore cert = null;
      if (SSLAcceptServerCert != null) {
        cert = SSLAcceptServerCert.getCertificate();
      }
      engine.setSSLAcceptServerCert(cert);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** The certificate to be used during SSL negotiation. */
  public Certificate getSSLCert() {
    CertificateCore cert = engine.getSSLCert();
    return (cert == null ? null : new Certificate(cert));
  }
  /** The certificate to be used during SSL negotiation. */
  public void setSSLCert(Certificate SSLCert) throws BrivoRixException {
    try {
      CertificateCore cert = null;
      if (SSLCert != null) {
        cert = SSLCert.getCertificate();
      }
      engine.setSSLCert(cert);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** The server certificate for the last established connection. */
  public Certificate getSSLServerCert() {
    CertificateCore cert = engine.getSSLServerCert();
    return (cert == null ? null : new Certificate(cert));
  }

  /** The transfers reported by the last synchronization. */
  public TransferDetailList getSyncTransfers() {
    // Wraps whatever list the engine currently holds in a new TransferDetailList on every call.
    return new TransferDetailList(engine.getTransfers(), true);
  }

  /** A timeout for the component. */
  public int getTimeout() {
    return engine.getTimeout();
  }
  /** A timeout for the component. */
  public void setTimeout(int Timeout) throws BrivoRixException {
    try {
      engine.setTimeout(Timeout);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Properties of a transfer. */
  public TransferDetail getTransfer() {
    // The transfer is stored in the engine as its request record. getTransfer wraps it in a new
    // TransferDetail, and setTransfer unwraps the TransferDetail before storing it.
    TransferInfo transferRecord = engine.getRequest();
    return (transferRecord == null ? null : new TransferDetail(transferRecord));
  }
  /** Properties of a transfer. */
  public void setTransfer(TransferDetail Transfer) throws BrivoRixException {
    try {
      TransferInfo transferRecord = null;
      if (Transfer != null) {
        transferRecord = Transfer.getTransferRecord();
      }
      engine.setRequest(transferRecord);
      return;
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Runtime license. */
  public String getRuntimeLicense() {
    // A non-empty stored value is returned without asking LicenseChecker, so a license given to
    // setRuntimeLicense wins over the machine key. Otherwise the machine-key lookup runs and its
    // result is cached. Any exception from the lookup leaves the field as it was, and a null
    // result is returned as an empty string.
    if (runtimeLicense != null && runtimeLicense.length() > 0) {
      return runtimeLicense;
    }
    try {
      runtimeLicense = LicenseChecker.checkMachineKey(24,
          (banktransferClass == null) ?
          (banktransferClass = class$("brivorix.Banktransfer")) : banktransferClass,
          new int[1]);
    }
    catch (Exception e) {}
    return (runtimeLicense == null ? "" : runtimeLicense);
  }
  /** Runtime license; "-" clears it. */
  public void setRuntimeLicense(String runtimeLicense) {
    // Null and empty arguments leave the stored license unchanged. For "-", the first test stores
    // it and the second clears it to null, so the next getRuntimeLicense call consults the machine
    // key again.
    if (runtimeLicense != null && runtimeLicense.length() > 0) {
      this.runtimeLicense = runtimeLicense;
    }
    if ("-".equals(runtimeLicense)) {
      this.runtimeLicense = null;
    }
  }

  /** Attempts to cancel a transfer.
   *
   * @param Content Specifies which transfer has to be canceled.
   * @throws BrivoRixException */
  public void cancelTransfer(String Content) throws BrivoRixException {
    // Every engine operation below starts with this same guard. The guard reads the runtimeLicense
    // field directly, so a machine-key license only reaches the check if getRuntimeLicense ran
    // earlier and cached it.
    try {
      if (!keyChecked) {
        LicenseChecker.checkRuntimeKey(24,
            (banktransferClass == null) ?
            (banktransferClass = class$("brivorix.Banktransfer")) :
            banktransferClass, runtimeLicense);
        keyChecked = true;
      }
      engine.cancel(Content);
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Retrieves or sets configuration settings.
   *
   * @param Data The configuration command.
   * @throws BrivoRixException
   * @return The configuration result. */
  public String config(String Data) throws BrivoRixException {
    // Returns the engine's reply to the configuration command unchanged, after the one-time
    // license guard.
    try {
      if (!keyChecked) {
        LicenseChecker.checkRuntimeKey(24,
            (banktransferClass == null) ?
            (banktransferClass = class$("brivorix.Banktransfer")) :
            banktransferClass, runtimeLicense);
        keyChecked = true;
      }
      return engine.config(Data);
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Modifies a transfer.
   *
   * @param Content The transfer to modify.
   * @throws BrivoRixException */
  public void modifyTransfer(String Content) throws BrivoRixException {
    try {
      if (!keyChecked) {
        LicenseChecker.checkRuntimeKey(24,
            (banktransferClass == null) ?
            (banktransferClass = class$("brivorix.Banktransfer")) :
            banktransferClass, runtimeLicense);
        keyChecked = true;
      }
      engine.modify(Content);
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Resets the internal properties to their defaults. */
  public void reset() throws BrivoRixException {
    // Resetting also passes through the license guard before the engine restores its defaults.
    try {
      if (!keyChecked) {
        LicenseChecker.checkRuntimeKey(24,
            (banktransferClass == null) ?
            (banktransferClass = class$("brivorix.Banktransfer")) :
            banktransferClass, runtimeLicense);
        keyChecked = true;
      }
      engine.reset();
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Synchronizes the transfer history with the server.
   *
   * @param Content Control information for the synchronization.
   * @return The synchronization result.
   * @throws BrivoRixException
   */
  public String synchronizeTransfers(String Content) throws BrivoRixException {
    try {
      if (!keyChecked) {
        LicenseChecker.checkRuntimeKey(24,
            (banktransferClass == null) ?
            (banktransferClass = class$("brivorix.Banktransfer")) :
            banktransferClass, runtimeLicense);
        keyChecked = true;
      }
      // The engine's reply string is returned as is.
      return engine.synchronize(Content);
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /** Submits the current transfer.
   * @throws BrivoRixException */
  public void transferFunds() throws BrivoRixException {
    try {
      if (!keyChecked) {
        LicenseChecker.checkRuntimeKey(24,
            (banktransferClass == null) ?
            (banktransferClass = class$("brivorix.Banktransfer")) :
            banktransferClass, runtimeLicense);
        keyChecked = true;
      }
      // No arguments are passed, so the engine works from the properties and transfer already
      // assigned on this object.
      engine.add();
    }
    catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Does nothing without a listener. A Throwable from the listener is not passed to the caller.
   * Instead it is wrapped in an Asn1Exception built with -1 and an "External application error"
   * message, delivered to the listener's error method, and then passed to engine.reportError.
   */
  public void fireConnectionStatus(String ConnectionEvent, int StatusCode,
                                   String Description) {
    if (listener != null) {
      BanktransferConnectionStatusEvent e = new BanktransferConnectionStatusEvent(this);
      e.connectionEvent = ConnectionEvent;
      e.statusCode = StatusCode;
      e.description = Description;
      try {
        listener.connectionStatus(e);
      }
      catch (Throwable ex) {
        Asn1Exception asn1Exception = new Asn1Exception(ex, -1,
            "External application error: " + ex.getMessage());
        BanktransferErrorEvent err = new BanktransferErrorEvent(this);
        err.errorCode = asn1Exception.getCode();
        err.description = asn1Exception.getMessage();
        listener.error(err);
        engine.reportError(asn1Exception);
      }
    }
  }

  /**
   * If the listener's error method itself throws, the failure goes only to engine.reportError. It
   * is not sent back to error, which would repeat the call that just failed.
   */
  public void fireError(int ErrorCode, String Description) {
    if (listener != null) {
      BanktransferErrorEvent e = new BanktransferErrorEvent(this);
      e.errorCode = ErrorCode;
      e.description = Description;
      try {
        listener.error(e);
      }
      catch (Throwable ex) {
        Asn1Exception asn1Exception = new Asn1Exception(ex, -1,
            "External application error: " + ex.getMessage());
        engine.reportError(asn1Exception);
      }
    }
  }

  /**
   * Accept is an in/out holder and must have at least one element. Accept[0] seeds the event's
   * accept field and receives the listener's decision afterwards, even when the listener threw.
   * For example, {false} comes back as {true} if the listener sets accept. With no listener,
   * Accept keeps its incoming value.
   */
  public void fireSSLServerAuthentication(byte[] CertEncoded, String CertSubject,
                                          String CertIssuer, String Status,
                                          boolean[] Accept) {
    if (listener != null) {
      BanktransferSSLServerAuthenticationEvent e = new
          BanktransferSSLServerAuthenticationEvent(this);
      e.certEncoded = CertEncoded;
      e.certSubject = CertSubject;
      e.certIssuer = CertIssuer;
      e.status = Status;
      e.accept = Accept[0];
      try {
        listener.SSLServerAuthentication(e);
      }
      catch (Throwable ex) {
        Asn1Exception asn1Exception = new Asn1Exception(ex, -1,
            "External application error: " + ex.getMessage());
        BanktransferErrorEvent err = new BanktransferErrorEvent(this);
        err.errorCode = asn1Exception.getCode();
        err.description = asn1Exception.getMessage();
        listener.error(err);
        engine.reportError(asn1Exception);
      }
      Accept[0] = e.accept;
    }
  }

  /**
   * Listener failures follow the same routing as in fireConnectionStatus.
   */
  public void fireSSLStatus(String Message) {
    if (listener != null) {
      BanktransferSSLStatusEvent e = new BanktransferSSLStatusEvent(this);
      e.message = Message;
      try {
        listener.SSLStatus(e);
      }
      catch (Throwable ex) {
        Asn1Exception asn1Exception = new Asn1Exception(ex, -1,
            "External application error: " + ex.getMessage());
        BanktransferErrorEvent err = new BanktransferErrorEvent(this);
        err.errorCode = asn1Exception.getCode();
        err.description = asn1Exception.getMessage();
        listener.error(err);
        engine.reportError(asn1Exception);
      }
    }
  }

  /**
   * Copies the fields of one reported transfer, all passed as strings, into a
   * BanktransferSyncTransfersEvent. Listener failures follow the fireConnectionStatus routing.
   */
  public void fireSyncTransfers(String TransferAggregate, String TransferTxType,
                                String TransferId, String TransferAmount,
                                String FromAccountId, String ToAccountId,
                                String TransferStatus, String TransferDatePosted) {
    if (listener != null) {
      BanktransferSyncTransfersEvent e = new BanktransferSyncTransfersEvent(this);
      e.transferAggregate = TransferAggregate;
      e.transferTxType = TransferTxType;
      e.transferId = TransferId;
      e.transferAmount = TransferAmount;
      e.fromAccountId = FromAccountId;
      e.toAccountId = ToAccountId;
      e.transferStatus = TransferStatus;
      e.transferDatePosted = TransferDatePosted;
      try {
        listener.syncTransfers(e);
      }
      catch (Throwable ex) {
        Asn1Exception asn1Exception = new Asn1Exception(ex, -1,
            "External application error: " + ex.getMessage());
        BanktransferErrorEvent err = new BanktransferErrorEvent(this);
        err.errorCode = asn1Exception.getCode();
        err.description = asn1Exception.getMessage();
        listener.error(err);
        engine.reportError(asn1Exception);
      }
    }
  }

  /**
   * Only one listener is kept, so adding replaces any earlier one. TooManyListenersException is
   * declared but never thrown here.
   */
  public synchronized void
      addBanktransferEventListener(BanktransferEventListener l) throws
      TooManyListenersException {
    listener = l;
  }

  public synchronized void
      removeBanktransferEventListener(BanktransferEventListener l) {
    listener = null;
  }

  /**
   * Looks up a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
   * unchecked error. The license guards, which only catch Asn1Exception, therefore need no extra
   * handling for it.
   */
  static Class class$(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
