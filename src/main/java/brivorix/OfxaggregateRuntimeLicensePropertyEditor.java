package brivorix;

import DraviVel.PropertyEditorBase;

/**
 * Edits Ofxaggregate's RuntimeLicense as text.
 */
public class OfxaggregateRuntimeLicensePropertyEditor extends PropertyEditorBase {

  public OfxaggregateRuntimeLicensePropertyEditor() {
    super(false);
  }

}
