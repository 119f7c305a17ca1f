package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Banktransfer's RuntimeLicense as text.
 */
public class BanktransferRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public BanktransferRuntimeLicensePropertyEditor() {
    super(false);
  }

}
