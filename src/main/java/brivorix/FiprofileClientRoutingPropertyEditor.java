/*
 * Edits the integer clientRouting value through three named tags, matching crNone, crService and
 * crMessageSet to 0, 1 and 2 by array position, so tags and tagValues must stay the same length
 * and order.
 */
package brivorix;

public class FiprofileClientRoutingPropertyEditor extends java.beans.PropertyEditorSupport {

  private static String [] tags = {"crNone","crService","crMessageSet"};
  private static int [] tagValues = {0,1,2};

    public FiprofileClientRoutingPropertyEditor() {
        super();
    }//FiprofileClientRoutingPropertyEditor

    public String[] getTags() {
      return tags;
    }//getTags

    public String getJavaInitializationString() {
        return getValue().toString();
    }//getJavaInitializationString

    public String getAsText() {
      // A value outside the table, such as 5, falls through the loop and shows as an empty string.
      int value = ((Integer)getValue()).intValue();
      for (int i = 0; i < tagValues.length; i++) {
        if (value == tagValues[i])
          return tags[i];
      }
      return "";
    }//getAsText

    public void setAsText(String valueString) throws IllegalArgumentException {
        // Matching is exact and case-sensitive, so "crservice" throws IllegalArgumentException.
        for (int i=0; i<tags.length; i++) {
          if (valueString.equals(tags[i])) {
            setValue(new Integer(tagValues[i]));
            return;
          }
        }
        throw new IllegalArgumentException("bad property value");
    }//setAsText

}//FiprofileClientRoutingPropertyEditor
