package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Fiprofile's RuntimeLicense as text.
 */
public class FiprofileRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public FiprofileRuntimeLicensePropertyEditor() {
    super(false);
  }

}
