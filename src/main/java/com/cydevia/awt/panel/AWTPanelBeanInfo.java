/*
 * Describes AWTPanel to bean builder tools. It takes the inherited property descriptors, adds
 * Border with its own editor and LicenseKey, and marks every descriptor bound.
 */
package com.cydevia.awt.panel;

import com.cydevia.beaninfo.awt.ContainerBeanInfo;
import com.cydevia.editors.AWTTitleBorderEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class AWTPanelBeanInfo extends  ContainerBeanInfo
{
	public AWTPanelBeanInfo()
	{
		super();
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] pds = super.getPropertyDescriptors();
	
		try
		{
			PropertyDescriptor borderProp = getPropertyDescriptor("Border");
			borderProp.setPropertyEditorClass(AWTTitleBorderEditor.class);
			PropertyDescriptor tip1 = getPropertyDescriptor("LicenseKey");
			pds = add(pds, new PropertyDescriptor[] {borderProp,tip1} );
			// Each descriptor is flagged bound because AWTPanel's setters fire property change
			// events.
			for (int i=0;i<pds.length;i++)
			{
				pds[i].setBound(true);
			}
			return pds;
		} catch( Exception e )
		{
			// On any failure the array is returned as it stood, possibly without the added or
			// bound entries.
			System.err.println("Exception occured AWTPanelBeanInfo : getPropertyDescriptors()");
		}	
		return pds;
	}


	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(AWTPanel.class, null);
		bd.setDisplayName("AWTPanel");
		return bd;
	}

}
