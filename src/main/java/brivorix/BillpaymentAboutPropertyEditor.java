/*
 * Property editor for the About entry that passes the Billpayment class, loaded once by name and
 * cached, to a machine-key check with 21, ignoring any exception from that check.
 */
package brivorix;

import DraviVel.LicenseChecker;

public class BillpaymentAboutPropertyEditor extends AboutPropertyEditor  {

	protected void readMachineKey(int[] doText, String[] s){
		try {
			LicenseChecker.checkMachineKey(21, (billpaymentClass == null ?
				billpaymentClass = loadClass("brivorix.Billpayment") :
			billpaymentClass), doText, s, false);
		} catch (Exception e){
			// license check failures are ignored
		}
	}

	static Class billpaymentClass = null;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// This is an Error, so it is not caught by readMachineKey's catch of Exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
