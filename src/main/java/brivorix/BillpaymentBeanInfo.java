/*
 * Supplies JavaBeans introspection metadata for Billpayment: icons for builder tools and an
 * explicit list of property descriptors with short descriptions, read-only and hidden flags, and
 * custom editors for About and RuntimeLicense. Because the list is explicit, a Billpayment
 * property left out of it is not reported through this BeanInfo. Renaming a getter or setter on
 * the bean without updating this list makes the whole list fail.
 */
package brivorix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BillpaymentBeanInfo extends SimpleBeanInfo
{
	/**
	 * Mono requests get the same color GIFs as color requests. loadImage looks the path up as a
	 * resource relative to this class, and any other iconKind returns null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				return loadImage("img/gif16c/billpayment.gif");
			case BeanInfo.ICON_COLOR_32x32:
				return loadImage("img/gif32c/billpayment.gif");
			case BeanInfo.ICON_MONO_16x16:
				return loadImage("img/gif16c/billpayment.gif");
			case BeanInfo.ICON_MONO_32x32:
				return loadImage("img/gif32c/billpayment.gif");
		}
		return null;
	}

	/**
	 * The bean class every descriptor below is built on.
	 */
	Class beanClass = Billpayment.class;

	/**
	 * Each PropertyDescriptor constructor uses reflection to look up the named getter and setter
	 * on Billpayment. One missing or mismatched method throws and abandons every descriptor, not
	 * just that one.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {		
			// Only About and RuntimeLicense get custom editors.
			PropertyDescriptor aboutPD = new PropertyDescriptor("About", beanClass, "getAbout", "setAbout");
			// Builder tools instantiate this editor class for the About value instead of the
			// default editor for its type.
			aboutPD.setPropertyEditorClass(BillpaymentAboutPropertyEditor.class);
			
			PropertyDescriptor runtimeLicensePD = new PropertyDescriptor("RuntimeLicense", beanClass, "getRuntimeLicense", "setRuntimeLicense");
			// RuntimeLicense gets its own editor class in the same way.
			runtimeLicensePD.setPropertyEditorClass(BillpaymentRuntimeLicensePropertyEditor.class);
				
			PropertyDescriptor _fIId = new PropertyDescriptor("FIId", beanClass, "getFIId", "setFIId");
			_fIId.setShortDescription("Financial institution identifier.");
			PropertyDescriptor _fIOrganization = new PropertyDescriptor("FIOrganization", beanClass, "getFIOrganization", "setFIOrganization");
			_fIOrganization.setShortDescription("Financial institution organization name.");
			PropertyDescriptor _firewall = new PropertyDescriptor("firewall", beanClass, "getFirewall", "setFirewall");
			_firewall.setShortDescription("A set of properties related to firewall access.");
			PropertyDescriptor _fIUrl = new PropertyDescriptor("FIUrl", beanClass, "getFIUrl", "setFIUrl");
			_fIUrl.setShortDescription("Financial institution URL.");
			// A null write-method name makes lostSync read-only. setHidden marks it for tool use
			// only, so property sheets leave it out.
			PropertyDescriptor _lostSync = new PropertyDescriptor("lostSync", beanClass, "isLostSync", null);
			_lostSync.setShortDescription("Whether the token in the synchronization request is older.");
			_lostSync.setHidden(true);
			PropertyDescriptor _oFXAccessKey = new PropertyDescriptor("OFXAccessKey", beanClass, "getOFXAccessKey", "setOFXAccessKey");
			_oFXAccessKey.setShortDescription("Access key value received after a MFA authentication in a previous signon.");
			PropertyDescriptor _oFXAppId = new PropertyDescriptor("OFXAppId", beanClass, "getOFXAppId", "setOFXAppId");
			_oFXAppId.setShortDescription("OFX application identifier.");
			PropertyDescriptor _oFXAppVersion = new PropertyDescriptor("OFXAppVersion", beanClass, "getOFXAppVersion", "setOFXAppVersion");
			_oFXAppVersion.setShortDescription("OFX application version.");
			PropertyDescriptor _oFXPassword = new PropertyDescriptor("OFXPassword", beanClass, "getOFXPassword", "setOFXPassword");
			_oFXPassword.setShortDescription("User's password.");
			// Read-only and hidden: the request aggregate can be read from the bean but not set.
			PropertyDescriptor _oFXRequest = new PropertyDescriptor("OFXRequest", beanClass, "getOFXRequest", null);
			_oFXRequest.setShortDescription("The current OFX request aggregate.");
			_oFXRequest.setHidden(true);
			// OFXResponse keeps its setter although hidden, so code can still assign it while
			// property sheets omit it.
			PropertyDescriptor _oFXResponse = new PropertyDescriptor("OFXResponse", beanClass, "getOFXResponse", "setOFXResponse");
			_oFXResponse.setShortDescription("The current OFX response aggregate.");
			_oFXResponse.setHidden(true);
			PropertyDescriptor _oFXUser = new PropertyDescriptor("OFXUser", beanClass, "getOFXUser", "setOFXUser");
			_oFXUser.setShortDescription("User's id.");
			PropertyDescriptor _oFXVersion = new PropertyDescriptor("OFXVersion", beanClass, "getOFXVersion", "setOFXVersion");
			_oFXVersion.setShortDescription("OFX API version.");
			PropertyDescriptor _payee = new PropertyDescriptor("payee", beanClass, "getPayee", "setPayee");
			_payee.setShortDescription("Identifies the payee to be added, modified or paid to.");
			PropertyDescriptor _payment = new PropertyDescriptor("payment", beanClass, "getPayment", "setPayment");
			_payment.setShortDescription("Identifies the payment to be scheduled or modified.");
			_payment.setHidden(true);
			PropertyDescriptor _sSLAcceptServerCert = new PropertyDescriptor("SSLAcceptServerCert", beanClass, "getSSLAcceptServerCert", "setSSLAcceptServerCert");
			_sSLAcceptServerCert.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");
			PropertyDescriptor _sSLCert = new PropertyDescriptor("SSLCert", beanClass, "getSSLCert", "setSSLCert");
			_sSLCert.setShortDescription("The certificate to be used during SSL negotiation.");
			// Read-only: only the getter is registered for the certificate of the last connection.
			PropertyDescriptor _sSLServerCert = new PropertyDescriptor("SSLServerCert", beanClass, "getSSLServerCert", null);
			_sSLServerCert.setShortDescription("The server certificate for the last established connection.");
			// syncPayees and syncPayments below are both read-only and hidden lists.
			PropertyDescriptor _syncPayees = new PropertyDescriptor("syncPayees", beanClass, "getSyncPayees", null);
			_syncPayees.setShortDescription("A list of payees being synchronized.");
			_syncPayees.setHidden(true);
			PropertyDescriptor _syncPayments = new PropertyDescriptor("syncPayments", beanClass, "getSyncPayments", null);
			_syncPayments.setShortDescription("A list of bill payments being synchronized.");
			_syncPayments.setHidden(true);
			PropertyDescriptor _timeout = new PropertyDescriptor("timeout", beanClass, "getTimeout", "setTimeout");
			_timeout.setShortDescription("A timeout for the component.");
		
			// There are 23 descriptors: the 21 plain ones followed by About and RuntimeLicense,
			// each built above exactly once.
			return new PropertyDescriptor[] { _fIId, _fIOrganization, _firewall, _fIUrl, _lostSync, _oFXAccessKey, _oFXAppId,
				_oFXAppVersion, _oFXPassword, _oFXRequest, _oFXResponse, _oFXUser, _oFXVersion, _payee, _payment,
				_sSLAcceptServerCert, _sSLCert, _sSLServerCert, _syncPayees, _syncPayments, _timeout, aboutPD,
				runtimeLicensePD};
		} catch (IntrospectionException e) {
			// Returning null after this tells the Introspector to fall back to its own reflective
			// analysis of Billpayment, so the descriptions, hidden flags and custom editors above
			// are lost.
			e.printStackTrace();
		}
		return null;
    }
}
