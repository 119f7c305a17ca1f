package brivorix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Describes Ofxaggregate to builder tools: icons plus eleven properties.
 */
public class OfxaggregateBeanInfo extends SimpleBeanInfo {

  Class beanClass = Ofxaggregate.class;

  // Get the icons for our bean.
  public Image getIcon(int iconKind) {
    // Mono requests reuse the colour images, and any other kind gets null.
    switch(iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        return loadImage("img/gif16c/ofxaggregate.gif");
      case BeanInfo.ICON_COLOR_32x32:
        return loadImage("img/gif32c/ofxaggregate.gif");
      case BeanInfo.ICON_MONO_16x16:
        return loadImage("img/gif16c/ofxaggregate.gif");
      case BeanInfo.ICON_MONO_32x32:
        return loadImage("img/gif32c/ofxaggregate.gif");
    }
    return null;
  }

  /**
   * Describe the properties.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {

    // Property array
    PropertyDescriptor[] properties = new PropertyDescriptor[11];

    // The array length must equal the highest index used plus one, here 11; a slot left unfilled
    // would stay null.
    try {

      // The full text of the current aggregate.
      properties[0] = new PropertyDescriptor("aggregate", beanClass, "getAggregate", "setAggregate");
      properties[0].setShortDescription("The full text of the current aggregate.");

      // Collection of namespaces in the current namespace stack.
      properties[1] = new PropertyDescriptor("namespaces", beanClass, "getNamespaces", null);
      properties[1].setShortDescription("Collection of namespaces in the current namespace stack.");

      // Hidden from property sheets; with no setter it is read-only.
      properties[1].setHidden(true);

      // Collection of child elements of the current element.
      properties[2] = new PropertyDescriptor("XChildren", beanClass, "getXChildren", null);
      properties[2].setShortDescription("Collection of child elements of the current element.");

      // Hidden like namespaces; it has no setter.
      properties[2].setHidden(true);

      // The name of the current element.
      properties[3] = new PropertyDescriptor("XElement", beanClass, "getXElement", null);
      properties[3].setShortDescription("The name of the current element.");

      // The namespace of the current element.
      properties[4] = new PropertyDescriptor("XNamespace", beanClass, "getXNamespace", null);
      properties[4].setShortDescription("The namespace of the current element.");

      // The parent of the current element.
      properties[5] = new PropertyDescriptor("XParent", beanClass, "getXParent", null);
      properties[5].setShortDescription("The parent of the current element.");

      // Provides a way to point to a specific element in the document.
      properties[6] = new PropertyDescriptor("XPath", beanClass, "getXPath", "setXPath");
      properties[6].setShortDescription("Provides a way to point to a specific element in the document.");

      // The prefix of the current element.
      properties[7] = new PropertyDescriptor("XPrefix", beanClass, "getXPrefix", null);
      properties[7].setShortDescription("The prefix of the current element.");

      // The text of the current element.
      properties[8] = new PropertyDescriptor("XText", beanClass, "getXText", null);
      properties[8].setShortDescription("The text of the current element.");

      // Property: 'About'
      properties[9] = new PropertyDescriptor("About", beanClass, "getAbout", "setAbout");
      // About gets its own editor class, and its setter discards input.
      properties[9].setPropertyEditorClass(OfxaggregateAboutPropertyEditor.class);

      // Property: 'RuntimeLicense'
      properties[10] = new PropertyDescriptor("RuntimeLicense", beanClass, "getRuntimeLicense", "setRuntimeLicense");
      properties[10].setPropertyEditorClass(OfxaggregateRuntimeLicensePropertyEditor.class);
    }
    catch (IntrospectionException ex) {
      // Any descriptor failure returns null, and tools then fall back to reflection for the
      // properties.
      ex.printStackTrace();
      return null;
    }
    return properties;
  }
}
