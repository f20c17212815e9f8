/*
 * Describes the Tooltip bean to builder tools. getPropertyDescriptors adds fifteen bound
 * descriptors for the tooltip's own properties to the inherited list, and getBeanDescriptor names
 * TooltipEditorGUI as its customizer.
 */
package com.cydevia.util.tooltip;

import com.cydevia.beaninfo.awt.SimpleBeanInfo;
import com.cydevia.editors.TextEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;

/**
 * Tooltip Bean Info class
 */
public class TooltipBeanInfo extends SimpleBeanInfo {
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor[] pds = super.getPropertyDescriptors();
		try {
			// Any exception from these lookups or from the steps below is caught at the end, so
			// the method returns null rather than a partial list.
			PropertyDescriptor restPD = getPropertyDescriptor("LicenseKey");

			PropertyDescriptor textPD = getPropertyDescriptor("Text");
			textPD.setPropertyEditorClass(TextEditor.class);
			
			PropertyDescriptor fgPD = getPropertyDescriptor("Foreground");
			PropertyDescriptor bgPD = getPropertyDescriptor("Background");
			PropertyDescriptor fontPD = getPropertyDescriptor("Font");
			PropertyDescriptor borderPD = getPropertyDescriptor("BorderColor");
			
			PropertyDescriptor showtoolPD = getPropertyDescriptor("ShowTooltip");
			PropertyDescriptor showinterPD = getPropertyDescriptor("ShowInterval");
			PropertyDescriptor visinterPD = getPropertyDescriptor("VisibleInterval");
			PropertyDescriptor showmousePD = getPropertyDescriptor("ShowOnMouseEvent");
			PropertyDescriptor hidemousePD = getPropertyDescriptor("HideOnMouseMove");
			PropertyDescriptor showkeyboardPD = getPropertyDescriptor("ShowOnKeyEvent");

			PropertyDescriptor actionkeyPD = getPropertyDescriptor("ActionKeyCode");
			
			PropertyDescriptor xPD = getPropertyDescriptor("LocationX");
			PropertyDescriptor yPD = getPropertyDescriptor("LocationY");

			// Registers KeyCodeEditor with PropertyEditorManager as the editor for KeyCode-typed
			// properties such as ActionKeyCode, and this holds across the whole JVM, not just for
			// this bean.
			PropertyEditorManager.registerEditor(KeyCode.class, KeyCodeEditor.class);
			
			PropertyDescriptor[] awtpds = { restPD, xPD, yPD, textPD, fgPD, bgPD, fontPD, 
					borderPD, showtoolPD, showinterPD,visinterPD, showmousePD, hidemousePD, 
					showkeyboardPD, actionkeyPD };
	
			// Marks each descriptor bound, telling tools that the bean fires a property change
			// when that property changes.
			for (int i=0; i < awtpds.length; i++) {
				awtpds[i].setBound(true);
			}//for
			
			return add(pds, awtpds);
		} catch (Exception e) {
			System.err.println("Exception occured AWTTooltipBeanInfo : getPropertyDescriptors()");
			return null;
		}	
	}//getPropertyDescriptors()
    
    public BeanDescriptor getBeanDescriptor(){
        // The second argument makes TooltipEditorGUI the customizer class that a builder tool
        // instantiates to edit a Tooltip.
        BeanDescriptor bean = new BeanDescriptor(Tooltip.class, TooltipEditorGUI.class);
        bean.setDisplayName("Tooltip");    
        return bean;
   }//getBeanDescriptor()
}//class
