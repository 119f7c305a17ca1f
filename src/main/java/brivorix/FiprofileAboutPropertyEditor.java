/*
 * Backs the About property editor for Fiprofile: readMachineKey passes the caller's edition and
 * licensedAddress arrays to LicenseChecker.checkMachineKey, naming the Fiprofile class, which is
 * loaded once and cached.
 */
package brivorix;

import DraviVel.LicenseChecker;

public class FiprofileAboutPropertyEditor extends AboutPropertyEditor {

  static Class cachedClass;

  protected void readMachineKey(int[] edition, String[] licensedAddress){
    try {
      LicenseChecker.checkMachineKey(43, cachedClass == null ? cachedClass = loadClass("brivorix.Fiprofile") : cachedClass, edition, licensedAddress, false);
    } catch(Exception e) {
    }
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // NoClassDefFoundError is an Error, so readMachineKey's catch of Exception does not absorb
      // it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
