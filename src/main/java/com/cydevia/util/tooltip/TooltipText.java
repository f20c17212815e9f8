package com.cydevia.util.tooltip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

/**
 *  Tooltip Component. 
 * 
 */

public class TooltipText extends Component implements Externalizable
{
  
  public TooltipText() { // Constructor
    this("Sample Tooltip");
  }//TooltipText()
    
  /**
   * Field initialisers have already set m_font to TimesRoman when setText sizes the component.
   * Dialog then replaces it, and the component is sized again for it.
   */
  public TooltipText ( String strText ) { // Construction
    setText ( strText );
    
    setFont ( new Font ( "Dialog", Font.PLAIN, 14 ) );
  }//TooltipText()
  
  /**
   * strText must not be null, because tokenizing calls length() on it outside any catch.
   */
  public void setText ( String strText ) {
    m_strText = strText ;
        
    tokenizeStringLines ();
        
    adjustSizeToFit (); 
  }//setText()

  public String getText () {
    return  m_strText;
  }
  
	public void setFont(Font font) {
        super.setFont(font);
		m_font = font;

        adjustSizeToFit ();
	}
	
	public Font getFont() {
		return m_font;
	}
	
	// Sets the color of the border
	public void setBorderColor(Color c) {
		borderColor = c;
		adjustSizeToFit();
	}//setBorderColor()
	
	public Color getBorderColor() {
		return borderColor;
	}
	
	// Sets the color of the background of the text
    public void setBackground(Color c) {
        super.setBackground(c);
		m_back = c;
	}//setBackground()

	public Color getBackground() {
		return m_back;
	}
	
	
	// Sets the color of the text
	public void setForeground(Color c) {
        super.setForeground(c);
		m_fore = c;
	}//setForeground()

	public Color getForeground() {
		return m_fore;
	}
	
	/**
	 * Rebuilds m_astrLines. A backslash followed by 'n' counts as a line break, so the four
	 * characters A \ n B give the lines "A" and "B". Consecutive breaks yield no empty lines. Text
	 * made only of breaks, or empty text, leaves m_astrLines null.
	 */
	private void tokenizeStringLines () {
		m_astrLines = null;
		StringTokenizer tokenizer;

		// Replace all "\n" by a newline into the string
		String s = "";
        int iLength = m_strText.length ();
        for(int i = 0; i < iLength; i++) {
            char c = m_strText.charAt (i);
            if(c == '\\' && i + 1 < iLength && m_strText.charAt(i+1) == 'n') {
            	c = '\n';
            	i++;
            }//if
            
            s += c ;	// Add char
        }//for
        
        // Split the string into lines at the newline chars
        tokenizer = new StringTokenizer ( s, "\n\r" );
        
		if(tokenizer.hasMoreTokens()) {
			int iCount = tokenizer.countTokens();
            m_astrLines = new String[iCount];
			
            for(int i = 0; i < iCount; i++)
                m_astrLines[i] = tokenizer.nextToken();
		}//if
	}//tokenizeStringLines ()
  
	// Ajusts the size of this Tips to the size of the graphical text
	private void adjustSizeToFit()	{
		try	{
			Dimension sizeText = new Dimension (0,0);

			// Calculate the size of this tip to fit the text. The component's own metrics need no
			// graphics, so the size is known before the tip is shown. Without a font of its own the
			// tip measures with its window's font, which paint then draws with.
			Font fontText = getFont();
            FontMetrics fm = getFontMetrics(fontText != null ? fontText : super.getFont());

            // Height of all lines together; an empty text has no lines.
			int iLineHeight = fm.getHeight();
			
			int iNumLines = m_astrLines == null ? 0 : m_astrLines.length;
            sizeText.height = iNumLines * iLineHeight;

			// Calculate max width of all lines
            sizeText.width = 0;
            for(int i = 0; i < iNumLines; i++) {
                int iTemp = fm.stringWidth(m_astrLines[i]);
                if(sizeText.width < iTemp)
                    sizeText.width = iTemp;
            }//for
	
			Insets insets = getInsets();

            int iWidth = sizeText.width + (insets.left + insets.right); 
            int iHeight = sizeText.height + (insets.top + insets.bottom); 
			setSize(iWidth,iHeight);	// Adjust the size of this tip to the size of the text

			if(m_dimPrefSize == null)
				m_dimPrefSize = new Dimension(iWidth,iHeight);
			else {
				m_dimPrefSize.width = iWidth;
				m_dimPrefSize.height = iHeight;
			}
			
			// A Window parent is packed so it grows or shrinks with the new text size.
			Container parent = getParent();
			if(parent instanceof Window) {
				((Window)parent).pack();
			}//if
			parent.doLayout();
		} catch (NullPointerException exceptionNullPointer) {
			// Ignored when no font or parent is available
		}
	}//adjustSizeToFit()

	/**
	 * Transient, so it is recomputed after deserialisation.
	 */
	private transient Dimension m_dimPrefSize = null;
	/**
	 * May return null if sizing has never succeeded.
	 */
	public Dimension getPreferredSize() {
		if(m_dimPrefSize == null)
			adjustSizeToFit();

		return m_dimPrefSize;
	}//getPreferredSize()

	public Insets getInsets() {
		Insets insets = new Insets(1,1,1,1);
		return insets;
	}//getInsets()

	public void paint(Graphics g) {
		// Clear the background with the specified background color
		Color colorBack = getBackground();
		if(colorBack != null) {
			g.setColor(colorBack);
		}
		g.fillRect(0,0,getSize().width,getSize().height);

		if(m_astrLines != null) {
			Font f = getFont();
			if(f != null) {
				g.setFont(f);
			}
		
			// Get the color for the text
			Color colorFore = getForeground();
			if(colorFore != null) {
				g.setColor(colorFore);
			}
			
			FontMetrics fm = g.getFontMetrics();
		
			Insets insets = getInsets();

			// The first baseline sits one leading plus the max ascent below the top inset.
			int y = insets.top + fm.getLeading() + fm.getMaxAscent() ;

			int iHeightOfLine = fm.getHeight();

			for(int i = 0; i < m_astrLines.length; i++) {
				g.drawString(m_astrLines[i],insets.left,y);
				y += iHeightOfLine;
			}//for
		}//if
		
		g.setColor(borderColor);
		// Both sides are reduced by 1 because drawRect covers width+1 by height+1 pixels.
		g.drawRect(0,0,getSize().width-1,getSize().height-1);
	}//paint()

	public boolean isLightweight() {
		return true;
	}//isLightweight()

	public boolean isOpaque() {
		return false;
	}//isOpaque()

	public boolean isDoubleBuffered() {
		return true;
	}
	  
  /**
   * The read order must match writeExternal: text, font, foreground, background, border color.
   * Externalizable needs the public no-argument constructor above.
   */
  public void readExternal ( ObjectInput in ) throws ClassNotFoundException, IOException {
	setText(in.readUTF());
	
	setFont((Font)in.readObject());
	setForeground((Color)in.readObject());
	setBackground((Color)in.readObject());
	setBorderColor((Color)in.readObject());
  }//readExternal()

  public void writeExternal ( ObjectOutput out ) throws IOException {
		out.writeUTF(m_strText);

		out.writeObject(getFont());
		out.writeObject(getForeground());
		out.writeObject(getBackground());
		out.writeObject(getBorderColor());
  }//writeExternal()

	Font m_font = new Font ( "TimesRoman", Font.PLAIN, 14 );
	Color m_back = Color.white;
	Color m_fore = Color.black;
	Color borderColor = Color.black;

  private String m_strText = "";

  private transient String[] m_astrLines = null;
}//class
