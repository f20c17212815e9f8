package com.cydevia.awt.panel;

import com.cydevia.beaninfo.awt.ContainerBeanInfo;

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
			// The editor class is loaded once and cached in the static field.
			borderProp.setPropertyEditorClass(awtTitleBorderEditorClass == null ? awtTitleBorderEditorClass = loadClass("com.cydevia.editors.AWTTitleBorderEditor") : awtTitleBorderEditorClass);
			PropertyDescriptor tip1 = getPropertyDescriptor("LicenseKey");
			pds = add(pds, new PropertyDescriptor[] {borderProp,tip1} );
			for (int i=0;i<pds.length;i++)
			{
				// Every descriptor is marked bound, matching the events the panel fires.
				pds[i].setBound(true);
			}
			return pds;
		} catch( Exception e )
		{
			// If this fails, the descriptors gathered so far are returned unchanged.
			System.err.println("Exception occured AWTPanelBeanInfo : getPropertyDescriptors()");
		}	
		return pds;
	}


	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(awtPanelClass == null ? awtPanelClass = loadClass("com.cydevia.awt.panel.AWTPanel") : awtPanelClass, null);
		bd.setDisplayName("AWTPanel");
		return bd;
	}


	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		} catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as an Error, so callers need no checked-exception
			// handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class awtTitleBorderEditorClass;
	static Class awtPanelClass;

}
