/*
 * Supplies the About editor's machine key lookup for the Loanstatement product by passing the
 * caller's prodids and names arrays to LicenseChecker.checkMachineKey. Any exception is dropped
 * and the method returns normally.
 */
package brivorix;

import DraviVel.LicenseChecker;

public class LoanstatementAboutPropertyEditor extends AboutPropertyEditor {
	static Class loanstatementClass;

	protected void readMachineKey(int[] prodids, String[] names) {
		try {
			LicenseChecker.checkMachineKey(
					14,
					(loanstatementClass == null) ? loanstatementClass = classForName("brivorix.Loanstatement") : loanstatementClass,
					prodids, names, false);
		}
		catch (Exception e) {
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
