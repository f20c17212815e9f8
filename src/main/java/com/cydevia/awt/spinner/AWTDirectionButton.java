package com.cydevia.awt.spinner;

import com.cydevia.editors.Direction;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <code>AWTDirectionButton</code> is a continuous-action-button with built-in directions.
 */
public class AWTDirectionButton extends AWTContinuousActionButton {
  Direction m_dir                 = null;
  boolean   m_bMousePressed       = false;
  
  /**
   * Constructor of a direction button with the default direction.
   */
  public AWTDirectionButton() {
    m_dir                         = new Direction();
  }
  
  /**
   * Constructor of a direction button on specified direction <code>n</code>.
   * 
   * @param n Initial direction of this button.
   */
  public AWTDirectionButton(int n) {
    m_dir                         = new Direction(n);
  }
  
  /**
   * Override <code>paint()</code> method which paints the button and 
   * the arrow of specified direction.
   * 
   * @param g Graphics object to process the painting.
   */
  public void paint(Graphics g) {

    // Only width and height are used, because painting is relative to the component's own origin.
    Rectangle rectangleBound  = this.getBounds();    
    Color     colorBeforePaint= g.getColor();
    
    // Draw border
    if(isMousePressed())
      g.setColor(Color.black);
    else
      g.setColor(Color.white);
    g.drawLine    (0                            ,0                            ,
                   0                            ,rectangleBound.height-1      );
    g.drawLine    (1                            ,1                            ,
                   1                            ,rectangleBound.height-2      );
    g.drawLine    (0                            ,0                            ,
                   rectangleBound.width-1       ,0                            );
    g.drawLine    (1                            ,1                            ,
                   rectangleBound.width-2       ,1                            );
    if(isMousePressed())
      g.setColor(Color.white);
    else
      g.setColor(Color.black);
    g.drawLine    (rectangleBound.width-1       ,0                            ,
                   rectangleBound.width-1       ,rectangleBound.height-1      );
    g.drawLine    (rectangleBound.width-2       ,1                            ,
                   rectangleBound.width-2       ,rectangleBound.height-2      );
    g.drawLine    (0                            ,rectangleBound.height-1      ,
                   rectangleBound.width-1       ,rectangleBound.height-1      );
    g.drawLine    (1                            ,rectangleBound.height-2      ,
                   rectangleBound.width-2       ,rectangleBound.height-2      );
    // Draw arrow
    g.setColor(this.getForeground());
    // Margin and bounds are reset on every paint, so the arrow follows resizes and stays 3 pixels
    // in from the edges.
    m_dir.setMargin(3);
    m_dir.setBounds(0,0,rectangleBound.width,rectangleBound.height);
    m_dir.draw(null,g);
    // Restores the caller's colour so later painting with this Graphics is unaffected.
    g.setColor(colorBeforePaint);

  }
  
  /**
   * Save internal states of this object to serialized form.  This method is used by
   * system internally to save an instance of this class to serialized stream.
   * 
   * @param os Output stream.
   * @throws IOException type
   */
  public void writeExternal(ObjectOutput os) throws IOException {
    // The superclass state is written first and the direction last; readExternal reads in the same
    // order.
    super.writeExternal(os);
    os.writeObject(m_dir);
  }
  
  /**
   * Restore internal states from serialized form.  This method is used by
   * system internally to create an instance of this class from serialized stream.
   * 
   * @param is Input stream.  
   * @throws IOException type
   * @throws ClassNotFoundException type
   */
  public void readExternal(ObjectInput is) throws IOException, ClassNotFoundException {
    super.readExternal(is);
    this.m_dir      = (Direction) is.readObject();
  }

  public String toString() {
    return "AWTDirectionButton:"+m_dir+",Name="+this.getName()+",Enabled="+this.isEnabled();
  }
  
  public boolean isFocusTraversable() {
    return false;
  }

}
