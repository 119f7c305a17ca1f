package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Account's RuntimeLicense as text.
 */
public class AccountRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public AccountRuntimeLicensePropertyEditor() {
    super(false);
  }

}
