/*
 * Property editor for the spinner's data type, pairing the names INTEGER, REAL and STRING with the
 * matching AWTSpinner constants by array position.
 */
package com.cydevia.awt.spinner;

import com.cydevia.editors.IntegerEditor;
import com.cydevia.editors.IntegerEditorInvalidArraysException;

public class DataTypeEditor extends IntegerEditor
{
	final static String[] strInit 	= { "INTEGER","REAL","STRING"};
	final static String[] strDisplay = {"INTEGER","REAL","STRING"};
	final static int[] nValues = {AWTSpinner.INTEGER,AWTSpinner.REAL,AWTSpinner.STRING};
	
	public DataTypeEditor() throws IntegerEditorInvalidArraysException
	{
		super(strInit,strDisplay,nValues);
		// The prefix is the spinner's qualified class name followed by a dot.
		strJavaInitializationStringPrefix = AWTSpinner.class.getName()+".";
	}
}
