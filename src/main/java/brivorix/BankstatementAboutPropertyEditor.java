/*
 * About-box property editor that reads the machine key for the Bankstatement class and ignores any
 * failure.
 */
package brivorix;

import DraviVel.LicenseChecker;

public class BankstatementAboutPropertyEditor extends AboutPropertyEditor {

  
  protected void readMachineKey(int[] reserved, String[] opengridIds) {
    try {
      // Any exception from the key check is swallowed.
      LicenseChecker.checkMachineKey(11, classCache == null ? (classCache = loadClass("brivorix.Bankstatement")) : classCache, reserved, opengridIds, false);
    } catch (Exception e) {
    }
  }

  
  static Class classCache;
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError; classCache is filled on first use.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
