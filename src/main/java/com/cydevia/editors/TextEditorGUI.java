/*
 * Text-area panel for a TextEditor that loads the editor's current value when built and writes the
 * whole text back after every key release.
 */
package com.cydevia.editors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class TextEditorGUI extends JPanel implements KeyListener
{
    TextEditor  m_TextEditor = null;
    JTextArea   m_textArea;

    public TextEditorGUI( TextEditor editor ) throws NullPointerException
    {
        // The check comes first because init reads the editor's value right away.
        if( editor == null ) throw new NullPointerException();

        m_TextEditor = editor;
        init();
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(300, 150);
    }

    public Insets getInsets()
    {
        return new Insets(5, 5, 5, 5);
    }

    void init()
    {
        setLayout( new BorderLayout() );
        m_textArea = new JTextArea();
        // The cast expects the editor's value to be a String or null.
        String strValue = (String) m_TextEditor.getValue();
        m_textArea.setText( strValue );
        m_textArea.addKeyListener( this );
        add( new JScrollPane( m_textArea ) );
    }

    public void keyPressed( KeyEvent kev )
    {
    }

    public void keyTyped( KeyEvent kev )
    {
    }

    public void keyReleased( KeyEvent kev )
    {
        String str = m_textArea.getText();
        // This runs on every key release, even for keys that leave the text unchanged, and
        // PropertyEditorSupport.setValue then notifies the editor's listeners.
        m_TextEditor.setValue( str );
    }
}
