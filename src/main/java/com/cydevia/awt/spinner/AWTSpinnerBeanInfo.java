/*
 * Describes the AWTSpinner bean to builder tools. Its own property descriptors are appended to
 * those inherited from the component base class and given display names, hidden flags and custom
 * editors. A bean descriptor ties the class to AWTSpinnerCustomizer, which edits the hidden range,
 * type and string settings instead of the property sheet.
 */
package com.cydevia.awt.spinner;

import com.cydevia.beaninfo.awt.ComponentBeanInfo;
import com.cydevia.editors.VectorEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class AWTSpinnerBeanInfo extends ComponentBeanInfo
{
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Start from the inherited descriptors; the result of add below replaces p, so the
		// returned array holds the inherited ones and the spinner's own.
		PropertyDescriptor p[] = super.getPropertyDescriptors();
		try
		{
			//Properties from class AWTSpinner
			PropertyDescriptor pdDummy 					= getPropertyDescriptor("LicenseKey");
			PropertyDescriptor pdStringValues 			= getPropertyDescriptor("StringValues");
			// The string values and the data type get custom editors: VectorEditor edits the list,
			// and DataTypeEditor maps the type constants to names.
			pdStringValues.setPropertyEditorClass(VectorEditor.class);
			PropertyDescriptor pdDataType 				= getPropertyDescriptor("DataType");
			pdDataType.setPropertyEditorClass(DataTypeEditor.class);
			PropertyDescriptor pdEditable 				= getPropertyDescriptor("Editable");
			PropertyDescriptor pdCurrent 				= getPropertyDescriptor("Current");
			PropertyDescriptor pdMinimum 				= getPropertyDescriptor("Minimum");
			PropertyDescriptor pdMaximum 				= getPropertyDescriptor("Maximum");
			PropertyDescriptor pdIncrement 				= getPropertyDescriptor("Increment");
			PropertyDescriptor pdCirculating 			= getPropertyDescriptor("Circulating");
			PropertyDescriptor pdArrowForeground 		= getPropertyDescriptor("ArrowForeground");
			PropertyDescriptor pdArrowBackground 		= getPropertyDescriptor("ArrowBackground");
			PropertyDescriptor pdIncrementDelay 		= getPropertyDescriptor("IncrementDelay");
			PropertyDescriptor pdPrecision 				= getPropertyDescriptor("Precision");

			pdDataType.setDisplayName("Data Type");
			pdStringValues.setDisplayName("String Values");
			pdArrowForeground.setDisplayName("Arrow Foreground");
			pdArrowBackground.setDisplayName("Arrow Background");
			pdIncrementDelay.setDisplayName("Increment Delay");

			// These are hidden from the property sheet; the customizer edits each of them and
			// switches its panels by data type.
			pdDataType.setHidden(true);
			pdStringValues.setHidden(true);
			pdMinimum.setHidden(true);
			pdMaximum.setHidden(true);
			pdIncrement.setHidden(true);
			pdPrecision.setHidden(true);

			p = add(p, new PropertyDescriptor[]
			{
				pdDummy,
				pdEditable,
				pdStringValues,
				pdDataType,
				pdCurrent,
				pdMinimum,
				pdMaximum,
				pdIncrement,
				pdCirculating,
				pdArrowForeground,
				pdArrowBackground,
				pdIncrementDelay,
				pdPrecision
			});	
			// Every descriptor, inherited ones included, is marked bound.
			for(int i = 0;i<p.length;i++)
				p[i].setBound(true);
			return p;
		}
		catch(Exception e)
		{
			// Any exception while building the array is printed, and null is returned, so the
			// caller gets no descriptors at all, not even the inherited ones.
			System.err.println("Exception occured AWTSpinnerBeanInfo : getPropertyDescriptors()");
		}
		return null;
	}
	public BeanDescriptor getBeanDescriptor()
	{
		// Pairing the bean class with AWTSpinnerCustomizer lets tools open that panel for the
		// whole bean.
		BeanDescriptor bd = new BeanDescriptor(AWTSpinner.class, AWTSpinnerCustomizer.class);
		bd.setDisplayName("AWTSpinner");
		return bd;
	}
}
