package brivorix;

import DraviVel.Asn1Exception;
import DraviVel.CertificateCore;
import DraviVel.ConnectionListener;
import DraviVel.FirewallSettings;
import DraviVel.LicenseChecker;
import DraviVel.OfxBankingRequest;

import java.beans.Beans;
import java.io.Serializable;
import java.util.TooManyListenersException;

/**
* The BankStatement Bean.
* Retrieves the transactions, balances and closings
* of an account.
* The Bean can also be initialized from an OFX data file.
*/ 
public class Bankstatement implements ConnectionListener, Serializable {
	

  transient private String cachedValue = null;

  public String getAbout() {
    return AboutPropertyEditor.getAboutText();
  }

  /**
   * Sets the AboutBox.
   *
   * @see #getAbout()
   */
  public void setAbout(String value) {
  }

  
  /** Checking account */
  public final static int atChecking = 0;

  /** Savings account */
  public final static int atSavings = 1;

  /** Money market account */
  public final static int atMoneyMarket = 2;

  /** Line of credit account */
  public final static int atLineOfCredit = 3;

  /** Credit card account */
  public final static int atCreditCard = 4;

  private OfxBankingRequest engine = null;
  
  
  /**
   * The listener is transient, so a deserialized bean has none. All fire methods then return
   * without building an event.
   */
  private transient BankstatementEventListener eventListener = null;

  public Bankstatement() {
    super();
    try {
      engine = new OfxBankingRequest(this, this);
      // The initializing flag stays set while the defaults below are applied.
      engine.initializing = true;

      engine.setGuiAvailable(Beans.isGuiAvailable());      
      
      engine.setAccountNumber("");
      // Type 0 is atChecking, the documented default.
      engine.setAccountType(atChecking);
      engine.setBankId("");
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
      // Defaults to OFX version "102" and a 60-second timeout, as the property docs state.
      engine.setOFXVersion("102");
      engine.setStartDate("");
      engine.setTimeout(60);      
      

    } catch (Asn1Exception e) {
    }
    // This line sits outside the try, so the flag is cleared even if a default setter throws. Such
    // an Asn1Exception is swallowed, and the defaults after it are not applied.
    engine.initializing = false;
      
  }

  /**
  * The account number assigned to a financial institution account.
  */
  public String getAccountId() {
    return engine.getAccountNumber();
  }
  
  /**
  * The account number assigned to a financial institution account.
  */
  public void setAccountId(String value) throws BrivoRixException {
    // Every setter turns the engine's Asn1Exception into BrivoRixException, keeping the original as
    // its cause.
    try {
      engine.setAccountNumber(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This is the type of account associated with the account id.
  * [default - check]
  */
  public int getAccountType() {
    return engine.getAccountType();
  }
  
  /**
  * This is the type of account associated with the account id.
  * [default - check]
  */
  public void setAccountType(int value) throws BrivoRixException {
    try {
      engine.setAccountType(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * The available balance in the account.
  */
  public String getAvailableBalance() {
    return engine.getAvailableBalance();
  }
  
  /**
  * The date of the available balance.
  */
  public String getAvailableBalanceDate() {
    return engine.getAvailableBalanceDate();
  }
  
  /**
  * This field contains the bank id which was assigned to the account. 
  */
  public String getBankId() {
    return engine.getBankId();
  }
  
  /**
  * This field contains the bank id which was assigned to the account. 
  */
  public void setBankId(String value) throws BrivoRixException {
    try {
      engine.setBankId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * The collection of closing information returned for the account.
  */
  public ClosingDetailList getClosingInfos() {
    // Returned lists are read-only views. Their addAll methods throw
    // UnsupportedOperationException.
    return new ClosingDetailList(engine.getClosings(), true);
  }
  
  /**
  * The code of the currency in which the account is displayed.
  */
  public String getCurrencyCode() {
    return engine.getCurrency();
  }
  
  /**
  * This field is the end date of the date lookup request.
  */
  public String getEndDate() {
    return engine.getEndDate();
  }
  
  /**
  * This field is the end date of the date lookup request.
  */
  public void setEndDate(String value) throws BrivoRixException {
    try {
      engine.setEndDate(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field contains the financial institution id assigned to the 
  * account.
  */
  public String getFIId() {
    return engine.getFIId();
  }
  
  /**
  * This field contains the financial institution id assigned to the 
  * account.
  */
  public void setFIId(String value) throws BrivoRixException {
    try {
      engine.setFIId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the organization name to use. [Default is blank].
  */
  public String getFIOrganization() {
    return engine.getFIOrganization();
  }
  
  /**
  * This field is the organization name to use. [Default is blank].
  */
  public void setFIOrganization(String value) throws BrivoRixException {
    try {
      engine.setFIOrganization(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This property contains the firewall settings for this instance.
  */
  public Firewall getFirewall() {
    FirewallSettings retval = engine.getFirewall();
    // A null engine value maps to null rather than an empty wrapper. The setter maps null back, so
    // the two directions agree.
    return retval != null ? new Firewall(retval) : null;
  }
  
  /**
  * This property contains the firewall settings for this instance.
  */
  public void setFirewall(Firewall value) throws BrivoRixException {
    try {
      engine.setFirewall(value != null ? value.getDelegate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    } 
  }
  
  /**
  * This field is the URL address of the financial institution.
  */
  public String getFIUrl() {
    return engine.getFIUrl();
  }
  
  /**
  * This field is the URL address of the financial institution.
  */
  public void setFIUrl(String value) throws BrivoRixException {
    try {
      engine.setFIUrl(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the name of the image file to retrieve from the 
  * OFX server with the getImage() method.
  */
  public String getImageFileName() {
    return engine.getImageFileName();
  }
  
  /**
  * This field is the name of the image file to retrieve from the 
  * OFX server with the getImage() method.
  */
  public void setImageFileName(String value) throws BrivoRixException {
    try {
      engine.setImageFileName(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This setting determines whether the request will attempt to 
  * retrieve images.
  */
  public boolean isIncludeImages() {
    return engine.isIncludeImages();
  }
  
  /**
  * This setting determines whether the request will attempt to 
  * retrieve images.
  */
  public void setIncludeImages(boolean value) throws BrivoRixException {
    try {
      engine.setIncludeImages(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * The ledger balance in the account.
  */
  public String getLedgerBalance() {
    return engine.getLedgerBalance();
  }
  
  /**
  * The date of the ledger balance.
  */
  public String getLedgerBalanceDate() {
    return engine.getLedgerBalanceDate();
  }
  
  /**
  * This field is the OFX access key to use [Default is blank].
  */
  public String getOFXAccessKey() {
    return engine.getOFXAccessKey();
  }
  
  /**
  * This field is the OFX access key to use [Default is blank].
  */
  public void setOFXAccessKey(String value) throws BrivoRixException {
    try {
      engine.setOFXAccessKey(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the OFX application id [Default is blank].
  */
  public String getOFXAppId() {
    return engine.getOFXAppId();
  }
  
  /**
  * This field is the OFX application id [Default is blank].
  */
  public void setOFXAppId(String value) throws BrivoRixException {
    try {
      engine.setOFXAppId(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the OFX application version [Default is blank].
  */
  public String getOFXAppVersion() {
    return engine.getOFXAppVersion();
  }
  
  /**
  * This field is the OFX application version [Default is blank].
  */
  public void setOFXAppVersion(String value) throws BrivoRixException {
    try {
      engine.setOFXAppVersion(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the OFX password to use.
  */
  public String getOFXPassword() {
    return engine.getOFXPassword();
  }
  
  /**
  * This field is the OFX password to use.
  */
  public void setOFXPassword(String value) throws BrivoRixException {
    try {
      engine.setOFXPassword(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This property contains the OFX request text.
  */
  public String getOFXRequest() {
    return engine.getOFXRequest();
  }
  
  /**
  * This property contains the OFX response text.
  */
  public String getOFXResponse() {
    return engine.getOFXResponse();
  }
  
  /**
  * This property contains the OFX response text.
  */
  public void setOFXResponse(String value) throws BrivoRixException {
    try {
      engine.setOFXResponse(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the OFX user to use [Default is blank].
  */
  public String getOFXUser() {
    return engine.getOFXUser();
  }
  
  /**
  * This field is the OFX user to use [Default is blank].
  */
  public void setOFXUser(String value) throws BrivoRixException {
    try {
      engine.setOFXUser(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This field is the OFX version to use [Default is 102].
  */
  public String getOFXVersion() {
    return engine.getOFXVersion();
  }
  
  /**
  * This field is the OFX version to use [Default is 102].
  */
  public void setOFXVersion(String value) throws BrivoRixException {
    try {
      engine.setOFXVersion(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * The server certificate to accept when SSL connecting.
  */
  public Certificate getSSLAcceptServerCert() {
    CertificateCore retval = engine.getSSLAcceptServerCert();
    return retval != null ? new Certificate(retval) : null;
  }
  
  /**
  * The server certificate to accept when SSL connecting.
  */
  public void setSSLAcceptServerCert(Certificate value) throws BrivoRixException {
    try {
      engine.setSSLAcceptServerCert(value != null ? value.getCertificate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    } 
  }
  
  /**
  * The client certificate to use when SSL connecting.
  */
  public Certificate getSSLCert() {
    CertificateCore retval = engine.getSSLCert();
    return retval != null ? new Certificate(retval) : null;
  }
  
  /**
  * The client certificate to use when SSL connecting.
  */
  public void setSSLCert(Certificate value) throws BrivoRixException {
    try {
      engine.setSSLCert(value != null ? value.getCertificate() : null);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    } 
  }
  
  /**
  * The server certificate of the SSL connection.
  */
  public Certificate getSSLServerCert() {
    CertificateCore retval = engine.getSSLServerCert();
    return retval != null ? new Certificate(retval) : null;
  }
  
  /**
  * This field is the start date of the date lookup request.
  */
  public String getStartDate() {
    return engine.getStartDate();
  }
  
  /**
  * This field is the start date of the date lookup request.
  */
  public void setStartDate(String value) throws BrivoRixException {
    try {
      engine.setStartDate(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * This is the number of seconds before the bean times out when waiting 
  * for a response from the OFX server. [Default is 60].
  */
  public int getTimeout() {
    return engine.getTimeout();
  }
  
  /**
  * This is the number of seconds before the bean times out when waiting 
  * for a response from the OFX server. [Default is 60].
  */
  public void setTimeout(int value) throws BrivoRixException {
    try {
      engine.setTimeout(value);
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }
  
  /**
  * The collection of transaction information returned for the account.
  */
  public TransactionDetailList getTransactions() {
    return new TransactionDetailList(engine.getTransactions(), true);
  }
  
  /**
   * The runtime license.
   */
  public String getRuntimeLicense() {
    // A non-empty stored key is returned as is. Otherwise a machine key is asked for and kept. If
    // that fails, the key stays unset and "" is returned, so callers never get null.
    if (licenseKey != null && licenseKey.length() > 0) 
      return licenseKey;
    
    try {
      // classCache is static and loaded lazily, so all instances share one Class lookup.
      licenseKey = LicenseChecker.checkMachineKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache,
        new int[1]);
    } catch (Exception e) {
    }
    return licenseKey == null ? "" : licenseKey;
  }
  
  /**
   * This property is used to set the runtime license.
   */
  public void setRuntimeLicense(String value) {
    // A null or empty value leaves the key unchanged. "-" clears it, so the next getRuntimeLicense
    // computes a machine key again.
    if (value != null && value.length() > 0)
      licenseKey = value;
    
    if ("-".equals(value))
      licenseKey = null;
  }
  
  private String licenseKey = null;
  private boolean licenseChecked = false;
  
  /**
	* Passes a configuration string to the engine and returns the result.
	*/
  public String config(String configurationString) throws BrivoRixException {
    try {
      
      // The runtime key is checked once per instance, on the first call that gets past it. Later
      // calls skip the check, even after setRuntimeLicense changes the key. If the check throws,
      // the flag stays false and the next call checks again. The same pattern repeats in every
      // request method below.
      if (!licenseChecked) { 
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }
      
      
      return engine.config(configurationString);
      
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Requests the closing information of the account.
	 *
	 * @see #getClosingInfos()
	 * @see ClosingDetail ClosingDetail
   */

  public void getClosingInfo() throws BrivoRixException {
    try {
      
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }
      
      engine.requestStatementEnd();
      
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Get the Image Data.
	 * Binary data corresponding to the requested image.
   */

  public byte[] getImage(String imageName, String saveFilePath) throws BrivoRixException {
    try {
      
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }
      
      return engine.getImage(imageName, saveFilePath);
      
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
	* Retrieve the Bank Statement.
	*
	* @see #getTransactions()
	* @see #getLedgerBalance()
	* @see #getAvailableBalance()
	* @see TransactionDetail TransactionDetail
	*/

  public void getStatement() throws BrivoRixException {
    try {
      
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }
      
      engine.requestStatement();
      
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
	* Read file containing OFX Bankstatement.
	*
	* @see #getOFXResponse()
	* @see #writeOFXDataFile(java.lang.String)
	*/

  public void readOFXDataFile(String datafilePath) throws BrivoRixException {
    try {

      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }

      engine.readOFXDataFile(datafilePath);

    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Resets the properties.
   */
  
  public void reset() throws BrivoRixException {
    try {
      
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }
      
      engine.reset();
      
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
	* Writes OFX Bankstatement data to file.
	*
	* @see #getOFXResponse()
	* @see #readOFXDataFile(java.lang.String)
	*/
  public void writeOFXDataFile(String datafilePath) throws BrivoRixException {
    try {
      
      if (!licenseChecked) {
        LicenseChecker.checkRuntimeKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, licenseKey);
        licenseChecked = true;
      }
      
      engine.writeOFXDataFile(datafilePath);
      
    } catch (Asn1Exception e) {
      throw new BrivoRixException(e);
    }
  }

  /**
   * Notifies the listener of a connection status change.
   */
  

  public void fireConnectionStatus(String connectionEvent, int statusCode, String description) {
    // With no listener set, no event object is created.
    if (eventListener == null) {
      return;
    }
    BankstatementConnectionStatusEvent e = new BankstatementConnectionStatusEvent(this);
    e.connectionEvent = connectionEvent;
    e.statusCode = statusCode;
    e.description = description;
    try {
      this.eventListener.connectionStatus(e);
    } catch (Throwable t) {
      // A listener failure becomes an Asn1Exception with code -1. It is reported to the listener's
      // error handler first and then passed to the engine. If error() throws as well, that
      // exception leaves this method and the engine never sees it.
      Asn1Exception ex = new Asn1Exception(t, -1, "External application error: " + t.getMessage());
      BankstatementErrorEvent errorEvent = new BankstatementErrorEvent(this);
      errorEvent.errorCode = ex.getCode();
      errorEvent.description = ex.getMessage();
      eventListener.error(errorEvent);
      this.engine.reportError(ex);
    }
  }

  public void fireError(int errorCode, String description) {
    if (eventListener == null) {
      return;
    }
    BankstatementErrorEvent e = new BankstatementErrorEvent(this);
    e.errorCode = errorCode;
    e.description = description;
    try {
      this.eventListener.error(e);
    } catch (Throwable t) {
      // Here the failure goes only to the engine and is not sent back to error(). Sending it back
      // would call the same failing handler again.
      Asn1Exception ex = new Asn1Exception(t, -1, "External application error: " + t.getMessage());
      this.engine.reportError(ex);
    }
  }

  /**
   * accept is an in/out array and must hold at least one element. Its first slot seeds the event
   * and receives the listener's decision.
   */
  public void fireSSLServerAuthentication(byte[] certEncoded, String certSubject, String certIssuer, String status, boolean[] accept) {
    if (eventListener == null) {
      return;
    }
    BankstatementSSLServerAuthenticationEvent e = new BankstatementSSLServerAuthenticationEvent(this);
    e.certEncoded = certEncoded;
    e.certSubject = certSubject;
    e.certIssuer = certIssuer;
    e.status = status;
    e.accept = accept[0];
    try {
      this.eventListener.SSLServerAuthentication(e);
    } catch (Throwable t) {
      Asn1Exception ex = new Asn1Exception(t, -1, "External application error: " + t.getMessage());
      BankstatementErrorEvent errorEvent = new BankstatementErrorEvent(this);
      errorEvent.errorCode = ex.getCode();
      errorEvent.description = ex.getMessage();
      eventListener.error(errorEvent);
      this.engine.reportError(ex);
    }
    // This copy-back runs even when the listener threw. Whatever the event held at that point
    // becomes the answer.
    accept[0] = e.accept;
  }

  public void fireSSLStatus(String message) {
    if (eventListener == null) {
      return;
    }
    BankstatementSSLStatusEvent e = new BankstatementSSLStatusEvent(this);
    e.message = message;
    try {
      this.eventListener.SSLStatus(e);
    } catch (Throwable t) {
      Asn1Exception ex = new Asn1Exception(t, -1, "External application error: " + t.getMessage());
      BankstatementErrorEvent errorEvent = new BankstatementErrorEvent(this);
      errorEvent.errorCode = ex.getCode();
      errorEvent.description = ex.getMessage();
      eventListener.error(errorEvent);
      this.engine.reportError(ex);
    }
  }


  
  /**
   * Only one listener is held. Adding a listener replaces the previous one.
   */
  public synchronized void addBankstatementEventListener(BankstatementEventListener l) throws TooManyListenersException {
    this.eventListener = l;
  }

  /**
   * Clears the current listener whatever l is.
   */
  public synchronized void removeBankstatementEventListener(BankstatementEventListener l) {
    this.eventListener = null;
  }

  static Class classCache;

  /**
   * A missing class is rethrown as the unchecked NoClassDefFoundError. Callers therefore declare
   * nothing extra.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
