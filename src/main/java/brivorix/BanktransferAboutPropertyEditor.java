package brivorix;

import DraviVel.LicenseChecker;

/** BanktransferAboutPropertyEditor is a property editor for the About property. */
public class BanktransferAboutPropertyEditor extends AboutPropertyEditor {
  /**
   * Exceptions from the machine-key check are dropped, so opening the About editor never fails on
   * a license problem.
   */
  protected void readMachineKey(int[] daysLeftBuf, String[] licKeyBuf) {
    try {
      LicenseChecker.checkMachineKey(24,
          (banktransferClass == null) ?
          (banktransferClass = class$("brivorix.Banktransfer")) :
          banktransferClass, daysLeftBuf, licKeyBuf, false);
    }
    catch (Exception e) {}
  }

  static Class class$(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Filled on first use by readMachineKey and reused afterwards.
   */
  static Class banktransferClass;
}
