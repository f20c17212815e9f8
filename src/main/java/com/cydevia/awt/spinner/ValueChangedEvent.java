/*
 * Event signalling a value change, carrying only its source object.
 */
package com.cydevia.awt.spinner;

import java.util.EventObject;

public class ValueChangedEvent extends EventObject
{
	public ValueChangedEvent(Object source)
	{
		super(source);
	}
	public Object getSource()
	{
		return source;
	}
}
