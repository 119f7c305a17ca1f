package brivorix;

import DraviVel.LicenseChecker;

// An PropertyEditor allows the tool to do custom editing of an object.

public class OfxbatchAboutPropertyEditor extends AboutPropertyEditor {

/**
 * Check license for Ofxbatch
 */
  protected void readMachineKey(int[] version, String[] issuer) {
    // Any exception is swallowed; version and issuer keep whatever the call left in them.
    try {
        LicenseChecker.checkMachineKey(32, ownerClass == null 
          ? (ownerClass = classForName("brivorix.Ofxbatch")) : ownerClass, version, issuer, false);
    }
    catch (Exception ex) {}
  }
  
  /**
   * Cached after the first lookup; a missing class raises NoClassDefFoundError.
   */
  static Class ownerClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
