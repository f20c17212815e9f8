/*
 * Holds one keystroke as an AWT key code plus modifier mask and converts it to several forms:
 * display text, Java source that rebuilds it, a decodable string, and a pair of ints for object
 * streams. fromKeyEvent captures a key press, and decode reverses getDecodableString. equals
 * compares both ints, which lets an editor tell whether a value really changed.
 */
package com.cydevia.util.tooltip;

import com.cydevia.editors.DecodableValues;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class KeyCode implements Serializable
{
	private int m_nKeyCode;
	/**
	 * Holds the old-style masks returned by KeyEvent.getModifiers, the same masks tested in
	 * getKeyModifiersInitString.
	 */
	private int m_nKeyModifiers;
	
	public KeyCode()
	{
		this(0, 0);
	}
	
	public KeyCode(int nKeyCode, int nKeyModifiers)
	{
		m_nKeyCode = nKeyCode;
		m_nKeyModifiers = nKeyModifiers;
	}
	
	public KeyCode(KeyCode keyCode)
	{
		this(keyCode.getKeyCode(), keyCode.getKeyModifiers());
	}

	public void setKeyCode(int nKeyCode)
	{
		m_nKeyCode = nKeyCode;
	}

	public int getKeyCode()
	{
		return m_nKeyCode;
	}

	public void setKeyModifiers(int nKeyModifiers)
	{
		m_nKeyModifiers = nKeyModifiers;
	}

	public int getKeyModifiers()
	{
		return m_nKeyModifiers;
	}

	public static KeyCode fromKeyEvent(KeyEvent keyEvent)
	{
		int nKeyCode = keyEvent.getKeyCode();
		int nKeyModifiers = keyEvent.getModifiers();
		return new KeyCode(nKeyCode, nKeyModifiers);
	}
	
	/**
	 * A zero or negative code gives an empty string instead of asking KeyEvent for a name; the
	 * same rule applies to modifiers below.
	 */
	public String getKeyCodeText()
	{
		String sKeyCode = "";
		if(m_nKeyCode > 0)
		{
			sKeyCode = KeyEvent.getKeyText(m_nKeyCode);
		}
		return sKeyCode;
	}
	
	public String getKeyModifiersText()
	{
		String sKeyModifiers = "";
		if(m_nKeyModifiers > 0)
		{
			sKeyModifiers = KeyEvent.getKeyModifiersText(m_nKeyModifiers);
		}
		return sKeyModifiers;
	}
	
	/**
	 * The comma separator is always added. A key with no modifiers therefore starts with it, and a
	 * default KeyCode gives only the separator.
	 */
	public String getText()
	{
		String s = "";

		// Add Key modifier to string
		s += getKeyModifiersText();
		// Add separator between key modifiers and key
		s += ", ";
		
		// Add key to string
		s += getKeyCodeText();
		
		return s;
	}
	
	public String toString()
	{
		return getClass().getName() + "[" + getText() + "]";
	}

	/**
	 * A null argument fails at the field access and a non-KeyCode fails at the cast; both
	 * exceptions are caught and give false.
	 */
	public boolean equals(Object object)
	{
		try
		{
			KeyCode castedObject = (KeyCode) object;
			boolean bEquals = true; 
			bEquals = bEquals && ( m_nKeyCode == castedObject.m_nKeyCode );
			bEquals = bEquals && ( m_nKeyModifiers == castedObject.m_nKeyModifiers );
			return bEquals;
		}
		catch( Exception e )
		{
		}
		return false;
	}
	
	/**
	 * A null key code is treated as new KeyCode(), which is code 0 with no modifiers.
	 */
	public static String getJavaInitializationString(KeyCode keyCode)
	{
		if(keyCode == null)
		{
			keyCode = new KeyCode();
		}
		return keyCode.getJavaInitializationString();	
	}
	
	/**
	 * Returns the Java source code that creates
	 * a KeyCode equal to this one.
	 */
	public String getJavaInitializationString()
	{
		String s = "";

		// For code 65 with CTRL_MASK this gives "new com.cydevia.util.tooltip.KeyCode( 65,
		// java.awt.event.KeyEvent.CTRL_MASK )".
		s += "" + "new " + getClass().getName() + "( " + getKeyCode() +
			", " + getKeyModifiersInitString() + " )";

		return s;
	}

	/**
	 * Filled on the first call to getKeyModifiersInitString, so the class is looked up only once.
	 */
	static Class keyEventClass;

	/**
	 * Returns 0 when none of the five listed masks is set. Otherwise it joins the set masks with "
	 * | " in array order, so CTRL plus SHIFT gives "java.awt.event.KeyEvent.CTRL_MASK |
	 * java.awt.event.KeyEvent.SHIFT_MASK". Bits outside the five masks are left out.
	 */
	private String getKeyModifiersInitString()
	{
		String s = "0";
		int [] modifiers =
		{
			java.awt.event.KeyEvent.ALT_GRAPH_MASK,
			java.awt.event.KeyEvent.ALT_MASK,
			java.awt.event.KeyEvent.CTRL_MASK,
			java.awt.event.KeyEvent.SHIFT_MASK,
			java.awt.event.KeyEvent.META_MASK,
		};
		String [] sModifiers =
		{
			".ALT_GRAPH_MASK",
			".ALT_MASK",
			".CTRL_MASK",
			".SHIFT_MASK",
			".META_MASK",
		};
		boolean bInit = false;
		String sClass;
		if(keyEventClass == null)
		{
			keyEventClass = loadClass("java.awt.event.KeyEvent");
		}
		sClass = keyEventClass.getName();
		for(int i = 0; i < modifiers.length; i++)
		{
			if((m_nKeyModifiers & modifiers[i]) != 0)
			{
				String sAdd = sModifiers[ i ];
				if(bInit == false)
				{
					bInit = true;
					s = sClass + sAdd;
				}
				else
				{
					s += " | " + sClass + sAdd;
				}
			}
		}
		return s;
	}
	
	public String getDecodableString()
	{
		// decode builds DecodableValues with the same separators, so decode can read this string
		// back.
		DecodableValues values = new DecodableValues('&', "=");
		// add integer fields to generates string
		values.addValue( "KeyCode", getKeyCode() );
		values.addValue( "KeyModifiers", getKeyModifiers() );
		
		return values.getDecodableString();
	}
	
	/**
	 * getInteger reports a missing KeyCode or KeyModifiers field as NoSuchFieldException, and this
	 * method then returns null, so callers must check the result for null.
	 */
	public static KeyCode decode(String sValueString) throws IllegalArgumentException
	{
		DecodableValues values = new DecodableValues('&', "=");
		values.decodeFromString(sValueString);
		KeyCode keyCode = null;
		try
		{
			int nKeyCode = values.getInteger("KeyCode");
			int nKeyModifiers = values.getInteger("KeyModifiers");
			keyCode = new KeyCode(nKeyCode, nKeyModifiers);
		}
		catch(NoSuchFieldException e)
		{
			keyCode = null;
		}
		return keyCode;
	}
	
	/**
	 * Retrieve object's data from ObjectInput
	 */
	public void readObject(ObjectInput objectInput)
		throws NoClassDefFoundError, IOException
	{
		// Reads the two ints in the same order writeObject writes them. Changing the order in only
		// one of the two methods would swap code and modifiers.
		m_nKeyCode = objectInput.readInt();
		m_nKeyModifiers = objectInput.readInt();
	}

	/**
	 * Save the object's data to ObjectOutput
	 */
	public void writeObject(ObjectOutput objectOutput) throws IOException
	{
		objectOutput.writeInt(m_nKeyCode);
		objectOutput.writeInt(m_nKeyModifiers);
	}
	
	/**
	 * This is a shorthand for the Class.forName method.  The implementation
	 * is identical, it is here as a convenience.
	 */
	static Class loadClass(String s)
	{
		try
		{
			// A missing class is rethrown as NoClassDefFoundError, which is an Error, so callers
			// such as getKeyModifiersInitString need no catch.
			return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
