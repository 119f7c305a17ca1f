/*
 * Passes false to the PropertyEditorBase constructor; it adds no behaviour of its own.
 */
package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Loanstatement's RuntimeLicense as text.
 */
public class LoanstatementRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public LoanstatementRuntimeLicensePropertyEditor() {
    super(false);
  }

}
