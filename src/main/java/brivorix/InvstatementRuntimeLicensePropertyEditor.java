package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Invstatement's RuntimeLicense as text.
 */
public class InvstatementRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public InvstatementRuntimeLicensePropertyEditor() {
    super(false);
  }

}
