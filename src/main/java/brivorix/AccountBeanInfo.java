/*
 * Describes Account to bean builders. getPropertyDescriptors lists each exposed property with its
 * accessor names, help text and visibility, and getIcon picks the palette image. Descriptors name
 * accessors by string, so they are resolved against Account only when this method runs.
 */
package brivorix;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class AccountBeanInfo extends SimpleBeanInfo {
	/**
	 * Accessor names below are looked up on this class; renaming one in Account makes the
	 * PropertyDescriptor constructor throw IntrospectionException.
	 */
	Class beanClass = Account.class;

	@Override
    public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// About and RuntimeLicense are the only two properties given custom editor classes;
			// AccountAboutPropertyEditor supplies the About text and pane.
			PropertyDescriptor add_about = new PropertyDescriptor("About", beanClass, "getAbout", "setAbout");
			add_about.setPropertyEditorClass(brivorix.AccountAboutPropertyEditor.class);

			PropertyDescriptor add_runtimeLicense = new PropertyDescriptor("RuntimeLicense", beanClass, "getRuntimeLicense", "setRuntimeLicense");
			add_runtimeLicense.setPropertyEditorClass(brivorix.AccountRuntimeLicensePropertyEditor.class);

			// A null write method makes the property read-only; accounts, OFXRequest and
			// SSLServerCert are built this way.
			PropertyDescriptor add_Accounts = new PropertyDescriptor("accounts", beanClass, "getAccounts", null);
			add_Accounts.setShortDescription("A list of accounts the currently logged on user has with the FI.");
			// Hidden properties, here accounts, OFXRequest and OFXResponse, stay usable in code
			// but are marked for tool use rather than for ordinary property sheets.
			add_Accounts.setHidden(true);

			PropertyDescriptor add_FIId = new PropertyDescriptor("FIId", beanClass, "getFIId", "setFIId");
			add_FIId.setShortDescription("Financial institution identifier.");

			PropertyDescriptor add_FIOrganization = new PropertyDescriptor("FIOrganization", beanClass, "getFIOrganization", "setFIOrganization");
			add_FIOrganization.setShortDescription("Financial institution organization name.");

			PropertyDescriptor add_Firewall = new PropertyDescriptor("firewall", beanClass, "getFirewall", "setFirewall");
			add_Firewall.setShortDescription("A set of properties related to firewall access.");

			PropertyDescriptor add_FIUrl = new PropertyDescriptor("FIUrl", beanClass, "getFIUrl", "setFIUrl");
			add_FIUrl.setShortDescription("Financial institution URL.");

			// lastUpdate maps to Account's getLastUpdate and setLastUpdate, not to the session's
			// update-date names.
			PropertyDescriptor add_LastUpdate = new PropertyDescriptor("lastUpdate", beanClass, "getLastUpdate", "setLastUpdate");
			add_LastUpdate.setShortDescription("Date and time of last update to account information on the server.");

			PropertyDescriptor add_OFXAccessKey = new PropertyDescriptor("OFXAccessKey", beanClass, "getOFXAccessKey", "setOFXAccessKey");
			add_OFXAccessKey.setShortDescription("Access key value received after a MFA authentication in a previous signon.");

			PropertyDescriptor add_OFXAppId = new PropertyDescriptor("OFXAppId", beanClass, "getOFXAppId", "setOFXAppId");
			add_OFXAppId.setShortDescription("OFX application identifier.");

			PropertyDescriptor add_OFXAppVersion = new PropertyDescriptor("OFXAppVersion", beanClass, "getOFXAppVersion", "setOFXAppVersion");
			add_OFXAppVersion.setShortDescription("OFX application version.");

			PropertyDescriptor add_OFXPassword = new PropertyDescriptor("OFXPassword", beanClass, "getOFXPassword", "setOFXPassword");
			add_OFXPassword.setShortDescription("User's password.");

			PropertyDescriptor add_OFXRequest = new PropertyDescriptor("OFXRequest", beanClass, "getOFXRequest", null);
			add_OFXRequest.setShortDescription("The current OFX request aggregate.");
			add_OFXRequest.setHidden(true);

			PropertyDescriptor add_OFXResponse = new PropertyDescriptor("OFXResponse", beanClass, "getOFXResponse", "setOFXResponse");
			add_OFXResponse.setShortDescription("The current OFX response aggregate.");
			add_OFXResponse.setHidden(true);

			PropertyDescriptor add_OFXUser = new PropertyDescriptor("OFXUser", beanClass, "getOFXUser", "setOFXUser");
			add_OFXUser.setShortDescription("User's id.");

			PropertyDescriptor add_OFXVersion = new PropertyDescriptor("OFXVersion", beanClass, "getOFXVersion", "setOFXVersion");
			add_OFXVersion.setShortDescription("OFX API version.");

			PropertyDescriptor add_SSLAcceptServerCert = new PropertyDescriptor("SSLAcceptServerCert", beanClass, "getSSLAcceptServerCert", "setSSLAcceptServerCert");
			add_SSLAcceptServerCert.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");

			PropertyDescriptor add_SSLCert = new PropertyDescriptor("SSLCert", beanClass, "getSSLCert", "setSSLCert");
			add_SSLCert.setShortDescription("The certificate to be used during SSL negotiation.");

			PropertyDescriptor add_SSLServerCert = new PropertyDescriptor("SSLServerCert", beanClass, "getSSLServerCert", null);
			add_SSLServerCert.setShortDescription("The server certificate for the last established connection.");

			// Property names keep the case given: "timeout", "firewall", "accounts" and
			// "lastUpdate" start lowercase, while the FI, OFX and SSL names keep capitals.
			PropertyDescriptor add_Timeout = new PropertyDescriptor("timeout", beanClass, "getTimeout", "setTimeout");
			add_Timeout.setShortDescription("A timeout for the component.");

			// About and RuntimeLicense are placed last in the array even though they are built
			// first.
			PropertyDescriptor[] result = {
				add_Accounts,
				add_FIId,
				add_FIOrganization,
				add_Firewall,
				add_FIUrl,
				add_LastUpdate,
				add_OFXAccessKey,
				add_OFXAppId,
				add_OFXAppVersion,
				add_OFXPassword,
				add_OFXRequest,
				add_OFXResponse,
				add_OFXUser,
				add_OFXVersion,
				add_SSLAcceptServerCert,
				add_SSLCert,
				add_SSLServerCert,
				add_Timeout,
				add_about,
				add_runtimeLicense};
			return result;
		}
		catch (IntrospectionException e) {
			// Any accessor mismatch ends here: the trace is printed and null is returned, which
			// bean introspection treats as no explicit descriptors, so it falls back to
			// reflection.
			e.printStackTrace();
			return null;
		}
    }

	@Override
    public Image getIcon(int iconKind) {
		// Mono requests get the same colour images as the colour ones; any other kind yields null.
		switch ( iconKind ) {
		case ICON_COLOR_16x16:
			return loadImage("img/gif16c/account.gif");
		case ICON_COLOR_32x32:
			return loadImage("img/gif32c/account.gif");
		case ICON_MONO_16x16:
			return loadImage("img/gif16c/account.gif");
		case ICON_MONO_32x32:
			return loadImage("img/gif32c/account.gif");
	    }
		return null;
	}
}
