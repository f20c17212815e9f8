/*
 * Text field whose document accepts only text that forms a valid int and keeps it in Integer's
 * canonical form.
 */
package com.cydevia.awt.spinner;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class IntegerTextField extends JTextField
{
	public IntegerTextField(String text)
	{
		super(text);
	}

	protected Document createDefaultModel()
	{
		return new IntegerDocument(this);
	}
	
	public static class IntegerDocument extends PlainDocument
	{
		private final IntegerTextField textField;
		
		public IntegerDocument(IntegerTextField textField)
		{
			super();
			this.textField = textField;
		}
		public void insertString(int offset,String str,AttributeSet a) throws BadLocationException
		{
			int i;
			// Builds the text the insertion would produce; if it doesn't parse as an int, such as
			// a lone "-" or a value past the int range, nothing is inserted.
			StringBuffer sb = new StringBuffer(getText(0,getLength()));
			sb.insert(offset,str.toCharArray());
			try
			{
				i = Integer.parseInt(sb.toString());
			}
			catch(Exception e)
			{
				return;
			}
			// Accepted text replaces the whole document in canonical form, so typing "7" after "0"
			// leaves "7".
			remove(0,getLength());
			super.insertString(0,String.valueOf(i),a);
		}
	}
}
