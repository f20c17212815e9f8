package com.cydevia.awt.image;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class AWTImageBeanInfo extends com.cydevia.beaninfo.awt.ComponentBeanInfo{

  static Class	imageDisplayEditorClass;
  static Class	imagePathEditorClass;
  static Class	awtBorderEditorClass;
  static Class	awtImageClass;

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] pd = super.getPropertyDescriptors();

    try {

      PropertyDescriptor licenseKey = getPropertyDescriptor("LicenseKey");

      PropertyDescriptor _display = getPropertyDescriptor("Display");
      // Editor classes are loaded once and cached in static fields.
      _display.setPropertyEditorClass(imageDisplayEditorClass == null ? imageDisplayEditorClass = classForName("com.cydevia.awt.image.ImageDisplayEditor") : imageDisplayEditorClass);
      _display.setDisplayName("Display");

      PropertyDescriptor imagePath = getPropertyDescriptor("ImagePath");
      imagePath.setPropertyEditorClass(imagePathEditorClass == null ? imagePathEditorClass = classForName("com.cydevia.editors.ImagePathEditor") : imagePathEditorClass);

      PropertyDescriptor _border = getPropertyDescriptor("Border");
      _border.setPropertyEditorClass(awtBorderEditorClass == null ? awtBorderEditorClass = classForName("com.cydevia.editors.AWTBorderEditor") : awtBorderEditorClass);

      // These AWTImage descriptors are appended to those from the superclass.
      PropertyDescriptor[] pdnew = {licenseKey, _display, imagePath, _border};
      pd = add(pd, pdnew);

      // All descriptors, inherited ones included, are marked bound because the setters fire
      // property changes.
      for (int i = 0; i< pd.length; i++) {
        pd[i].setBound(true);
      }

    } catch (Exception e) {
      System.err.println("Exception occured AWTImageBeanInfo : getPropertyDescriptors()");

    }
      return pd;
    }
    /**
     * Gets the bean descriptor
     * @return java.beans.BeanDescriptor
     */

    public BeanDescriptor getBeanDescriptor() {
      BeanDescriptor bd = new BeanDescriptor((awtImageClass == null ? awtImageClass = classForName("com.cydevia.awt.image.AWTImage") : awtImageClass), null);
      bd.setDisplayName("AWTImage");
      return bd;
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  }
