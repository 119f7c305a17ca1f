package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Ccstatement's RuntimeLicense as text.
 */
public class CcstatementRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public CcstatementRuntimeLicensePropertyEditor() {
    super(false);
  }

}
