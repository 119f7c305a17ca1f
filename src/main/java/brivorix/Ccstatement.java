/*
 * Wraps an OFX credit-card statement engine as a JavaBean and puts its operations behind a
 * one-time runtime key check. Each action method (config, getStatement, getClosingInfo, getImage,
 * readOFXDataFile, writeOFXDataFile, reset) runs the check while keyChecked is false, sets the
 * flag once the check returns, then forwards to the engine, so later calls skip the check. The
 * runtime license string is either set by the caller or derived on demand from a machine key in
 * getRuntimeLicense. Only one listener is held at a time. The fire methods build an event, deliver
 * it, and turn any listener exception into an error that goes to the engine.
 */
package brivorix;

import DraviVel.CcstatementEngine;
import DraviVel.ConnectionListener;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;
import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
 * Bean front end for CcstatementEngine. Properties delegate to the engine, engine Asn1Exceptions
 * are rethrown as BrivoRixException, and the engine calls back through the fire methods as its
 * ConnectionListener.
 */
public class Ccstatement implements ConnectionListener, Serializable {

	private transient String cachedText = null;
	/**
	 * Holds the property state; every getter and setter below reads or writes it directly rather
	 * than keeping a copy here.
	 */
	private CcstatementEngine engine = null;
	/**
	 * Transient, so a deserialized bean has no listener until one is added again; every fire
	 * method does nothing while this is null.
	 */
	private transient CcstatementEventListener eventListener = null;
	/**
	 * Runtime key passed to checkRuntimeKey. When null or empty, getRuntimeLicense derives one
	 * from the machine key instead.
	 */
	private String runtimeLicense = null;
	/**
	 * Set only after checkRuntimeKey returns without throwing. It is not transient, so a
	 * deserialized bean that had passed the check does not run it again.
	 */
	private boolean keyChecked = false;

	/**
	 * The About text comes from the shared AboutPropertyEditor; setAbout discards its argument, so
	 * callers cannot change it.
	 */
	public String getAbout(){
		return AboutPropertyEditor.getAboutText();
	}
	public void setAbout(String s){}

    /**
     * The engine receives this bean as its ConnectionListener, so the fire methods below are its
     * callback path. Defaults are empty strings, no images, OFX version "102" and a 60 timeout.
     */
    public Ccstatement(){ 
		try { 
			engine = new CcstatementEngine(this, this);
			// defaults are applied while the engine is flagged as initializing
			engine.initializing = true;
			// Beans.isGuiAvailable tells the engine whether a GUI can be shown in this
			// environment.
			engine.setGuiAvailable(Beans.isGuiAvailable());
			engine.setAccountNumber("");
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
			engine.setOFXVersion("102");
			engine.setStartDate("");
			engine.setTimeout(60);
			
		} catch (Asn1Exception e) {
		}
		// This runs after the try, so the flag is cleared even when a default setter threw.
		engine.initializing = false;
    }
    
	public java.lang.String getAvailableBalance() {
		return engine.getAvailableBalance();
	}
	
	public java.lang.String getAvailableBalanceDate() {
		return engine.getAvailableBalanceDate();
	}
	
	/**
	 * The CardNumber property is stored in the engine's account number; setCardNumber writes the
	 * same field.
	 */
	public java.lang.String getCardNumber() {
		return engine.getAccountNumber();
	}
	public void setCardNumber(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setAccountNumber(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	/**
	 * Builds a new ClosingDetailList around the engine's closing data on every call.
	 */
	public ClosingDetailList getClosingInfos() {
		return new ClosingDetailList(engine.getClosings(), true);
	}
	
	/**
	 * The CurrencyCode property reads the engine's currency value.
	 */
	public java.lang.String getCurrencyCode() {
		return engine.getCurrency();
	}
	
	public java.lang.String getEndDate() {
		return engine.getEndDate();
	}
	public void setEndDate(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setEndDate(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getFIId() {
		return engine.getFIId();
	}
	public void setFIId(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setFIId(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getFIOrganization() {
		return engine.getFIOrganization();
	}
	public void setFIOrganization(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setFIOrganization(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	/**
	 * Wraps the engine settings in a new Firewall on each call; returns null when the engine has
	 * none.
	 */
	public Firewall getFirewall() {
		DraviVel.FirewallSettings firewallSettings = engine.getFirewall();
		  return (firewallSettings != null ? new Firewall(firewallSettings) : null);
	}
	public void setFirewall(Firewall firewall) throws BrivoRixException {
		try { 
			// A null Firewall is passed through as null rather than rejected.
			engine.setFirewall((firewall != null? firewall.getDelegate() : null));
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getFIUrl() {
		return engine.getFIUrl();
	}
	public void setFIUrl(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setFIUrl(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getImageFileName() {
		return engine.getImageFileName();
	}
	public void setImageFileName(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setImageFileName(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public boolean isIncludeImages() {
		return engine.isIncludeImages();
	}
	public void setIncludeImages(boolean value) throws BrivoRixException {
		try { 
			engine.setIncludeImages(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getLedgerBalance() {
		return engine.getLedgerBalance();
	}
	
	public java.lang.String getLedgerBalanceDate() {
		return engine.getLedgerBalanceDate();
	}
	
	public java.lang.String getOFXAccessKey() {
		return engine.getOFXAccessKey();
	}
	public void setOFXAccessKey(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXAccessKey(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getOFXAppId() {
		return engine.getOFXAppId();
	}
	public void setOFXAppId(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXAppId(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getOFXAppVersion() {
		return engine.getOFXAppVersion();
	}
	public void setOFXAppVersion(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXAppVersion(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getOFXPassword() {
		return engine.getOFXPassword();
	}
	public void setOFXPassword(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXPassword(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	/**
	 * Read-only: OFXRequest has no setter, unlike OFXResponse below.
	 */
	public java.lang.String getOFXRequest() {
		return engine.getOFXRequest();
	}

	public java.lang.String getOFXResponse() {
		return engine.getOFXResponse();
	}
	public void setOFXResponse(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXResponse(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getOFXUser() {
		return engine.getOFXUser();
	}
	public void setOFXUser(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXUser(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public java.lang.String getOFXVersion() {
		return engine.getOFXVersion();
	}
	public void setOFXVersion(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setOFXVersion(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	/**
	 * The certificate getters each wrap engine data in a new Certificate and return null when the
	 * engine holds none; the setters unwrap, passing null through.
	 */
	public Certificate getSSLAcceptServerCert() {
		DraviVel.CertificateCore certificateData = engine.getSSLAcceptServerCert();
	  return (certificateData != null ? new Certificate(certificateData) : null);
	}
	public void setSSLAcceptServerCert(Certificate certificate) throws BrivoRixException {
		try { 
			engine.setSSLAcceptServerCert((certificate != null ? certificate.getCertificate() : null));
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public Certificate getSSLCert() {
		DraviVel.CertificateCore certificateData = engine.getSSLCert();
	  return (certificateData != null ? new Certificate(certificateData) : null);
	}
	public void setSSLCert(Certificate certificate) throws BrivoRixException {
		try { 
			engine.setSSLCert((certificate != null ? certificate.getCertificate() : null));
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	/**
	 * Read-only: the server certificate is only available from the engine.
	 */
	public Certificate getSSLServerCert() {
		DraviVel.CertificateCore certificateData = engine.getSSLServerCert();
	  return (certificateData != null ? new Certificate(certificateData) : null);
	}

	public java.lang.String getStartDate() {
		return engine.getStartDate();
	}
	public void setStartDate(java.lang.String value) throws BrivoRixException {
		try { 
			engine.setStartDate(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	public int getTimeout() {
		return engine.getTimeout();
	}
	public void setTimeout(int value) throws BrivoRixException {
		try { 
			engine.setTimeout(value);
		} catch (Asn1Exception e){
			throw new BrivoRixException(e);
		}
	}
	
	/**
	 * Like getClosingInfos, builds a fresh list wrapper on every call.
	 */
	public TransactionDetailList getTransactions() {
		return new TransactionDetailList(engine.getTransactions(), true);
	}

	/**
	 * Returns the stored key when it is non-empty. Otherwise it tries to derive one from the
	 * machine key and stores it. If that throws, the field stays null, "" is returned, and the
	 * next call tries again.
	 */
	public String getRuntimeLicense() {
		if (runtimeLicense != null && runtimeLicense.length() > 0)
			return runtimeLicense;

		try {
			runtimeLicense = LicenseChecker.checkMachineKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), new int[1]);
		} catch (Exception e) {
			// license check failures are ignored
		}

		return runtimeLicense == null ? "" : runtimeLicense;
	}
	public void setRuntimeLicense(String s){
		if (s != null && s.length() > 0)
			runtimeLicense = s;
		if ("-".equals(s))
			runtimeLicense = null;
	}

	/**
	 * Key gate shared by every action method: if checkRuntimeKey or the engine call throws
	 * Asn1Exception, it is rethrown as BrivoRixException. When the check itself failed, keyChecked
	 * stays false, so the next action method checks again.
	 */
	public java.lang.String config(java.lang.String configurationString) throws BrivoRixException {
		try {
			if (!keyChecked){
				// loadClass can throw NoClassDefFoundError, which the Asn1Exception catch does not
				// handle.
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			return engine.config(configurationString);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Same key gate as config, then asks the engine for the closing information.
	 */
	public void getClosingInfo() throws BrivoRixException {
		try {
			if (!keyChecked){
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			engine.requestStatementEnd();
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Same key gate as config; returns whatever bytes the engine produces for the named image and
	 * save path.
	 */
	public byte[] getImage(java.lang.String imageName, java.lang.String saveFilePath) throws BrivoRixException {
		try {
			if (!keyChecked){
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			return engine.getImage(imageName, saveFilePath);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Same key gate as config, then has the engine request the statement.
	 */
	public void getStatement() throws BrivoRixException {
		try {
			if (!keyChecked){
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			engine.requestStatement();
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Same key gate as config, then loads engine state from the named file.
	 */
	public void readOFXDataFile(java.lang.String filename) throws BrivoRixException {
		try {
			if (!keyChecked){
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			engine.readOFXDataFile(filename);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Same key gate as config, so even a reset requires a valid runtime key.
	 */
	public void reset() throws BrivoRixException {
		try {
			if (!keyChecked){
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			engine.reset();
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Same key gate as config, then writes engine state to the named file.
	 */
	public void writeOFXDataFile(java.lang.String filename) throws BrivoRixException {
		try {
			if (!keyChecked){
				LicenseChecker.checkRuntimeKey(12, (ccstatementClass == null ? ccstatementClass = loadClass("brivorix.Ccstatement") : ccstatementClass), runtimeLicense);
				keyChecked = true;
			}
			engine.writeOFXDataFile(filename);
		} catch (Asn1Exception e) {
			throw new BrivoRixException(e);
		}
	}

	/**
	 * Called by the engine. If the listener throws anything, the Throwable is wrapped with code
	 * -1, sent to the same listener's error method, and then reported to the engine.
	 */
	public void fireConnectionStatus(String connectionEvent, int statusCode, String description){
		if (eventListener != null){
			CcstatementConnectionStatusEvent event = new CcstatementConnectionStatusEvent(this);
			event.connectionEvent = connectionEvent;
			event.statusCode = statusCode;
			event.description = description;
			try {
				eventListener.connectionStatus(event);
			}
			catch (Throwable e) {
				// For example, a listener throwing with message "boom" yields the description
				// "External application error: boom".
				Asn1Exception ex = new Asn1Exception(e, -1, "External application error: " + e.getMessage());
				
				CcstatementErrorEvent errEvent = new CcstatementErrorEvent(this);
					errEvent.errorCode = ex.getCode();
					errEvent.description = ex.getMessage();
					eventListener.error(errEvent);
				engine.reportError(ex);
			}
		}
	}
	/**
	 * When the error handler itself throws, error is not called again, since that is the handler
	 * that just failed; the failure goes only to engine.reportError.
	 */
	public void fireError(int errorCode, String description){
		if (eventListener != null){
			CcstatementErrorEvent event = new CcstatementErrorEvent(this);
			event.errorCode = errorCode;
			event.description = description;
			try {
				eventListener.error(event);
			}
			catch (Throwable e) {
				Asn1Exception ex = new Asn1Exception(e, -1, "External application error: " + e.getMessage());
				
				engine.reportError(ex);
			}
		}
	}
	/**
	 * accept is a one-element in/out array. The engine's starting value is copied into the event,
	 * and the listener's final choice is copied back.
	 */
	public void fireSSLServerAuthentication(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean accept[]){
		if (eventListener != null){
			CcstatementSSLServerAuthenticationEvent event = new CcstatementSSLServerAuthenticationEvent(this);
			event.certEncoded = certEncoded;
			event.certSubject = certSubject;
			event.certIssuer = certIssuer;
			event.status = status;
			event.accept = accept[0];
			try {
				eventListener.SSLServerAuthentication(event);
			}
			catch (Throwable e) {
				Asn1Exception ex = new Asn1Exception(e, -1, "External application error: " + e.getMessage());
				
				CcstatementErrorEvent errEvent = new CcstatementErrorEvent(this);
					errEvent.errorCode = ex.getCode();
					errEvent.description = ex.getMessage();
					eventListener.error(errEvent);
				engine.reportError(ex);
			}
			// This runs after the try/catch, so the listener's choice is kept even if it threw
			// after setting it. For example, engine {false} and listener sets true gives accept[0]
			// == true.
			accept[0] = event.accept;
		}
	}
	/**
	 * Same delivery and error path as fireConnectionStatus.
	 */
	public void fireSSLStatus(String message){
		if (eventListener != null){
			CcstatementSSLStatusEvent event = new CcstatementSSLStatusEvent(this);
			event.message = message;
			try {
				eventListener.SSLStatus(event);
			}
			catch (Throwable e) {
				Asn1Exception ex = new Asn1Exception(e, -1, "External application error: " + e.getMessage());
				
				CcstatementErrorEvent errEvent = new CcstatementErrorEvent(this);
					errEvent.errorCode = ex.getCode();
					errEvent.description = ex.getMessage();
					eventListener.error(errEvent);
				engine.reportError(ex);
			}
		}
	}

	/**
	 * Replaces any existing listener rather than adding a second one; this body never throws
	 * TooManyListenersException.
	 */
	public synchronized void addCcstatementEventListener(CcstatementEventListener newListener)
		throws TooManyListenersException {
		eventListener = newListener;
	}
	/**
	 * Clears the listener whatever argument is passed, even one that is not the registered
	 * listener.
	 */
	public synchronized void removeCcstatementEventListener(CcstatementEventListener matchListener)
		{ eventListener = null; }

	/**
	 * Filled lazily by the license calls and shared by every instance.
	 */
	static Class ccstatementClass = null;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the Exception and
	 * Asn1Exception catches in this class do not intercept.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
