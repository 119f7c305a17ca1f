/*
 * Supplies the about editor's machine-key lookup for the statement bean, ignoring any lookup
 * failure.
 */
package brivorix;

import DraviVel.LicenseChecker;

public class InvstatementAboutPropertyEditor extends AboutPropertyEditor {

  protected void readMachineKey(int[] result, String[] id) {
    try {
      LicenseChecker.checkMachineKey(36, Invstatement.class, result, id, false);
    } catch (Exception e) { // ignore
    }
  }
}
