/*
 * Exposes bill payment settings and operations as a serializable JavaBean backed by a
 * BillpaymentEngine, and hands this object to the engine twice at construction. Each operation
 * method runs the runtime license check at most once per instance, until the first check succeeds,
 * and then delegates to the engine. The fire methods copy their arguments into event objects for
 * the single registered listener. When that listener throws, the Throwable is caught and turned
 * into an Asn1Exception with -1 as its code argument, which is passed to the listener's error
 * handler and then to the engine's reportError.
 */
package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.BillpaymentEngine;
import DraviVel.BillpaymentSpec;
import DraviVel.CertificateCore;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;
import DraviVel.PayeeRecord;
import DraviVel.PaymentRecord;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * Bean facade over BillpaymentEngine. Each property delegates to core, turns Asn1Exception into
 * BrivoRixException, and wraps core records in public detail types.
 */
public class Billpayment implements BillpaymentSpec, Serializable
{

  private transient String transientText = null;

  private BillpaymentEngine core = null;
  /**
   * Holds at most one listener. Being transient, it is not serialized, so a deserialized bean
   * fires nothing until a listener is added again.
   */
  private transient BillpaymentEventListener listener = null;

  /**
   * Filled either by setRuntimeLicense or lazily by getRuntimeLicense, and passed as is to
   * checkRuntimeKey on the first operation call.
   */
  private String runtimeLicense = null;
  /**
   * Set to true only after a check succeeds, and nothing shown here resets it. A license changed
   * later is therefore not checked again by this instance.
   */
  private boolean runtimeLicenseChecked = false;

  public String getAbout() {
    return AboutPropertyEditor.getAboutText();
  }

  public void setAbout(String value) {
    // Purposely left empty
  }

  public Billpayment() {
    try {
      core = new BillpaymentEngine(this, this);
      // Defaults are applied with initializing raised. It is lowered after the try/catch, so it
      // is cleared even when a setter throws partway through.
      core.initializing = true;
      core.setGuiAvailable(Beans.isGuiAvailable());
      // The string properties start as empty strings rather than null. Only OFXVersion ("102") and
      // timeout (60) get non-empty defaults.
      core.setFIId("");
      core.setFIOrganization("");
      core.setFIUrl("");
      core.setOFXAccessKey("");
      core.setOFXAppId("");
      core.setOFXAppVersion("");
      core.setOFXPassword("");
      core.setOFXUser("");
      core.setOFXVersion("102");
      core.setTimeout(60);
    } catch (Asn1Exception e) {
    }
    core.initializing = false;
  }

  public String getFIId() {
    return core.getFIId();
  }

  public void setFIId(String value) throws BrivoRixException {
    try {
      core.setFIId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getFIOrganization() {
    return core.getFIOrganization();
  }

  public void setFIOrganization(String value) throws BrivoRixException {
    try {
      core.setFIOrganization(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Each call builds a new Firewall wrapper around the engine's current settings, so two calls
   * return distinct objects over the same data. Null settings give null. getPayee, getPayment and
   * the three certificate getters follow the same pattern.
   */
  public Firewall getFirewall() {
    FirewallSettings firewallSettings = core.getFirewall();
    Firewall firewall;

    if (firewallSettings != null) {
      firewall = new Firewall(firewallSettings);
    } else {
      firewall = null;
    }
    return firewall;
  }

  public void setFirewall(Firewall value) throws BrivoRixException {
    try {
      // A null argument is forwarded as null instead of being dereferenced. Otherwise the
      // wrapper's delegate is passed, and the wrapper itself is not kept. The other record and
      // certificate setters unwrap the same way.
      core.setFirewall((value != null) ? value.getDelegate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getFIUrl() {
    return core.getFIUrl();
  }

  public void setFIUrl(String value) throws BrivoRixException {
    try {
      core.setFIUrl(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public boolean isLostSync() {
    return core.isLostSync();
  }

  public String getOFXAccessKey() {
    return core.getOFXAccessKey();
  }

  public void setOFXAccessKey(String value) throws BrivoRixException {
    try {
      core.setOFXAccessKey(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getOFXAppId() {
    return core.getOFXAppId();
  }

  public void setOFXAppId(String value) throws BrivoRixException {
    try {
      core.setOFXAppId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getOFXAppVersion() {
    return core.getOFXAppVersion();
  }

  public void setOFXAppVersion(String value) throws BrivoRixException {
    try {
      core.setOFXAppVersion(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getOFXPassword() {
    return core.getOFXPassword();
  }

  public void setOFXPassword(String value) throws BrivoRixException {
    try {
      core.setOFXPassword(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getOFXRequest() {
    return core.getOFXRequest();
  }

  public String getOFXResponse() {
    return core.getOFXResponse();
  }

  public void setOFXResponse(String value) throws BrivoRixException {
    try {
      core.setOFXResponse(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getOFXUser() {
    return core.getOFXUser();
  }

  public void setOFXUser(String value) throws BrivoRixException {
    try {
      core.setOFXUser(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String getOFXVersion() {
    return core.getOFXVersion();
  }

  public void setOFXVersion(String value) throws BrivoRixException {
    try {
      core.setOFXVersion(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public PayeeDetail getPayee() {
    PayeeRecord payeeRecord = core.getPayee();
    PayeeDetail payeeDetail;

    if (payeeRecord != null) {
      payeeDetail = new PayeeDetail(payeeRecord);
    } else {
      payeeDetail = null;
    }
    return payeeDetail;
  }

  public void setPayee(PayeeDetail value) throws BrivoRixException {
    try {
      core.setPayee((value != null) ? value.getPayee() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public PaymentDetail getPayment() {
    PaymentRecord paymentRecord = core.getPayment();
    PaymentDetail paymentDetail;

    if (paymentRecord != null) {
      paymentDetail = new PaymentDetail(paymentRecord);
    } else {
      paymentDetail = null;
    }
    return paymentDetail;
  }

  public void setPayment(PaymentDetail value) throws BrivoRixException {
    try {
      core.setPayment((value != null) ? value.getPayment() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public Certificate getSSLAcceptServerCert() {
    CertificateCore certificateSettings = core.getSSLAcceptServerCert();
    Certificate certificate;

    if (certificateSettings != null) {
      certificate = new Certificate(certificateSettings);
    } else {
      certificate = null;
    }
    return certificate;
  }

  public void setSSLAcceptServerCert(Certificate value) throws BrivoRixException {
    try {
      core.setSSLAcceptServerCert((value != null) ? value.getCertificate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public Certificate getSSLCert() {
    CertificateCore certificateSettings = core.getSSLCert();
    Certificate certificate;

    if (certificateSettings != null) {
      certificate = new Certificate(certificateSettings);
    } else {
      certificate = null;
    }
    return certificate;
  }

  public void setSSLCert(Certificate value) throws BrivoRixException {
    try {
      core.setSSLCert((value != null) ? value.getCertificate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * SSLServerCert has no setter here; it can only be read from the engine.
   */
  public Certificate getSSLServerCert() {
    CertificateCore certificateSettings = core.getSSLServerCert();
    Certificate certificate;

    if (certificateSettings != null) {
      certificate = new Certificate(certificateSettings);
    } else {
      certificate = null;
    }
    return certificate;
  }

  /**
   * Builds a fresh list wrapper around the engine's sync payees on every call, with no null check
   * on what the engine returns. getSyncPayments below does the same for payments.
   */
  public PayeeDetailList getSyncPayees() {
    return new PayeeDetailList(core.getSyncPayees(), true);
  }

  public PaymentDetailList getSyncPayments() {
    return new PaymentDetailList(core.getSyncPayments(), true);
  }

  public int getTimeout() {
    return core.getTimeout();
  }

  public void setTimeout(int value) throws BrivoRixException {
    try {
      core.setTimeout(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * A non-empty cached value is returned without a lookup. Otherwise checkMachineKey is tried and
   * its result is cached. For example, with nothing set, a lookup returning "K1" is stored and
   * returned, and later calls skip the lookup. A lookup that throws or yields null returns "", and
   * the next call tries again.
   */
  public String getRuntimeLicense() {
    if (runtimeLicense != null && runtimeLicense.length() > 0) {
      return runtimeLicense;
    }

    try {
      // Only Exception is caught here, so Errors still propagate. A failed lookup leaves
      // runtimeLicense as it was.
      runtimeLicense = LicenseChecker.checkMachineKey(21, Billpayment.class, new int[1]);
    } catch (Exception e) {
    }

    return (runtimeLicense == null) ? "" : runtimeLicense;
  }

  /**
   * Null or empty input leaves the stored value unchanged. "-" is non-empty, so it is first stored
   * and then cleared to null; the next getRuntimeLicense then performs a machine-key lookup again.
   */
  public void setRuntimeLicense(String value) {
    if (value != null && value.length() > 0) {
      runtimeLicense = value;
    }

    if ("-".equals(value)) {
      runtimeLicense = null;
    }
  }

  public void addPayee() throws BrivoRixException {
    try {

      // The check runs before the first core call. If it throws Asn1Exception, that surfaces as
      // BrivoRixException and the flag stays false. Every operation below repeats this pattern.
      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.addPayee();

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public void cancelPayment(String paymentId) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.cancelPayment(paymentId);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Returns the engine's answer for the configuration string unchanged, after the same one-time
   * license check as the other operations.
   */
  public String config(String configurationString) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      return core.config(configurationString);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public void deletePayee(String payeeId) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.deletePayee(payeeId);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public void getStatus(String paymentId) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.getStatus(paymentId);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public void modifyPayee(String payeeId) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.modifyPayee(payeeId);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public void modifyPayment(String paymentId) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.modifyPayment(paymentId);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public void payBill() throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.payBill();

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * The license value and the checked flag live in this class, not in the engine, so an engine
   * reset leaves both as they are.
   */
  public void reset() throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      core.reset();

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Passes the aggregate to the engine and returns the engine's string result as is;
   * synchronizePayments below does the same for payments.
   */
  public String synchronizePayees(String payeeAggregate) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      return core.synchronizePayees(payeeAggregate);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  public String synchronizePayments(String paymentAggregate) throws BrivoRixException {
    try {

      if (!runtimeLicenseChecked) {
        LicenseChecker.checkRuntimeKey(21, Billpayment.class, runtimeLicense);

        runtimeLicenseChecked = true;
      }

      return core.synchronizePayments(paymentAggregate);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * With no listener, no event object is built and the call returns at once. If the handler throws
   * a RuntimeException whose message is null, String.valueOf makes the error description "External
   * application error: null".
   */
  public void fireConnectionStatus(String connectionEvent, int statusCode, String description) {
    if (listener != null) {
      BillpaymentConnectionStatusEvent e = new BillpaymentConnectionStatusEvent(this);
      e.connectionEvent = connectionEvent;
      e.statusCode = statusCode;
      e.description = description;

      try {
        listener.connectionStatus(e);
      } catch (Throwable t) {
        Asn1Exception asn1Exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        BillpaymentErrorEvent errorEvent = new BillpaymentErrorEvent(this);
        errorEvent.errorCode = asn1Exception.getCode();
        errorEvent.description = asn1Exception.getMessage();

        // If error() itself throws, that Throwable leaves this method and reportError below is not
        // reached. The other fire methods handle failures in the same way.
        listener.error(errorEvent);
        core.reportError(asn1Exception);
      }
    }
  }

  /**
   * The catch does not call listener.error again, because that is the handler that just threw; the
   * failure goes only to the engine's reportError.
   */
  public void fireError(int errorCode, String description) {
    if (listener != null) {
      BillpaymentErrorEvent e = new BillpaymentErrorEvent(this);
      e.errorCode = errorCode;
      e.description = description;

      try {
        listener.error(e);
      } catch (Throwable t) {
        Asn1Exception asn1Exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        core.reportError(asn1Exception);
      }
    }
  }

  /**
   * accept is an in/out one-element array. The listener sees accept[0] as the starting value of
   * e.accept, and its choice is written back. When a listener is present the array must be
   * non-null with at least one element; with no listener it is never touched.
   */
  public void fireSSLServerAuthentication(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept) {
    if (listener != null) {
      BillpaymentSSLServerAuthenticationEvent e = new BillpaymentSSLServerAuthenticationEvent(this);
      e.certEncoded = certEncoded;
      e.certSubject = certSubject;
      e.certIssuer = certIssuer;
      e.status = status;
      e.accept = accept[0];

      try {
        listener.SSLServerAuthentication(e);
      } catch (Throwable t) {
        Asn1Exception asn1Exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        BillpaymentErrorEvent errorEvent = new BillpaymentErrorEvent(this);
        errorEvent.errorCode = asn1Exception.getCode();
        errorEvent.description = asn1Exception.getMessage();

        listener.error(errorEvent);
        core.reportError(asn1Exception);
      }

      // Copied back even when the listener threw, so a value set before the throw still takes
      // effect.
      accept[0] = e.accept;
    }
  }

  public void fireSSLStatus(String message) {
    if (listener != null) {
      BillpaymentSSLStatusEvent e = new BillpaymentSSLStatusEvent(this);
      e.message = message;

      try {
        listener.SSLStatus(e);
      } catch (Throwable t) {
        Asn1Exception asn1Exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        BillpaymentErrorEvent errorEvent = new BillpaymentErrorEvent(this);
        errorEvent.errorCode = asn1Exception.getCode();
        errorEvent.description = asn1Exception.getMessage();

        listener.error(errorEvent);
        core.reportError(asn1Exception);
      }
    }
  }

  /**
   * Copies the 15 strings one-to-one into same-named event fields. Because every parameter is a
   * String, arguments passed in the wrong order still compile and land in the wrong fields.
   */
  public void fireSyncPayees(String payeeAggregate, String payeeTxType, String payeeId, String payeeIdScope, String payeeListId,
      String payeeAccount, String payeeName, String payeeAddr1, String payeeAddr2, String payeeAddr3, String payeeCity, String payeeState, String payeePostalCode, String payeeCountry, String payeePhone) {
    if (listener != null) {
      BillpaymentSyncPayeesEvent e = new BillpaymentSyncPayeesEvent(this);
      e.payeeAggregate = payeeAggregate;
      e.payeeTxType = payeeTxType;
      e.payeeId = payeeId;
      e.payeeIdScope = payeeIdScope;
      e.payeeListId = payeeListId;
      e.payeeAccount = payeeAccount;
      e.payeeName = payeeName;
      e.payeeAddr1 = payeeAddr1;
      e.payeeAddr2 = payeeAddr2;
      e.payeeAddr3 = payeeAddr3;
      e.payeeCity = payeeCity;
      e.payeeState = payeeState;
      e.payeePostalCode = payeePostalCode;
      e.payeeCountry = payeeCountry;
      e.payeePhone = payeePhone;

      try {
        listener.syncPayees(e);
      } catch (Throwable t) {
        Asn1Exception asn1Exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        BillpaymentErrorEvent errorEvent = new BillpaymentErrorEvent(this);
        errorEvent.errorCode = asn1Exception.getCode();
        errorEvent.description = asn1Exception.getMessage();

        listener.error(errorEvent);
        core.reportError(asn1Exception);
      }
    }
  }

  /**
   * The payment event also carries the payee's id, list id, account and aggregate alongside the
   * payment fields; as above, all are Strings, so argument order is not checked.
   */
  public void fireSyncPayments(String paymentAggregate, String paymentTxType, String paymentId, String payeeId, String payeeListId,
      String payeeAccount, String payeeAggregate, String paymentAmount, String fromAccountId, String paymentStatus, String paymentDate) {
    if (listener != null) {
      BillpaymentSyncPaymentsEvent e = new BillpaymentSyncPaymentsEvent(this);
      e.paymentAggregate = paymentAggregate;
      e.paymentTxType = paymentTxType;
      e.paymentId = paymentId;
      e.payeeId = payeeId;
      e.payeeListId = payeeListId;
      e.payeeAccount = payeeAccount;
      e.payeeAggregate = payeeAggregate;
      e.paymentAmount = paymentAmount;
      e.fromAccountId = fromAccountId;
      e.paymentStatus = paymentStatus;
      e.paymentDate = paymentDate;

      try {
        listener.syncPayments(e);
      } catch (Throwable t) {
        Asn1Exception asn1Exception = new Asn1Exception(t, -1, "External application error: " + String.valueOf(t.getMessage()));
        BillpaymentErrorEvent errorEvent = new BillpaymentErrorEvent(this);
        errorEvent.errorCode = asn1Exception.getCode();
        errorEvent.description = asn1Exception.getMessage();

        listener.error(errorEvent);
        core.reportError(asn1Exception);
      }
    }
  }

  /**
   * A second call replaces the first listener instead of adding to it; nothing here throws
   * TooManyListenersException.
   */
  public synchronized void addBillpaymentEventListener(BillpaymentEventListener listener) throws TooManyListenersException {
    this.listener = listener;
  }

  /**
   * Empties the single slot whatever listener is passed in.
   */
  public synchronized void removeBillpaymentEventListener(BillpaymentEventListener listener) {
    this.listener = null;
  }
}
