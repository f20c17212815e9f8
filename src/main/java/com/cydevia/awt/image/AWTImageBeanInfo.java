/*
 * Describes AWTImage to bean tools: it takes the inherited component descriptors, adds LicenseKey,
 * Display, ImagePath and Border with their editors, and marks every descriptor bound because
 * AWTImage fires property changes from its setters.
 */
package com.cydevia.awt.image;

import com.cydevia.editors.AWTBorderEditor;
import com.cydevia.editors.ImagePathEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class AWTImageBeanInfo extends com.cydevia.beaninfo.awt.ComponentBeanInfo{

  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor[] pd = super.getPropertyDescriptors();

    // If any lookup or the merge throws, the message is printed and pd is returned as it stands,
    // which is the superclass list when the failure comes before the merge.
    try {

      PropertyDescriptor licenseKey = getPropertyDescriptor("LicenseKey");

      PropertyDescriptor _display = getPropertyDescriptor("Display");
      _display.setPropertyEditorClass(ImageDisplayEditor.class);
      _display.setDisplayName("Display");

      PropertyDescriptor imagePath = getPropertyDescriptor("ImagePath");
      imagePath.setPropertyEditorClass(ImagePathEditor.class);

      PropertyDescriptor _border = getPropertyDescriptor("Border");
      _border.setPropertyEditorClass(AWTBorderEditor.class);

      PropertyDescriptor[] pdnew = {licenseKey, _display, imagePath, _border};
      pd = add(pd, pdnew);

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
      // The null second argument means the bean has no customizer class.
      BeanDescriptor bd = new BeanDescriptor(AWTImage.class, null);
      bd.setDisplayName("AWTImage");
      return bd;
    }

  }
