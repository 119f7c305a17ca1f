/*
 * Passes false to the PropertyEditorBase constructor and adds no behaviour of its own.
 */
package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Bankstatement's RuntimeLicense as text.
 */
public class BankstatementRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public BankstatementRuntimeLicensePropertyEditor() {
    super(false);
  }

}
