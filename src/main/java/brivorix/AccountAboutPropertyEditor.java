/*
 * Fills the About editor's key number and serial from the machine key check for Account, and
 * leaves the defaults if that check throws.
 */
package brivorix;

import DraviVel.LicenseChecker;

public class AccountAboutPropertyEditor extends AboutPropertyEditor {

  @Override
  protected void readMachineKey(int[] encoding, String[] serial) {
    try {
      LicenseChecker.checkMachineKey(25, Account.class, encoding, serial, false);
    } catch (Exception e) {}
  }

}
