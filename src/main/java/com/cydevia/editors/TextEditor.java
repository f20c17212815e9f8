package com.cydevia.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

/**
 * A property editor for multi-line String values, edited in a TextEditorGUI panel.
 */
public class TextEditor extends PropertyEditorSupport
{
    TextEditorGUI gui = null;

    public TextEditor()
    {
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }

    public boolean isPaintable()
    {
        return true;
    }

    public void paintValue( Graphics gfx, Rectangle box )
    {
        gfx.setColor( Color.lightGray );
        gfx.fillRect( box.x, box.y, box.width, box.height );
        gfx.setColor( Color.black );
        String text = " Click To Edit ";
        gfx.setFont( new Font( "Helvetica", Font.BOLD, 12 ) );
        FontMetrics fm = gfx.getFontMetrics();
        int x = ( box.width - fm.stringWidth( text ) ) / 2;
        int y = ( box.height + fm.getMaxAscent() - fm.getMaxDescent() ) / 2;
        gfx.drawString( text, box.x + x, box.y +y  );
    }
 
    public Component getCustomEditor()
    {
        // A new panel is built on every call and starts from the current value.
        gui = new TextEditorGUI( this );
        return gui;
    }

    public String getJavaInitializationString()
    {
	String strLine = "";
	Vector vLines = new Vector();
	// The value must be non-null. Backslashes and quotes are escaped for the Java literals.
	String str = getValue( ).toString().replace( "\\", "\\\\" ).replace( "\"", "\\\"" );
	
	// The text is split at '\n' into separate lines so that each line becomes its own quoted
	// literal. The last line is added after the loop, so an empty text or a trailing '\n' still
	// gives a last, empty literal.
	for( int i=0; i<str.length(); i++ ) {
	    if( str.charAt( i ) == '\n' ) {
		vLines.add( strLine );
		strLine = "";
	    } else {
		strLine = strLine + str.charAt(i);
	    }
	}
	vLines.add( strLine );
	
	int nSize = vLines.size();
	
	String strInitString = "";
	for( int i=0; i<nSize; i++ ) {
	    if ( i == 0 ) {
		strInitString = strInitString +"\""+vLines.elementAt(i).toString()+"\"";
	    } else {
		// For a value such as "a\nb" the result is "a"+"\n"+"b".
		strInitString = strInitString + "+\"\\n\"" + "+\""+ vLines.elementAt(i).toString()+"\"";
	    }
	}
	
	return strInitString;
    }

    public String getAsText()
    {
        // Returning null marks the value as not expressible as text, so it is shown with
        // paintValue and edited through the custom editor.
        return null;
    }
}
