/*
 * Exposes loan statement downloads from an OFX server as a JavaBean by forwarding its statement
 * properties to a LoanstatementEngine created in the constructor. Most getters return engine
 * values directly, while setters and action methods turn the engine's Asn1Exception into
 * BrivoRixException. Each action method runs a runtime license check on first use per instance,
 * recorded in licenseChecked, before calling the engine. The engine is given this object, which
 * implements ConnectionListener. The fire methods turn their arguments into event objects for the
 * single registered LoanstatementEventListener, and report any listener failure to the engine.
 */
package brivorix;

import DraviVel.FirewallSettings;
import DraviVel.ConnectionListener;
import DraviVel.LicenseChecker;
import DraviVel.LoanstatementEngine;
import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * The Loanstatement class allows a client to download a loan statement from an
 * OFX-compatible financial institution server.
 */
public class Loanstatement implements ConnectionListener, Serializable {

	private transient String text = null;

	public String getAbout() {
		return AboutPropertyEditor.getAboutText();
	}

	/**
	 * The body ignores its argument, but the method must exist because the BeanInfo binds the
	 * About property to setAbout by name, and the descriptor constructor fails without it.
	 */
	public void setAbout(String s) {
	}

	/**
	 * Account type codes run from 0 to 8 and are accepted by setAccountType.
	 * LoanstatementAccountTypePropertyEditor maps each code to its constant's name, and the
	 * constructor starts at atAuto (0).
	 */
	public static final int atAuto = 0;
	public static final int atConsumer = 1;
	public static final int atMortgage = 2;
	public static final int atCommercial = 3;
	public static final int atStudent = 4;
	public static final int atMilitary = 5;
	public static final int atSmallBusiness = 6;
	public static final int atConstruction = 7;
	public static final int atHomeEquity = 8;

	/**
	 * Created in the constructor and not reassigned anywhere else in this class; every accessor
	 * reads through it.
	 */
	private LoanstatementEngine engine = null;
	/**
	 * Holds at most one listener. Because the field is transient, a deserialized instance starts
	 * with no listener.
	 */
	private transient LoanstatementEventListener eventListener = null;
	/**
	 * Cached license key, filled either by setRuntimeLicense or lazily by getRuntimeLicense from
	 * the machine key.
	 */
	private String runtimeLicense = null;
	/**
	 * Set only after a runtime key check returns normally, so later actions skip the check. It is
	 * never cleared, so a key changed afterwards is not checked again on this instance.
	 */
	private boolean licenseChecked = false;
	/**
	 * Class object resolved on first need and shared by all instances; it is passed to every
	 * LicenseChecker call.
	 */
	static Class loanstatementClass;

	/**
	 * Creates a new Loanstatement instance.
	 */
	public Loanstatement() {
		// The initializing flag is raised while the defaults below are applied. If any setter
		// throws, the rest of the block is skipped and the exception is discarded. The flag is
		// still lowered afterwards because that statement sits outside the try.
		try {
			engine = new LoanstatementEngine(this, this);
			engine.initializing = true;
			// Passes along whether java.beans reports a GUI, as given by Beans.isGuiAvailable.
			engine.setGuiAvailable(Beans.isGuiAvailable());
			engine.setAccountNumber("");
			engine.setAccountType(atAuto);
			engine.setEndDate("");
			engine.setFIId("");
			engine.setFIOrganization("");
			engine.setFIUrl("");
			engine.setImageFileName("");
			engine.setIncludeImages(false);
			engine.setOFXAccessKey("");
			engine.setOFXAppId("");
			engine.setOFXAppVersion("");
			engine.setOFXPassword("");
			engine.setOFXUser("");
			// The OFX version defaults to "102" and the timeout to 60, while every text property
			// starts as an empty string rather than null.
			engine.setOFXVersion("102");
			engine.setStartDate("");
			engine.setTimeout(60);
		}
		catch (Asn1Exception e) {
		}
		engine.initializing = false;
	}

	public String getAccountId() {
		// The account id is read from the engine's account number.
		return engine.getAccountNumber();
	}

	/**
	 * Every setter wraps Asn1Exception in BrivoRixException; getters pass engine values through
	 * without a try block.
	 */
	public void setAccountId(String s) throws BrivoRixException {
		try {
			engine.setAccountNumber(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public int getAccountType() {
		return engine.getAccountType();
	}

	public void setAccountType(int i) throws BrivoRixException {
		try {
			engine.setAccountType(i);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getAvailableBalance() {
		return engine.getAvailableBalance();
	}

	public String getAvailableBalanceDate() {
		return engine.getAvailableBalanceDate();
	}

	public ClosingDetailList getClosingInfos() {
		// A new ClosingDetailList is built over the engine's closings on every call, so two calls
		// do not return the same wrapper object.
		return new ClosingDetailList(engine.getClosings(), true);
	}

	public String getCurrencyCode() {
		return engine.getCurrency();
	}

	public String getEndDate() {
		return engine.getEndDate();
	}

	public void setEndDate(String s) throws BrivoRixException {
		try {
			engine.setEndDate(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getFIId() {
		return engine.getFIId();
	}

	public void setFIId(String s) throws BrivoRixException {
		try {
			engine.setFIId(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getFIOrganization() {
		return engine.getFIOrganization();
	}

	public void setFIOrganization(String s) throws BrivoRixException {
		try {
			engine.setFIOrganization(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public Firewall getFirewall() {
		FirewallSettings firewallsettings;
		firewallsettings = engine.getFirewall();
		// A null engine setting comes back as null; otherwise a fresh Firewall wrapper is created
		// on each call.
		return firewallsettings == null ? null : new Firewall(firewallsettings);
	}

	public void setFirewall(Firewall firewall) throws BrivoRixException {
		try {
			// Unwraps the Firewall to its engine-side settings, passing null through as null.
			engine.setFirewall(firewall != null ? firewall.getDelegate() : null);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getFIUrl() {
		return engine.getFIUrl();
	}

	public void setFIUrl(String s) throws BrivoRixException {
		try {
			engine.setFIUrl(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getImageFileName() {
		return engine.getImageFileName();
	}

	public void setImageFileName(String s) throws BrivoRixException {
		try {
			engine.setImageFileName(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public boolean isIncludeImages() {
		return engine.isIncludeImages();
	}

	public void setIncludeImages(boolean flag) throws BrivoRixException {
		try {
			engine.setIncludeImages(flag);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXAccessKey() {
		return engine.getOFXAccessKey();
	}

	public void setOFXAccessKey(String s) throws BrivoRixException {
		try {
			engine.setOFXAccessKey(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXAppId() {
		return engine.getOFXAppId();
	}

	public void setOFXAppId(String s) throws BrivoRixException {
		try {
			engine.setOFXAppId(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXAppVersion() {
		return engine.getOFXAppVersion();
	}

	public void setOFXAppVersion(String s) throws BrivoRixException {
		try {
			engine.setOFXAppVersion(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXPassword() {
		return engine.getOFXPassword();
	}

	public void setOFXPassword(String s) throws BrivoRixException {
		try {
			engine.setOFXPassword(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXRequest() {
		return engine.getOFXRequest();
	}

	public String getOFXResponse() {
		return engine.getOFXResponse();
	}

	public void setOFXResponse(String s) throws BrivoRixException {
		try {
			engine.setOFXResponse(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXUser() {
		return engine.getOFXUser();
	}

	public void setOFXUser(String s) throws BrivoRixException {
		try {
			engine.setOFXUser(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getOFXVersion() {
		return engine.getOFXVersion();
	}

	public void setOFXVersion(String s) throws BrivoRixException {
		try {
			engine.setOFXVersion(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getPrincipalBalance() {
		// The principal balance and its date come from the engine's ledger balance fields.
		return engine.getLedgerBalance();
	}

	public String getPrincipalBalanceDate() {
		return engine.getLedgerBalanceDate();
	}

	public Certificate getSSLAcceptServerCert() {
		CertificateCore certificate;
		certificate = engine.getSSLAcceptServerCert();
		// The certificate getters share one shape: null stays null, and otherwise a fresh
		// Certificate wraps the engine's CertificateCore.
		return certificate == null ? null : new Certificate(certificate);
	}

	public void setSSLAcceptServerCert(Certificate certificate)
			throws BrivoRixException {
		try {
			// Unwraps to the engine's certificate object, passing null through as null.
			engine.setSSLAcceptServerCert(certificate != null ? certificate.getCertificate() : null);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public Certificate getSSLCert() {
		CertificateCore certificate;
		certificate = engine.getSSLCert();
		return certificate == null ? null : new Certificate(certificate);
	}

	public void setSSLCert(Certificate certificate) throws BrivoRixException {
		try {
			engine.setSSLCert(certificate != null ? certificate.getCertificate() : null);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Read-only: there is no setter, and the BeanInfo registers none.
	 */
	public Certificate getSSLServerCert() {
		CertificateCore certificate;
		certificate = engine.getSSLServerCert();
		return certificate == null ? null : new Certificate(certificate);
	}

	public String getStartDate() {
		return engine.getStartDate();
	}

	public void setStartDate(String s) throws BrivoRixException {
		try {
			engine.setStartDate(s);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public int getTimeout() {
		return engine.getTimeout();
	}

	public void setTimeout(int i) throws BrivoRixException {
		try {
			engine.setTimeout(i);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	public String getTotalPrincipalLTD() {
		return engine.getTotalPrincipalLTD();
	}

	public String getTotalPrincipalYTD() {
		return engine.getTotalPrincipalYTD();
	}

	public TransactionDetailList getTransactions() {
		// Like getClosingInfos, this builds a new list wrapper on every call.
		return new TransactionDetailList(engine.getTransactions(), true);
	}

	/*
	 * Tells the component the runtime license key for the machine on which the
	 * application is deployed.
	 */

	public String getRuntimeLicense() {
		// A non-empty cached key is returned at once. An empty string is treated like null and
		// triggers the machine key lookup.
		if (runtimeLicense != null && runtimeLicense.length() > 0) {
			return runtimeLicense;
		}

		// Any exception from the lookup is dropped and runtimeLicense keeps its old value, so the
		// next call tries again. The conditional expression resolves the class once and caches it
		// in the static field.
		try {
			runtimeLicense = LicenseChecker.checkMachineKey(14,
					(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
					new int[1]);
		}
		catch (Exception e) {
		}

		// Never returns null; a missing key comes back as an empty string.
		return runtimeLicense == null ? "" : runtimeLicense;
	}

	public void setRuntimeLicense(String key) {
		// Null and empty keys leave the stored key unchanged. The value "-" clears it: this branch
		// first stores "-", then the next branch replaces it with null, so the next
		// getRuntimeLicense call falls back to the machine key lookup.
		if (key != null && key.length() > 0) {
			runtimeLicense = key;
		}

		if ("-".equals(key)) {
			runtimeLicense = null;
		}
	}

	/**
	 * Processes a custom configuration string.
	 */
	public String config(String config) throws BrivoRixException {
		try {
			// This once-only check is repeated in every action method. If checkRuntimeKey throws,
			// licenseChecked stays false and the check runs again on the next action. An
			// Asn1Exception from the check reaches the caller as BrivoRixException.
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			// The engine's reply is returned unchanged.
			return engine.config(config);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Downloads account closing information.
	 */
	public void getClosingInfo() throws BrivoRixException {
		try {
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			// Calls requestStatementEnd on the engine, whereas getStatement calls
			// requestStatement.
			engine.requestStatementEnd();
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Downloads the image described in the ImageId.
	 */
	public byte[] getImage(String imageid, String filepath)
			throws BrivoRixException {
		try {
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			// The filepath is passed to the engine unchanged along with the image id, and the
			// engine's bytes are returned as is.
			return engine.getImage(imageid, filepath);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Downloads account statement information.
	 */
	public void getStatement() throws BrivoRixException {
		try {
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			engine.requestStatement();
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Reads an OFX format data file.
	 */
	public void readOFXDataFile(String file) throws BrivoRixException {
		try {
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			engine.readOFXDataFile(file);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Resets the Loanstatement class to its initial state.
	 */
	public void reset() throws BrivoRixException {
		try {
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			// Because the license check runs first, reset can fail with BrivoRixException before
			// the engine is touched.
			engine.reset();
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Writes OFX format data file.
	 */
	public void writeOFXDataFile(String file) throws BrivoRixException {
		try {
			if (!licenseChecked) {
				LicenseChecker.checkRuntimeKey(
						14,
						(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
						runtimeLicense);
				licenseChecked = true;
			}

			engine.writeOFXDataFile(file);
		}
		catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Fired to notify the application of the connection status progress.
	 */

	public void fireConnectionStatus(String connectionEvent, int statusCode,
			String description) {
		// With no listener registered, the notification is dropped and no event object is built.
		if (eventListener != null) {
			LoanstatementConnectionStatusEvent event = new LoanstatementConnectionStatusEvent(
					this);
			event.connectionEvent = connectionEvent;
			event.statusCode = statusCode;
			event.description = description;
			try {
				eventListener.connectionStatus(event);
			}
			catch (Throwable t) {
				Asn1Exception ex = new Asn1Exception(
						t, -1, "External application error: " + t.getMessage());
				LoanstatementErrorEvent errorEvent = new LoanstatementErrorEvent(
						this);
				errorEvent.errorCode = ex.getCode();
				errorEvent.description = ex.getMessage();
				eventListener.error(errorEvent);
				engine.reportError(ex);
			}
			;
		}
	}

	/**
	 * Fired when information is available about errors during data delivery.
	 */

	public void fireError(int errorCode, String description) {
		if (eventListener != null) {
			LoanstatementErrorEvent event = new LoanstatementErrorEvent(this);
			event.errorCode = errorCode;
			event.description = description;
			try {
				eventListener.error(event);
			}
			catch (Throwable t) {
				Asn1Exception ex = new Asn1Exception(
						t, -1, "External application error: " + t.getMessage());
				engine.reportError(ex);
			}
			;
		}
	}

	/**
	 * Fired when SSL negotiation starts, to present server certificate
	 * information to the user.
	 */

	public void fireSSLServerAuthentication(byte[] certEncoded,
			String certSubject, String certIssuer, String status,
			boolean[] accept) {
		if (eventListener != null) {
			LoanstatementSSLServerAuthenticationEvent event = new LoanstatementSSLServerAuthenticationEvent(
					this);
			event.certEncoded = certEncoded;
			event.certSubject = certSubject;
			event.certIssuer = certIssuer;
			event.status = status;
			// The accept argument is an in-out flag: accept[0] seeds event.accept, the listener
			// may change it, and it is copied back afterwards. For example, the engine passes
			// {false}, the listener sets event.accept to true, and accept[0] ends up true. When a
			// listener is present, accept needs at least one element.
			event.accept = accept[0];
			try {
				eventListener.SSLServerAuthentication(event);
			}
			catch (Throwable t) {
				Asn1Exception ex = new Asn1Exception(
						t, -1, "External application error: " + t.getMessage());
				LoanstatementErrorEvent errorEvent = new LoanstatementErrorEvent(
						this);
				errorEvent.errorCode = ex.getCode();
				errorEvent.description = ex.getMessage();
				eventListener.error(errorEvent);
				engine.reportError(ex);
			}
			;
			// This copy-back runs even when the listener threw, so any accept value it set before
			// failing is still returned.
			accept[0] = event.accept;
		}
	}

	/**
	 * Fired when secure connection progress messages are available.
	 */

	public void fireSSLStatus(String message) {
		if (eventListener != null) {
			LoanstatementSSLStatusEvent event = new LoanstatementSSLStatusEvent(
					this);
			event.message = message;
			try {
				eventListener.SSLStatus(event);
			}
			catch (Throwable t) {
				Asn1Exception ex = new Asn1Exception(
						t, -1, "External application error: " + t.getMessage());
				LoanstatementErrorEvent errorEvent = new LoanstatementErrorEvent(
						this);
				errorEvent.errorCode = ex.getCode();
				errorEvent.description = ex.getMessage();
				eventListener.error(errorEvent);
				engine.reportError(ex);
			}
			;
		}
	}

	/**
	 * Only one listener is held; a second call replaces the first instead of throwing
	 * TooManyListenersException.
	 */
	public synchronized void addLoanstatementEventListener(
			LoanstatementEventListener eventListener)
			throws TooManyListenersException {
		this.eventListener = eventListener;
	}

	/**
	 * Clears the listener slot whatever argument is passed.
	 */
	public synchronized void removeLoanstatementEventListener(
			LoanstatementEventListener eventListener) {
		this.eventListener = null;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy
	 * class lookups can sit inside conditional expressions.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
