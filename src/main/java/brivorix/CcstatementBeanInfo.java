/*
 * Describes the Ccstatement bean to JavaBeans tooling. getIcon maps the four standard icon kinds
 * to image resources. getPropertyDescriptors builds one PropertyDescriptor per exposed property,
 * naming the getter on Ccstatement and, where the property is writable, the setter. Properties
 * created with a null setter name are read-only, four list-like or protocol properties are marked
 * hidden, and About and RuntimeLicense get their own property editor classes. If any named getter
 * or setter is missing, the descriptor method returns null for the whole set.
 */
package brivorix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CcstatementBeanInfo extends SimpleBeanInfo {

	/**
	 * The bean class every descriptor below is built on.
	 */
	Class beanClass = Ccstatement.class;

	/**
	 * Both mono kinds reuse the color image of the same size, so 16x16 mono and 16x16 color
	 * resolve to the same file. loadImage looks the path up as a resource relative to this class
	 * and yields null if it is absent.
	 */
	public Image getIcon(int iconKind)  {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return (loadImage("img/gif16c/ccstatement.gif"));
		case BeanInfo.ICON_COLOR_32x32:
			return (loadImage("img/gif32c/ccstatement.gif"));
		case BeanInfo.ICON_MONO_16x16:
			return (loadImage("img/gif16c/ccstatement.gif"));
		case BeanInfo.ICON_MONO_32x32:
			return (loadImage("img/gif32c/ccstatement.gif"));
		}
		// Any kind outside the four BeanInfo icon constants lands here, which tells the caller
		// this bean has no icon of that kind.
		return null;
	}

	/**
	 * Each PropertyDescriptor constructor checks that the named methods exist on beanClass and
	 * throws IntrospectionException if not. Renaming an accessor in Ccstatement without updating
	 * its string here therefore makes the whole method fail.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// About and RuntimeLicense are built first but placed last in the returned array.
			// Their editor classes replace the default editor a tool would pick from the property
			// type.
			PropertyDescriptor pdAbout = new PropertyDescriptor("About", beanClass, "getAbout", "setAbout");
			pdAbout.setPropertyEditorClass(CcstatementAboutPropertyEditor.class);
			PropertyDescriptor pdRuntimeLicense = new PropertyDescriptor("RuntimeLicense", beanClass, "getRuntimeLicense", "setRuntimeLicense");
			pdRuntimeLicense.setPropertyEditorClass(CcstatementRuntimeLicensePropertyEditor.class);
			// Passing null as the write method makes the property read-only; the other balances
			// and dates, currencyCode, closingInfos, OFXRequest, SSLServerCert and transactions
			// are built the same way.
			PropertyDescriptor pdAvailableBalance = new PropertyDescriptor("availableBalance", beanClass, "getAvailableBalance", null);
			pdAvailableBalance.setShortDescription("Amount of the available balance.");
			PropertyDescriptor pdAvailableBalanceDate = new PropertyDescriptor("availableBalanceDate", beanClass, "getAvailableBalanceDate", null);
			pdAvailableBalanceDate.setShortDescription("Date of the available balance.");
			PropertyDescriptor pdCardNumber = new PropertyDescriptor("cardNumber", beanClass, "getCardNumber", "setCardNumber");
			pdCardNumber.setShortDescription("Credit card number.");
			PropertyDescriptor pdClosingInfos = new PropertyDescriptor("closingInfos", beanClass, "getClosingInfos", null);
			pdClosingInfos.setShortDescription("A list of credit card statement closing information for the date range ( StartDate and EndDate ) selected.");
			// Hidden descriptors stay in the returned array and remain reachable through their
			// methods; setHidden only marks them so builder tools can leave them out of ordinary
			// property sheets.
			pdClosingInfos.setHidden(true);
			PropertyDescriptor pdCurrencyCode = new PropertyDescriptor("currencyCode", beanClass, "getCurrencyCode", null);
			pdCurrencyCode.setShortDescription("Default currency code for this statement.");
			PropertyDescriptor pdEndDate = new PropertyDescriptor("endDate", beanClass, "getEndDate", "setEndDate");
			pdEndDate.setShortDescription("End date of statement requested.");
			PropertyDescriptor pdFIId = new PropertyDescriptor("FIId", beanClass, "getFIId", "setFIId");
			pdFIId.setShortDescription("Financial institution identifier.");
			PropertyDescriptor pdFIOrganization = new PropertyDescriptor("FIOrganization", beanClass, "getFIOrganization", "setFIOrganization");
			pdFIOrganization.setShortDescription("Financial institution organization name.");
			PropertyDescriptor pdFirewall = new PropertyDescriptor("firewall", beanClass, "getFirewall", "setFirewall");
			pdFirewall.setShortDescription("A set of properties related to firewall access.");
			PropertyDescriptor pdFIUrl = new PropertyDescriptor("FIUrl", beanClass, "getFIUrl", "setFIUrl");
			pdFIUrl.setShortDescription("Financial institution URL.");
			PropertyDescriptor pdImageFileName = new PropertyDescriptor("imageFileName", beanClass, "getImageFileName", "setImageFileName");
			pdImageFileName.setShortDescription("Filename and location to save the image content of a closing statement.");
			// The getter is named with the is prefix because the constructor looks up exactly the
			// method name given; it does not derive one from the property name.
			PropertyDescriptor pdIncludeImages = new PropertyDescriptor("includeImages", beanClass, "isIncludeImages", "setIncludeImages");
			pdIncludeImages.setShortDescription("Whether the server has to return data for closing statements images.");
			PropertyDescriptor pdLedgerBalance = new PropertyDescriptor("ledgerBalance", beanClass, "getLedgerBalance", null);
			pdLedgerBalance.setShortDescription("Amount of the ledger balance.");
			PropertyDescriptor pdLedgerBalanceDate = new PropertyDescriptor("ledgerBalanceDate", beanClass, "getLedgerBalanceDate", null);
			pdLedgerBalanceDate.setShortDescription("Date of the ledger balance.");
			PropertyDescriptor pdOFXAccessKey = new PropertyDescriptor("OFXAccessKey", beanClass, "getOFXAccessKey", "setOFXAccessKey");
			pdOFXAccessKey.setShortDescription("Access key value received after a MFA authentication in a previous signon.");
			PropertyDescriptor pdOFXAppId = new PropertyDescriptor("OFXAppId", beanClass, "getOFXAppId", "setOFXAppId");
			pdOFXAppId.setShortDescription("OFX application identifier.");
			PropertyDescriptor pdOFXAppVersion = new PropertyDescriptor("OFXAppVersion", beanClass, "getOFXAppVersion", "setOFXAppVersion");
			pdOFXAppVersion.setShortDescription("OFX application version.");
			PropertyDescriptor pdOFXPassword = new PropertyDescriptor("OFXPassword", beanClass, "getOFXPassword", "setOFXPassword");
			pdOFXPassword.setShortDescription("User's password.");
			PropertyDescriptor pdOFXRequest = new PropertyDescriptor("OFXRequest", beanClass, "getOFXRequest", null);
			pdOFXRequest.setShortDescription("The current OFX request aggregate.");
			pdOFXRequest.setHidden(true);
			// Unlike OFXRequest, the response aggregate is given a setter, so this property is
			// hidden but still writable.
			PropertyDescriptor pdOFXResponse = new PropertyDescriptor("OFXResponse", beanClass, "getOFXResponse", "setOFXResponse");
			pdOFXResponse.setShortDescription("The current OFX response aggregate.");
			pdOFXResponse.setHidden(true);
			PropertyDescriptor pdOFXUser = new PropertyDescriptor("OFXUser", beanClass, "getOFXUser", "setOFXUser");
			pdOFXUser.setShortDescription("User's id.");
			PropertyDescriptor pdOFXVersion = new PropertyDescriptor("OFXVersion", beanClass, "getOFXVersion", "setOFXVersion");
			pdOFXVersion.setShortDescription("OFX API version.");
			PropertyDescriptor pdSSLAcceptServerCert = new PropertyDescriptor("SSLAcceptServerCert", beanClass, "getSSLAcceptServerCert", "setSSLAcceptServerCert");
			pdSSLAcceptServerCert.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");
			PropertyDescriptor pdSSLCert = new PropertyDescriptor("SSLCert", beanClass, "getSSLCert", "setSSLCert");
			pdSSLCert.setShortDescription("The certificate to be used during SSL negotiation.");
			PropertyDescriptor pdSSLServerCert = new PropertyDescriptor("SSLServerCert", beanClass, "getSSLServerCert", null);
			pdSSLServerCert.setShortDescription("The server certificate for the last established connection.");
			PropertyDescriptor pdStartDate = new PropertyDescriptor("startDate", beanClass, "getStartDate", "setStartDate");
			pdStartDate.setShortDescription("Start date of requested transaction list.");
			PropertyDescriptor pdTimeout = new PropertyDescriptor("timeout", beanClass, "getTimeout", "setTimeout");
			pdTimeout.setShortDescription("A timeout for the component.");
			PropertyDescriptor pdTransactions = new PropertyDescriptor("transactions", beanClass, "getTransactions", null);
			pdTransactions.setShortDescription("A list of transactions in a credit card statement for the date range ( StartDate and EndDate ) selected.");
			pdTransactions.setHidden(true);

			// Each of the 30 descriptors built above appears exactly once, and this array order is
			// the order in which they are reported. The trailing comma in the initializer is legal
			// Java and adds no element.
			return new PropertyDescriptor[]{pdAvailableBalance, pdAvailableBalanceDate, pdCardNumber, pdClosingInfos, pdCurrencyCode, pdEndDate, pdFIId, pdFIOrganization, pdFirewall, pdFIUrl, pdImageFileName, pdIncludeImages, pdLedgerBalance, pdLedgerBalanceDate, pdOFXAccessKey, pdOFXAppId, pdOFXAppVersion, pdOFXPassword, pdOFXRequest, pdOFXResponse, pdOFXUser, pdOFXVersion, pdSSLAcceptServerCert, pdSSLCert, pdSSLServerCert, pdStartDate, pdTimeout, pdTransactions, pdAbout, pdRuntimeLicense, };
		}
		catch (IntrospectionException ex) {
			// Returning null rather than a partial array makes java.beans.Introspector fall back
			// to reflection-based discovery of the bean's properties.
			ex.printStackTrace();
			return null;
		}
	}
}
