/*
 * Supplies JavaBeans introspection metadata for Banktransfer. getIcon picks a GIF resource by the
 * requested icon kind. getPropertyDescriptors builds a fixed table that names each property's
 * accessor methods, gives builder tools a short description, hides the properties meant for
 * program use rather than property sheets, and attaches custom editors to About and
 * RuntimeLicense. Tools reach both methods through the Introspector, so these answers replace what
 * plain reflection would have derived.
 */
package brivorix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BanktransferBeanInfo extends SimpleBeanInfo
{

  /**
   * loadImage resolves the path as a resource relative to this class and returns null when the
   * resource is missing. Both 16x16 kinds map to the gif16c file, and both 32x32 kinds map to the
   * gif32c file.
   */
  public Image getIcon(int desiredType) {

    switch (desiredType) {

      case BeanInfo.ICON_COLOR_16x16:
        return loadImage("img/gif16c/banktransfer.gif");

      case BeanInfo.ICON_COLOR_32x32:
        return loadImage("img/gif32c/banktransfer.gif");

      case BeanInfo.ICON_MONO_16x16:
        return loadImage("img/gif16c/banktransfer.gif");

      case BeanInfo.ICON_MONO_32x32:
        return loadImage("img/gif32c/banktransfer.gif");

      // Any other int, including an unknown constant, gets null, which callers of getIcon take to
      // mean no icon is available.
      default:
        return null;
    }
  }

  /**
   * Each PropertyDescriptor constructor looks up the named getter and setter on Banktransfer by
   * reflection. If an accessor there is renamed and this table is not updated, the mismatch
   * surfaces here as an IntrospectionException at run time, not at compile time.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {

    try {

      Class beanClass = Banktransfer.class;

      PropertyDescriptor p;
      // Sized for exactly the 21 descriptors stored below. Adding a property without raising this
      // size makes the extra store throw ArrayIndexOutOfBoundsException, and removing one leaves a
      // trailing null slot.
      PropertyDescriptor[] pds = new PropertyDescriptor[21];
      int nextProperty = 0;


      p = new PropertyDescriptor("FIId", beanClass, "getFIId", "setFIId");
      p.setShortDescription("Financial institution identifier.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("FIOrganization", beanClass, "getFIOrganization", "setFIOrganization");
      p.setShortDescription("Financial institution organization name.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("firewall", beanClass, "getFirewall", "setFirewall");
      p.setShortDescription("A set of properties related to firewall access.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("FIUrl", beanClass, "getFIUrl", "setFIUrl");
      p.setShortDescription("Financial institution URL.");
      pds[nextProperty++] = p;

      // A null write-method name makes the property read-only; lostSync, OFXRequest, SSLServerCert
      // and syncTransfers are declared that way. setHidden marks a property as meant for tool use
      // rather than for display to people.
      p = new PropertyDescriptor("lostSync", beanClass, "isLostSync", null);
      p.setShortDescription("Whether the token in the synchronization request is older.");
      p.setHidden(true);
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXAccessKey", beanClass, "getOFXAccessKey", "setOFXAccessKey");
      p.setShortDescription("Access key value received after a MFA authentication in a previous signon.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXAppId", beanClass, "getOFXAppId", "setOFXAppId");
      p.setShortDescription("OFX application identifier.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXAppVersion", beanClass, "getOFXAppVersion", "setOFXAppVersion");
      p.setShortDescription("OFX application version.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXPassword", beanClass, "getOFXPassword", "setOFXPassword");
      p.setShortDescription("User's password.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXRequest", beanClass, "getOFXRequest", null);
      p.setShortDescription("The current OFX request aggregate.");
      p.setHidden(true);
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXResponse", beanClass, "getOFXResponse", "setOFXResponse");
      p.setShortDescription("The current OFX response aggregate.");
      p.setHidden(true);
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXUser", beanClass, "getOFXUser", "setOFXUser");
      p.setShortDescription("User's id.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("OFXVersion", beanClass, "getOFXVersion", "setOFXVersion");
      p.setShortDescription("OFX API version.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("SSLAcceptServerCert", beanClass,
          "getSSLAcceptServerCert", "setSSLAcceptServerCert");
      p.setShortDescription("Instructs the component to unconditionally accept the server certificate that matches the supplied certificate.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("SSLCert", beanClass, "getSSLCert", "setSSLCert");
      p.setShortDescription("The certificate to be used during SSL negotiation.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("SSLServerCert", beanClass, "getSSLServerCert", null);
      p.setShortDescription("The server certificate for the last established connection.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("syncTransfers", beanClass, "getSyncTransfers", null);
      p.setShortDescription("A list of bank transfers being synchronized.");
      p.setHidden(true);
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("timeout", beanClass, "getTimeout", "setTimeout");
      p.setShortDescription("A timeout for the component.");
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("transfer", beanClass, "getTransfer", "setTransfer");
      p.setShortDescription("Identifies the bank transfer to be initiated or modified.");
      p.setHidden(true);
      pds[nextProperty++] = p;

      // About and RuntimeLicense carry no short description; their editor classes decide how a
      // builder shows and edits them.
      p = new PropertyDescriptor("About", beanClass, "getAbout", "setAbout");
      p.setPropertyEditorClass(BanktransferAboutPropertyEditor.class);
      pds[nextProperty++] = p;

      p = new PropertyDescriptor("RuntimeLicense", beanClass, "getRuntimeLicense",
          "setRuntimeLicense");
      p.setPropertyEditorClass(BanktransferRuntimeLicensePropertyEditor.class);
      pds[nextProperty++] = p;

      return pds;

    } catch (IntrospectionException e) {
      // One failed lookup discards the whole table. Returning null tells the Introspector to fall
      // back to its own reflective analysis, so every description, hidden flag and custom editor
      // above is lost.
      e.printStackTrace();
      return null;
    }
  }
}
