/*
 * Text field whose document refuses any insertion that would leave text that Double.parseDouble
 * rejects.
 */
package com.cydevia.awt.spinner;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class RealTextField extends JTextField
{
	public RealTextField(String text)
	{
		super(text);
	}
	protected Document createDefaultModel()
	{
		return new RealDocument(this);
	}

	public static class RealDocument extends PlainDocument
	{
		private final RealTextField textField;
		
		public RealDocument(RealTextField textField)
		{
			super();
			this.textField = textField;
		}
		/**
		 * An insertion is dropped unless the whole resulting text parses. Accepted text is kept
		 * as typed, so typing "2" after "1" gives "12".
		 */
		public void insertString(int offset,String str,AttributeSet a) throws BadLocationException
		{
			double d;
			StringBuffer sb = new StringBuffer(getText(0,getLength()));
			sb.insert(offset,str.toCharArray());
			try
			{
				// parseDouble accepts "1.", so that insertion passes; a lone "-", or the "1e"
				// typed on the way to "1e5", fails and is dropped.
				d = Double.parseDouble(sb.toString());
			}
			catch(Exception e)
			{
				return;
			}
			super.insertString(offset,str,a);
		}
	}
}
