/*
 * Supplies java.beans metadata for Bankstatement. getIcon maps each requested icon kind to an
 * image resource, and getPropertyDescriptors builds the property table that builder tools show.
 * Every descriptor is bound by name to getter and setter methods of the class held in
 * bankstatementClass, so the table only builds while those method names exist on Bankstatement.
 * Properties built with a null setter are read-only, and those marked hidden are kept out of
 * ordinary property sheets. Neither method keeps state, so they can be called in any order.
 */
package brivorix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for brivorix.Bankstatement. It supplies icons and an explicit property list, so
 * builder tools show exactly these properties instead of running automatic introspection.
 */
public class BankstatementBeanInfo extends SimpleBeanInfo {
  /**
   * The bean class every descriptor below is built on.
   */
  Class bankstatementClass = Bankstatement.class;

  /**
   * Answers a builder tool's icon request through SimpleBeanInfo.loadImage, which resolves the
   * path relative to this class and yields null when the resource is missing. The 16x16 kinds load
   * the gif16c image and the 32x32 kinds load the gif32c image. Any other kind returns null, which
   * tells the tool no icon exists for it.
   */
  public Image getIcon(int iconKind) {
    switch (iconKind) {
    case BeanInfo.ICON_COLOR_16x16:
      return loadImage("img/gif16c/bankstatement.gif");
    case BeanInfo.ICON_COLOR_32x32:
      return loadImage("img/gif32c/bankstatement.gif");
    case BeanInfo.ICON_MONO_16x16:
      return loadImage("img/gif16c/bankstatement.gif");
    case BeanInfo.ICON_MONO_32x32:
      return loadImage("img/gif32c/bankstatement.gif");
    default:
      return null;
    }
  }

  /**
   * Builds one PropertyDescriptor per exposed property and returns them all in a single array.
   * Each constructor call checks that the named getter and setter exist on Bankstatement with
   * matching types. Renaming or retyping any of those methods therefore makes that constructor
   * throw IntrospectionException.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // About and RuntimeLicense get custom property editors instead of short descriptions. They
      // are built first but placed at the end of the returned array.
      PropertyDescriptor _AboutDes = new PropertyDescriptor("About",
          bankstatementClass, "getAbout", "setAbout");
      // Tools use this editor class to display and edit About in place of the default editor for
      // its type.
      _AboutDes.setPropertyEditorClass(BankstatementAboutPropertyEditor.class);
      PropertyDescriptor _RuntimeLicenseDes = new
          PropertyDescriptor("RuntimeLicense", bankstatementClass,
                             "getRuntimeLicense", "setRuntimeLicense");
      _RuntimeLicenseDes.setPropertyEditorClass(BankstatementRuntimeLicensePropertyEditor.class);
      PropertyDescriptor _accountIdDes = new PropertyDescriptor("accountId",
          bankstatementClass, "getAccountId", "setAccountId");
      _accountIdDes.setShortDescription(
          "The account number used for the next statement download.");
      PropertyDescriptor _accountTypeDes = new PropertyDescriptor("accountType",
          bankstatementClass, "getAccountType", "setAccountType");
      _accountTypeDes.setShortDescription("Indicates the type of bank account.");
      _accountTypeDes.setPropertyEditorClass(BankstatementAccountTypePropertyEditor.class);
      // A null setter name makes availableBalance read-only, and the same holds for every
      // descriptor below that is built with a null setter.
      PropertyDescriptor _availableBalanceDes = new PropertyDescriptor(
          "availableBalance", bankstatementClass, "getAvailableBalance", null);
      _availableBalanceDes.setShortDescription("Amount of the available balance.");
      PropertyDescriptor _availableBalanceDateDes = new PropertyDescriptor(
          "availableBalanceDate", bankstatementClass, "getAvailableBalanceDate",
          null);
      _availableBalanceDateDes.setShortDescription(
          "Date of the available balance.");
      PropertyDescriptor _bankIdDes = new PropertyDescriptor("bankId",
          bankstatementClass, "getBankId", "setBankId");
      _bankIdDes.setShortDescription("Number that identifies the bank.");
      PropertyDescriptor _closingInfosDes = new PropertyDescriptor("closingInfos",
          bankstatementClass, "getClosingInfos", null);
      _closingInfosDes.setShortDescription(
          "A list of bank statement closing information for the date range ( StartDate and EndDate ) selected.");
      // A hidden descriptor stays in the array, so code can still find it, but tools are expected
      // to leave it out of property sheets. The hidden ones are closingInfos, OFXRequest,
      // OFXResponse and transactions.
      _closingInfosDes.setHidden(true);
      PropertyDescriptor _currencyCodeDes = new PropertyDescriptor("currencyCode",
          bankstatementClass, "getCurrencyCode", null);
      _currencyCodeDes.setShortDescription("Default currency code for this statement.");
      PropertyDescriptor _endDateDes = new PropertyDescriptor("endDate",
          bankstatementClass, "getEndDate", "setEndDate");
      _endDateDes.setShortDescription("End date of statement requested.");
      PropertyDescriptor _FIIdDes = new PropertyDescriptor("FIId", bankstatementClass,
          "getFIId", "setFIId");
      _FIIdDes.setShortDescription("Financial institution identifier.");
      PropertyDescriptor _FIOrganizationDes = new PropertyDescriptor(
          "FIOrganization", bankstatementClass, "getFIOrganization",
          "setFIOrganization");
      _FIOrganizationDes.setShortDescription("Financial institution organization name.");
      PropertyDescriptor _FirewallDes = new PropertyDescriptor("firewall",
          bankstatementClass, "getFirewall", "setFirewall");
      _FirewallDes.setShortDescription("A set of properties related to firewall access.");
      PropertyDescriptor _FIUrlDes = new PropertyDescriptor("FIUrl",
          bankstatementClass, "getFIUrl", "setFIUrl");
      _FIUrlDes.setShortDescription("Financial institution URL.");
      PropertyDescriptor _imageFileNameDes = new PropertyDescriptor("imageFileName",
          bankstatementClass, "getImageFileName", "setImageFileName");
      _imageFileNameDes.setShortDescription(
          "Filename and location to save the image content of a transaction or statement.");
      // includeImages is a boolean property, so its getter uses the is prefix rather than get.
      PropertyDescriptor _includeImagesDes = new PropertyDescriptor("includeImages",
          bankstatementClass, "isIncludeImages", "setIncludeImages");
      _includeImagesDes.setShortDescription(
          "Whether the server has to return data for bank transactions or closing statements images.");
      PropertyDescriptor _ledgerBalanceDes = new PropertyDescriptor("ledgerBalance",
          bankstatementClass, "getLedgerBalance", null);
      _ledgerBalanceDes.setShortDescription("Amount of the ledger balance.");
      PropertyDescriptor _ledgerBalanceDateDes = new PropertyDescriptor(
          "ledgerBalanceDate", bankstatementClass, "getLedgerBalanceDate", null);
      _ledgerBalanceDateDes.setShortDescription("Date of the ledger balance.");
      PropertyDescriptor _OFXAccessKeyDes = new PropertyDescriptor("OFXAccessKey",
          bankstatementClass, "getOFXAccessKey", "setOFXAccessKey");
      _OFXAccessKeyDes.setShortDescription(
          "Access key value received after a MFA authentication in a previous signon.");
      PropertyDescriptor _OFXAppIdDes = new PropertyDescriptor("OFXAppId",
          bankstatementClass, "getOFXAppId", "setOFXAppId");
      _OFXAppIdDes.setShortDescription("OFX application identifier.");
      PropertyDescriptor _OFXAppVersionDes = new PropertyDescriptor("OFXAppVersion",
          bankstatementClass, "getOFXAppVersion", "setOFXAppVersion");
      _OFXAppVersionDes.setShortDescription("OFX application version.");
      PropertyDescriptor _OFXPasswordDes = new PropertyDescriptor("OFXPassword",
          bankstatementClass, "getOFXPassword", "setOFXPassword");
      _OFXPasswordDes.setShortDescription("User's password.");
      PropertyDescriptor _OFXRequestDes = new PropertyDescriptor("OFXRequest",
          bankstatementClass, "getOFXRequest", null);
      _OFXRequestDes.setShortDescription("The current OFX request aggregate.");
      _OFXRequestDes.setHidden(true);
      // OFXResponse keeps its setter even though it is hidden, so code can assign a response
      // aggregate that tools do not show.
      PropertyDescriptor _OFXResponseDes = new PropertyDescriptor("OFXResponse",
          bankstatementClass, "getOFXResponse", "setOFXResponse");
      _OFXResponseDes.setShortDescription("The current OFX response aggregate.");
      _OFXResponseDes.setHidden(true);
      PropertyDescriptor _OFXUserDes = new PropertyDescriptor("OFXUser",
          bankstatementClass, "getOFXUser", "setOFXUser");
      _OFXUserDes.setShortDescription("User's id.");
      PropertyDescriptor _OFXVersionDes = new PropertyDescriptor("OFXVersion",
          bankstatementClass, "getOFXVersion", "setOFXVersion");
      _OFXVersionDes.setShortDescription("OFX API version.");
      PropertyDescriptor _SSLAcceptServerCertDes = new PropertyDescriptor(
          "SSLAcceptServerCert", bankstatementClass, "getSSLAcceptServerCert",
          "setSSLAcceptServerCert");
      _SSLAcceptServerCertDes.setShortDescription(
          "Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");
      PropertyDescriptor _SSLCertDes = new PropertyDescriptor("SSLCert",
          bankstatementClass, "getSSLCert", "setSSLCert");
      _SSLCertDes.setShortDescription(
          "The certificate to be used during SSL negotiation.");
      PropertyDescriptor _SSLServerCertDes = new PropertyDescriptor("SSLServerCert",
          bankstatementClass, "getSSLServerCert", null);
      _SSLServerCertDes.setShortDescription(
          "The server certificate for the last established connection.");
      PropertyDescriptor _startDateDes = new PropertyDescriptor("startDate",
          bankstatementClass, "getStartDate", "setStartDate");
      _startDateDes.setShortDescription("Start date of requested transaction list.");
      PropertyDescriptor _timeoutDes = new PropertyDescriptor("timeout",
          bankstatementClass, "getTimeout", "setTimeout");
      _timeoutDes.setShortDescription("A timeout for the component.");
      PropertyDescriptor _transactionsDes = new PropertyDescriptor("transactions",
          bankstatementClass, "getTransactions", null);
      _transactionsDes.setShortDescription(
          "A list of transactions in a bank statement for the date range ( StartDate and EndDate ) selected.");
      _transactionsDes.setHidden(true);
      // Properties are listed in case-insensitive alphabetical order, with About and
      // RuntimeLicense appended last. A descriptor built above but left out of this array would
      // not be exposed.
      return new PropertyDescriptor[] {
          _accountIdDes, _accountTypeDes, _availableBalanceDes,
          _availableBalanceDateDes, _bankIdDes, _closingInfosDes,
          _currencyCodeDes, _endDateDes, _FIIdDes, _FIOrganizationDes,
          _FirewallDes, _FIUrlDes, _imageFileNameDes, _includeImagesDes,
          _ledgerBalanceDes, _ledgerBalanceDateDes, _OFXAccessKeyDes,
          _OFXAppIdDes, _OFXAppVersionDes, _OFXPasswordDes, _OFXRequestDes,
          _OFXResponseDes, _OFXUserDes, _OFXVersionDes, _SSLAcceptServerCertDes,
          _SSLCertDes, _SSLServerCertDes, _startDateDes, _timeoutDes,
          _transactionsDes
          , _AboutDes, _RuntimeLicenseDes};
    }
    catch (IntrospectionException e) {
      // The failure is only printed. No descriptors come back at all, not even those that built
      // correctly before the failing one.
      e.printStackTrace();
    }
    // A null result makes the Introspector fall back to reflection-based discovery of
    // Bankstatement's properties. Tools then still see properties, but without these descriptions,
    // editors and hidden flags.
    return null;
  }
}
