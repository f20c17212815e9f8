/*
 * Listener called with a ValueChangedEvent when a value changes.
 */
package com.cydevia.awt.spinner;

import java.util.EventListener;

public interface ValueChangedListener extends EventListener
{
	public void valueChanged(ValueChangedEvent evt);
}
