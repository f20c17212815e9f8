package com.cydevia.util.timer;

import com.cydevia.beaninfo.awt.SimpleBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 *	The TimerBeanInfo describes the properties
 *	of the Timer bean.
 */
public class TimerBeanInfo extends SimpleBeanInfo
{
	/**
	 * Override getPropertyDescriptors method.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		PropertyDescriptor[] superPD;
		// 1st: Call default implementation
		superPD = super.getPropertyDescriptors();
		try
		{
			// 2nd: Get default implementation for properties
			PropertyDescriptor pdLicenseKey =
				getPropertyDescriptor("LicenseKey");
			PropertyDescriptor pdInterval =
				getPropertyDescriptor("Interval");
			PropertyDescriptor pdStarted =
				getPropertyDescriptor("Started");

			// Interval and Started are marked bound because their setters fire property change
			// events.
			pdInterval.setBound(true);
			pdStarted.setBound(true);
			
			// 3rd: Collect the Timer properties
			PropertyDescriptor[] propertyDescriptorsToSet =
			{
				pdLicenseKey,
				pdInterval,
				pdStarted,
			};

			// 4th: return Property descriptors including
			// the Timer properties
			return add(superPD, propertyDescriptorsToSet);
		}
		catch(Exception e)
		{
			// Any failure while building the descriptors prints this message, and null is
			// returned.
			System.err.println(
				"Exception occured TimerBeanInfo : getPropertyDescriptors()");
		}
		return null;
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(Timer.class);
		bd.setDisplayName("Timer");
		return bd;
	}
}
