/*
 * Converts Bankstatement account-type integers to and from their constant names for a bean
 * property editor, using two parallel arrays matched by index.
 */
package brivorix;

import java.beans.PropertyEditorSupport;

public class BankstatementAccountTypePropertyEditor extends PropertyEditorSupport {
  /**
   * Both arrays must stay in the same order, since entry i of tagNames names entry i of tagValues.
   */
  private static String [] tagNames =  new String[]{"atChecking", "atSavings", "atMoneyMarket", "atLineOfCredit", "atCreditCard"};
  private static int [] tagValues =  new int[]{Bankstatement.atChecking, Bankstatement.atSavings,
      Bankstatement.atMoneyMarket, Bankstatement.atLineOfCredit, Bankstatement.atCreditCard};

  public String [] getTags() {
    return tagNames;
  }

  public String getJavaInitializationString() {
    // The initialization string is the integer's decimal text, for example "2".
    return getValue().toString();
  }
  
  public String getAsText() {
    int value = ((Integer) getValue()).intValue();

    for (int i=0; i < tagValues.length; i++)  {
      if (value == tagValues[i]) 
        return tagNames[i];
    }
    // A value missing from tagValues, such as 7, shows as an empty string.
    return "";
  }

  public void setAsText(String s) throws IllegalArgumentException {
    for (int i=0; i < tagNames.length; i++)  {
      if (s.equals(tagNames[i]))  {
        // For example, "atSavings" sets the value 1.
        setValue(new Integer(tagValues[i]));
        return;
      }
    }
    throw new IllegalArgumentException("bad property value");
  }
}
