/*
 * Exposes a SignupRequest session as a JavaBean: each property getter and setter delegates to
 * m_session, and certificate, firewall and account-list values are wrapped in public types. The
 * action methods config, getInfo, readOFXDataFile, reset and writeOFXDataFile first run a one-time
 * runtime license check, shared through keyChecked, and then call the session. The session reports
 * progress back through the fire methods. These turn each report into an event for the single
 * registered AccountEventListener.
 */
package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;
import DraviVel.ConnectionListener;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;
import DraviVel.SignupRequest;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * Bean facade over a SignupRequest. Every property reads or writes through m_session, and setters
 * rethrow Asn1Exception as BrivoRixException.
 */
public class Account implements ConnectionListener, Serializable {

	public String getAbout() {
		return AboutPropertyEditor.getAboutText();
	}

	public void setAbout(String value) {}

	/**
	 * Seeds the session with empty strings, OFX version "102" and a 60 second timeout while its
	 * initializing flag is raised. The flag is lowered after the catch rather than inside the try,
	 * so a failing setter does not leave it raised.
	 */
	public Account() {
		try {
			m_session = new SignupRequest(this, this);
			m_session.initializing = true;
			m_session.setGuiAvailable(Beans.isGuiAvailable());
			m_session.setFIId("");
			m_session.setFIOrganization("");
			m_session.setFIUrl("");
			m_session.setAccountUpdateDate("");
			m_session.setOFXAccessKey("");
			m_session.setOFXAppId("");
			m_session.setOFXAppVersion("");
			m_session.setOFXPassword("");
			m_session.setOFXUser("");
			m_session.setOFXVersion("102");
			m_session.setTimeout(60);
		}
		catch (Asn1Exception ex) {
		}
		 
		m_session.initializing = false;
	}

	
	private transient String unusedText = null;
	/**
	 * Returns a new read-only wrapper over the session's list on each call, so addAll through it
	 * throws UnsupportedOperationException.
	 */
	public AccountDetailList getAccounts() {
		return new AccountDetailList(m_session.getAccounts(), true);
	}

	
	private SignupRequest m_session = null;
	public String getFIId() {
		return m_session.getFIId();
	}
	public void setFIId(String value) throws BrivoRixException {
		try {
		m_session.setFIId(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getFIOrganization() {
		return m_session.getFIOrganization();
	}
	public void setFIOrganization(String value) throws BrivoRixException {
		try {
		m_session.setFIOrganization(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	/**
	 * A null session firewall stays null; otherwise a fresh Firewall wrapper is made on every
	 * call, so two reads give distinct objects.
	 */
	public Firewall getFirewall() {
		FirewallSettings fo = m_session.getFirewall();
		return (fo == null) ? null : new Firewall(fo);
	}

	/**
	 * Null clears the session's firewall; otherwise the wrapper's delegate, not the wrapper
	 * itself, is stored.
	 */
	public void setFirewall(Firewall val) throws BrivoRixException {
		try {
		m_session.setFirewall((val == null) ? null : val.getDelegate());
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getFIUrl() {
		return m_session.getFIUrl();
	}
	public void setFIUrl(String value) throws BrivoRixException {
		try {
		m_session.setFIUrl(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	/**
	 * Named lastUpdate in the bean but stored as the session's account update date.
	 */
	public String getLastUpdate() {
		return m_session.getAccountUpdateDate();
	}
	public void setLastUpdate(String value) throws BrivoRixException {
		try {
		m_session.setAccountUpdateDate(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXAccessKey() {
		return m_session.getOFXAccessKey();
	}
	public void setOFXAccessKey(String value) throws BrivoRixException {
		try {
		m_session.setOFXAccessKey(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXAppId() {
		return m_session.getOFXAppId();
	}
	public void setOFXAppId(String value) throws BrivoRixException {
		try {
		m_session.setOFXAppId(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXAppVersion() {
		return m_session.getOFXAppVersion();
	}
	public void setOFXAppVersion(String value) throws BrivoRixException {
		try {
		m_session.setOFXAppVersion(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXPassword() {
		return m_session.getOFXPassword();
	}
	public void setOFXPassword(String value) throws BrivoRixException {
		try {
		m_session.setOFXPassword(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXRequest() {
		return m_session.getOFXRequest();
	}

	
	public String getOFXResponse() {
		return m_session.getOFXResponse();
	}
	public void setOFXResponse(String value) throws BrivoRixException {
		try {
		m_session.setOFXResponse(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXUser() {
		return m_session.getOFXUser();
	}
	public void setOFXUser(String value) throws BrivoRixException {
		try {
		m_session.setOFXUser(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public String getOFXVersion() {
		return m_session.getOFXVersion();
	}
	public void setOFXVersion(String value) throws BrivoRixException {
		try {
		m_session.setOFXVersion(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	/**
	 * Follows the same null-or-new-wrapper rule as getFirewall; the setter below stores the
	 * wrapped CertificateCore.
	 */
	public Certificate getSSLAcceptServerCert() {
		CertificateCore co = m_session.getSSLAcceptServerCert();
		return (co == null) ? null : new Certificate(co);
	}
	public void setSSLAcceptServerCert(Certificate value) throws BrivoRixException {
		try {
		m_session.setSSLAcceptServerCert((value == null) ? null : value.getCertificate());
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	public Certificate getSSLCert() {
		CertificateCore co = m_session.getSSLCert();
		return (co == null) ? null : new Certificate(co);
	}
	public void setSSLCert(Certificate value) throws BrivoRixException {
		try {
		m_session.setSSLCert((value == null) ? null : value.getCertificate());
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	/**
	 * Has no setter: this certificate is only read back from the session.
	 */
	public Certificate getSSLServerCert() {
		CertificateCore co = m_session.getSSLServerCert();
		return (co == null) ? null : new Certificate(co);
	}

	
	public int getTimeout() {
		return m_session.getTimeout();
	}
	public void setTimeout(int value) throws BrivoRixException {
		try {
		m_session.setTimeout(value);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	
	/**
	 * Caches the license string. It is not transient, so unlike eventListener it survives
	 * serialization.
	 */
	private String runtimeLicense = null;
	/**
	 * A non-empty cached value wins. Otherwise checkMachineKey is asked on each call and its
	 * failures are swallowed; a null or empty result leaves the next call to ask again, and null
	 * is reported as an empty string.
	 */
	public String getRuntimeLicense() {
		if (runtimeLicense != null && runtimeLicense.length() > 0) return runtimeLicense;
		try {
			runtimeLicense = LicenseChecker.checkMachineKey(25, Account.class, new int[1]);
		}
		catch (Exception e) {}
		if (runtimeLicense == null) return "";
		return runtimeLicense;
	}
	/**
	 * Null and empty input are ignored and keep the old value. "-" first sets the field and then
	 * clears it to null, so the next getter call consults the machine key again.
	 */
	public void setRuntimeLicense(String v) {
		if (v != null && v.length() > 0) runtimeLicense = v;
		if ("-".equals(v)) runtimeLicense = null;
	}

	
	/**
	 * Set after the first checkRuntimeKey that returns normally; if that call throws, the flag
	 * stays false and the next action checks again. A license set after the flag is raised is not
	 * re-checked.
	 */
	private boolean keyChecked = false;
	/**
	 * Each action method repeats this guard before touching the session, so the check runs on
	 * whichever action comes first.
	 */
	public String config(String configurationString) throws BrivoRixException {
		try {
			if (!keyChecked) {
				LicenseChecker.checkRuntimeKey(25, Account.class, runtimeLicense);
				keyChecked = true;
			}
			return m_session.config(configurationString);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	public void getInfo() throws BrivoRixException {
		try {
			if (!keyChecked) {
				LicenseChecker.checkRuntimeKey(25, Account.class, runtimeLicense);
				keyChecked = true;
			}
			m_session.execute();
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	public void readOFXDataFile(String fileName) throws BrivoRixException {
		try {
			if (!keyChecked) {
				LicenseChecker.checkRuntimeKey(25, Account.class, runtimeLicense);
				keyChecked = true;
			}
			m_session.readOFXDataFile(fileName);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	public void reset() throws BrivoRixException {
		try {
			if (!keyChecked) {
				LicenseChecker.checkRuntimeKey(25, Account.class, runtimeLicense);
				keyChecked = true;
			}
			m_session.reset();
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	public void writeOFXDataFile(String fileName) throws BrivoRixException {
		try {
			if (!keyChecked) {
				LicenseChecker.checkRuntimeKey(25, Account.class, runtimeLicense);
				keyChecked = true;
			}
			m_session.writeOFXDataFile(fileName);
		}
		catch (Asn1Exception ex) {
			throw new BrivoRixException(ex);
		}
	}

	

	/**
	 * Does nothing without a listener. If the listener throws, its Throwable is wrapped as an
	 * Asn1Exception with code -1. That exception goes to the listener's error handler as an
	 * AccountErrorEvent and then to the session.
	 */
	public void fireConnectionStatus(String connectionEvent, int statusCode, String description) {
		if (eventListener != null) {
			AccountConnectionStatusEvent e = new AccountConnectionStatusEvent(this);
			e.connectionEvent = connectionEvent;
			e.statusCode = statusCode;
			e.description = description;
			try {
				eventListener.connectionStatus(e);
			} catch (Throwable e1) {
				Asn1Exception ex = new Asn1Exception(e1, -1, "External application error: " + e1.getMessage());
				AccountErrorEvent ee = new AccountErrorEvent(this);
				ee.errorCode = ex.getCode();
				ee.description = ex.getMessage();
				eventListener.error(ee);
				m_session.reportError(ex);
			}
		}
	}

/**
 * A throwing error handler is reported only to the session, since raising another error event
 * would call the same failing handler.
 */
public void fireError(int errorCode, String description) {
		if (eventListener != null) {
			AccountErrorEvent e = new AccountErrorEvent(this);
			e.errorCode = errorCode;
			e.description = description;
			try {
				eventListener.error(e);
			} catch (Throwable e1) {
				Asn1Exception ex = new Asn1Exception(e1, -1, "External application error: " + e1.getMessage());
				m_session.reportError(ex);
			}
		}
	}

	/**
	 * accept must hold at least one element. Its first value seeds the event, and e.accept is
	 * copied back afterwards, even when the listener threw.
	 */
	public void fireSSLServerAuthentication(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept) {
		if (eventListener != null) {
			AccountSSLServerAuthenticationEvent e = new AccountSSLServerAuthenticationEvent(this);
			e.certEncoded = certEncoded;
			e.certSubject = certSubject;
			e.certIssuer = certIssuer;
			e.status = status;
			e.accept = accept[0];
			try {
				eventListener.SSLServerAuthentication(e);
			} catch (Throwable e1) {
				Asn1Exception ex = new Asn1Exception(e1, -1, "External application error: " + e1.getMessage());
				AccountErrorEvent ee = new AccountErrorEvent(this);
				ee.errorCode = ex.getCode();
				ee.description = ex.getMessage();
				eventListener.error(ee);
				m_session.reportError(ex);
			}
			accept[0] = e.accept;
		}
	}

	public void fireSSLStatus(String message) {
		if (eventListener != null) {
			AccountSSLStatusEvent e = new AccountSSLStatusEvent(this);
			e.message = message;
			try {
				eventListener.SSLStatus(e);
			} catch (Throwable e1) {
				Asn1Exception ex = new Asn1Exception(e1, -1, "External application error: " + e1.getMessage());
				AccountErrorEvent ee = new AccountErrorEvent(this);
				ee.errorCode = ex.getCode();
				ee.description = ex.getMessage();
				eventListener.error(ee);
				m_session.reportError(ex);
			}
		}
	}

	/**
	 * Holds at most one listener; it is transient, so a deserialized Account starts with none.
	 */
	private transient AccountEventListener eventListener = null;
	/**
	 * Replaces any earlier listener rather than throwing TooManyListenersException.
	 */
	public synchronized void addAccountEventListener(AccountEventListener l) throws TooManyListenersException {
		eventListener = l;
	}
	/**
	 * Clears the slot whatever listener is passed.
	 */
	public synchronized void removeAccountEventListener(AccountEventListener l) {
		eventListener = null;
	}

}
