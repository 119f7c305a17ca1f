package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Billpayment's RuntimeLicense as text.
 */
public class BillpaymentRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public BillpaymentRuntimeLicensePropertyEditor() {
    super(false);
  }

}
