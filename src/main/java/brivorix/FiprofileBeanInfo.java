/*
 * Supplies JavaBeans introspection data for Fiprofile. getIcon picks an image by icon kind, and
 * getPropertyDescriptors builds one descriptor for each exposed property, all against the shared
 * fiprofileClass field. A descriptor given a null setter name describes a read-only property.
 * setHidden marks the internal aggregates and lists, and setShortDescription gives the
 * tooltip-style text a builder can show. Any failure while building descriptors makes the whole
 * method give up rather than skip one property.
 */
package brivorix;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean metadata for brivorix.Fiprofile: the icons and the property list a visual builder shows,
 * with custom editors for the About, RuntimeLicense and clientRouting properties.
 */
public class FiprofileBeanInfo extends SimpleBeanInfo {

    /**
     * Mono and color requests of the same size load the same file, since both mono cases point
     * into the gif16c or gif32c folders. Any other kind returns null, which under the BeanInfo
     * contract means no icon of that kind.
     */
    @Override
    public java.awt.Image getIcon(int i) {
        switch (i) {
        case java.beans.BeanInfo.ICON_COLOR_16x16:
            // SimpleBeanInfo.loadImage resolves this path as a resource relative to this class's
            // package and returns null if the file is absent, so a missing image shows as no icon
            // instead of failing.
            return loadImage("img/gif16c/fiprofile.gif");
        case java.beans.BeanInfo.ICON_COLOR_32x32:
            return loadImage("img/gif32c/fiprofile.gif");
        case java.beans.BeanInfo.ICON_MONO_16x16:
            return loadImage("img/gif16c/fiprofile.gif");
        case java.beans.BeanInfo.ICON_MONO_32x32:
            return loadImage("img/gif32c/fiprofile.gif");
        default:
            return null;
        }//switch
    }//getIcon

    /**
     * Each PropertyDescriptor constructor looks up the named getter and setter on Fiprofile by
     * reflection and throws IntrospectionException if a name is missing or the types don't fit.
     * Renaming one Fiprofile accessor without changing its string here therefore makes every
     * descriptor unavailable, not just that one.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {

            // About and RuntimeLicense get editor classes but no short description, unlike every
            // other descriptor below.
            PropertyDescriptor prop1 = new PropertyDescriptor("About", fiprofileClass,
                "getAbout", "setAbout");
            prop1.setPropertyEditorClass(FiprofileAboutPropertyEditor.class);
            PropertyDescriptor prop2 = new PropertyDescriptor("RuntimeLicense", fiprofileClass, "getRuntimeLicense", "setRuntimeLicense");
            prop2.setPropertyEditorClass(FiprofileRuntimeLicensePropertyEditor.class);
            // Passing null as the setter name makes challengeQuestions read-only; it is also
            // hidden, like the other list-valued properties messageSets and signOnDetails.
            PropertyDescriptor prop3 = new PropertyDescriptor("challengeQuestions",
                fiprofileClass, "getChallengeQuestions", null);
            prop3.setShortDescription("A list of MFA challenge question/answer pairs required for Multi-Factor Authentication.");
            prop3.setHidden(true);
            PropertyDescriptor prop4 = new PropertyDescriptor("clientRouting",
                fiprofileClass, "getClientRouting", "setClientRouting");
            prop4.setShortDescription("Client routing capabilities of the Financial Institution.");
            prop4.setPropertyEditorClass(FiprofileClientRoutingPropertyEditor.class);
            // Among the FI* descriptors only FIId, FIOrganization and FIUrl pass a setter name;
            // the address, contact, name and profile-date ones are read-only.
            PropertyDescriptor prop5 = new PropertyDescriptor("FIAddress1",
                fiprofileClass, "getFIAddress1", null);
            prop5.setShortDescription("Street address.");
            PropertyDescriptor prop6 = new PropertyDescriptor("FIAddress2",
                fiprofileClass, "getFIAddress2", null);
            prop6.setShortDescription("Street address.");
            PropertyDescriptor prop7 = new PropertyDescriptor("FIAddress3",
                fiprofileClass, "getFIAddress3", null);
            prop7.setShortDescription("Street address.");
            PropertyDescriptor prop8 = new PropertyDescriptor("FICity",
                fiprofileClass, "getFICity", null);
            prop8.setShortDescription("City.");
            PropertyDescriptor prop9 = new PropertyDescriptor("FICountry",
                fiprofileClass, "getFICountry", null);
            prop9.setShortDescription("Country.");
            PropertyDescriptor prop10 = new PropertyDescriptor("FICustomerServicePhone",
                fiprofileClass, "getFICustomerServicePhone", null);
            prop10.setShortDescription("Phone number for Customer Service.");
            PropertyDescriptor prop11 = new PropertyDescriptor("FIEmailAddress",
                fiprofileClass, "getFIEmailAddress", null);
            prop11.setShortDescription("Email address for contacting the Financial Institution.");
            PropertyDescriptor prop12 = new PropertyDescriptor("FIHomePage",
                fiprofileClass, "getFIHomePage", null);
            prop12.setShortDescription("Home web page for general information about the Financial Institution.");
            PropertyDescriptor prop13 = new PropertyDescriptor("FIId",
                fiprofileClass, "getFIId", "setFIId");
            prop13.setShortDescription("Financial institution identifier.");
            PropertyDescriptor prop14 = new PropertyDescriptor("FIName",
                fiprofileClass, "getFIName", null);
            prop14.setShortDescription("Name.");
            PropertyDescriptor prop15 = new PropertyDescriptor("FIOrganization",
                fiprofileClass, "getFIOrganization", "setFIOrganization");
            prop15.setShortDescription("Financial institution organization name.");
            PropertyDescriptor prop16 = new PropertyDescriptor("FIPostalCode",
                fiprofileClass, "getFIPostalCode", null);
            prop16.setShortDescription("Postal Code.");
            PropertyDescriptor prop17 = new PropertyDescriptor("FIProfileDate",
                fiprofileClass, "getFIProfileDate", null);
            prop17.setShortDescription("The date the current profile was posted.");
            // firewall is writable, so a builder can replace the whole Firewall value through
            // setFirewall.
            PropertyDescriptor prop18 = new PropertyDescriptor("firewall",
                fiprofileClass, "getFirewall", "setFirewall");
            prop18.setShortDescription("A set of properties related to firewall access.");
            PropertyDescriptor prop19 = new PropertyDescriptor("FIState",
                fiprofileClass, "getFIState", null);
            prop19.setShortDescription("State.");
            PropertyDescriptor prop20 = new PropertyDescriptor("FITechSupportPhone",
                fiprofileClass, "getFITechSupportPhone", null);
            prop20.setShortDescription("Phone number for Technical Support.");
            PropertyDescriptor prop21 = new PropertyDescriptor("FIUrl",
                fiprofileClass, "getFIUrl", "setFIUrl");
            prop21.setShortDescription("Financial institution URL.");
            PropertyDescriptor prop22 = new PropertyDescriptor("lastUpdate",
                fiprofileClass, "getLastUpdate", "setLastUpdate");
            prop22.setShortDescription("Date and time of the last profile update.");
            prop22.setHidden(true);
            PropertyDescriptor prop23 = new PropertyDescriptor("messageSets",
                fiprofileClass, "getMessageSets", null);
            prop23.setShortDescription("A list of message sets supported by the current Financial Institution.");
            prop23.setHidden(true);
            PropertyDescriptor prop24 = new PropertyDescriptor("OFXAccessKey",
                fiprofileClass, "getOFXAccessKey", "setOFXAccessKey");
            prop24.setShortDescription("Access key value received after a MFA authentication in a previous signon.");
            PropertyDescriptor prop25 = new PropertyDescriptor("OFXAppId",
                fiprofileClass, "getOFXAppId", "setOFXAppId");
            prop25.setShortDescription("OFX application identifier.");
            PropertyDescriptor prop26 = new PropertyDescriptor("OFXAppVersion",
                fiprofileClass, "getOFXAppVersion", "setOFXAppVersion");
            prop26.setShortDescription("OFX application version.");
            PropertyDescriptor prop27 = new PropertyDescriptor("OFXPassword",
                fiprofileClass, "getOFXPassword", "setOFXPassword");
            prop27.setShortDescription("User's password.");
            PropertyDescriptor prop28 = new PropertyDescriptor("OFXRequest",
                fiprofileClass, "getOFXRequest", null);
            prop28.setShortDescription("The current OFX request aggregate.");
            prop28.setHidden(true);
            // OFXResponse is hidden yet writable, while OFXRequest just above is hidden and
            // read-only.
            PropertyDescriptor prop29 = new PropertyDescriptor("OFXResponse",
                fiprofileClass, "getOFXResponse", "setOFXResponse");
            prop29.setShortDescription("The current OFX response aggregate.");
            prop29.setHidden(true);
            PropertyDescriptor prop30 = new PropertyDescriptor("OFXUser",
                fiprofileClass, "getOFXUser", "setOFXUser");
            prop30.setShortDescription("User's id.");
            PropertyDescriptor prop31 = new PropertyDescriptor("OFXVersion",
                fiprofileClass, "getOFXVersion", "setOFXVersion");
            prop31.setShortDescription("OFX API version.");
            PropertyDescriptor prop32 = new PropertyDescriptor("signOnDetails",
                fiprofileClass, "getSignOnDetails", null);
            prop32.setShortDescription("A list of sign on details for the current Financial Institution.");
            prop32.setHidden(true);
            PropertyDescriptor prop33 = new PropertyDescriptor("SSLAcceptServerCert",
                fiprofileClass, "getSSLAcceptServerCert", "setSSLAcceptServerCert");
            prop33.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");
            PropertyDescriptor prop34 = new PropertyDescriptor("SSLCert",
                fiprofileClass, "getSSLCert", "setSSLCert");
            prop34.setShortDescription("The certificate to be used during SSL negotiation.");
            // SSLServerCert has no setter, so it can only be read back, while SSLAcceptServerCert
            // and SSLCert above can be set.
            PropertyDescriptor prop35 = new PropertyDescriptor("SSLServerCert",
                fiprofileClass, "getSSLServerCert", null);
            prop35.setShortDescription("The server certificate for the last established connection.");
            PropertyDescriptor prop36 = new PropertyDescriptor("timeout",
                fiprofileClass, "getTimeout", "setTimeout");
            prop36.setShortDescription("A timeout for the component.");
            // The array lists prop3 through prop36 first and puts About and RuntimeLicense after
            // those 34, so code reading the array directly sees the two editor-backed properties
            // last.
            return new PropertyDescriptor[] {
                prop3,
                prop4,
                prop5,
                prop6,
                prop7,
                prop8,
                prop9,
                prop10,
                prop11,
                prop12,
                prop13,
                prop14,
                prop15,
                prop16,
                prop17,
                prop18,
                prop19,
                prop20,
                prop21,
                prop22,
                prop23,
                prop24,
                prop25,
                prop26,
                prop27,
                prop28,
                prop29,
                prop30,
                prop31,
                prop32,
                prop33,
                prop34,
                prop35,
                prop36,
                prop1,
                prop2
            };
        }//try
        catch (java.beans.IntrospectionException ex) {
            // Returning null follows the BeanInfo rule for "no explicit descriptors", so
            // introspection falls back to automatic analysis of Fiprofile instead of failing.
            ex.printStackTrace();
            return null;
        }//catch

    }//getPropertyDescriptors

    /**
     * Package-private raw Class field set when this object is built, so it is ready before any
     * getPropertyDescriptors call uses it as the target of every descriptor.
     */
    Class fiprofileClass = Fiprofile.class;

}//FiprofileBeanInfo
