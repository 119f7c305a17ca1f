/*
 * Lets bean tools edit Loanstatement's integer account type as one of nine names, using two
 * parallel arrays kept in the same order and translating between them in both directions.
 */
package brivorix;

public class LoanstatementAccountTypePropertyEditor extends
		java.beans.PropertyEditorSupport {

	private static String[] tagNames = { "atAuto", "atConsumer", "atMortgage",
			"atCommercial", "atStudent", "atMilitary", "atSmallBusiness",
			"atConstruction", "atHomeEquity" };

	/**
	 * These values must stay index-aligned with tagNames: position i in one array names the value
	 * at position i in the other.
	 */
	private static int[] tagValues = { Loanstatement.atAuto, Loanstatement.atConsumer,
			Loanstatement.atMortgage, Loanstatement.atCommercial, Loanstatement.atStudent,
			Loanstatement.atMilitary, Loanstatement.atSmallBusiness,
			Loanstatement.atConstruction, Loanstatement.atHomeEquity };

	public String[] getTags() {
		return tagNames;
	}

	public String getJavaInitializationString() {
		// Emits the number itself, such as "2" for atMortgage, so generated code assigns the int
		// directly.
		return getValue().toString();
	}

	public String getAsText() {
		int value = ((Integer) getValue()).intValue();

		for (int i = 0; i < tagValues.length; i++) {
			if (value == tagValues[i]) {
				return tagNames[i];
			}
		}

		// An int with no entry in the table, such as 9, is shown as an empty string.
		return "";
	}

	public void setAsText(String text) throws IllegalArgumentException {
		for (int i = 0; i < tagNames.length; i++) {
			if (text.equals(tagNames[i])) {
				setValue(new Integer(tagValues[i]));
				return;
			}
		}

		// Matching is exact and case-sensitive: "atMortgage" sets 2, while "atmortgage" ends here.
		throw new IllegalArgumentException("bad property value");
	}

}
