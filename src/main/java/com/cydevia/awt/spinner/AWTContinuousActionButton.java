package com.cydevia.awt.spinner;

import com.cydevia.util.timer.Timer;
import com.cydevia.util.timer.TimerEvent;
import com.cydevia.util.timer.TimerListener;

import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <code>AWTContinuousActionButton</code> is a special button that send action event whenever
 * mouse button is pressed. Unlike general buttons, <code>AWTContinuousActionButton</code>
 * does not fire action event when mouse button is released, instead, it fires action event at
 * a frequency until mouse button is released.
 */
public class AWTContinuousActionButton extends Button
							 implements Externalizable, MouseListener, 
							 			TimerListener {
  /**
   * Fires ActionEvents repeatedly while the mouse is held, driven by the timer, rather than once
   * on release. Default tick interval in milliseconds.
   */
  public    static 	final long	ms_lDefaultDelay = 100;
  
  		    private  	long        m_lDelay;
  public              Timer       m_timer;
  		    private		Color[]		m_colorFore = new Color[2];
  private   			boolean     m_bMousePressed = false;
  /**
   * Timer ticks to swallow after a press before the first action fires; it sets the initial repeat
   * delay.
   */
  protected 			int         m_nSkipNTicks   = 0;
  
  /**
   * Default constructor, makes a <code>AWTContinuousActionButton</code> with mouse clicking
   * frequency <code>ms_lDefaultDelay</code>.
   */
  public AWTContinuousActionButton() {
    this.m_lDelay  = ms_lDefaultDelay;
    this.m_timer   = new Timer();
    m_timer.setInterval(m_lDelay);
    addMouseListener(this);
    m_timer.addTimerListener(this);
    setForeground(Color.black);
    setBackground(Color.lightGray);
  }
  
  /**
   * Sets mouse clicking frequency.
   * 
   * @param lDelay Amount of mouse-click frequency in milli-second.
   */
  public void setDelay(long lDelay) {
    this.m_lDelay = lDelay;
    if(m_timer==null) {
      m_timer		  = new Timer();
    }
    m_timer.setInterval(m_lDelay);
  }
  
  /**
   * Gets mouse clicking frequency.
   * 
   * @return Amount of mouse-click frequency in milli-second.
   */
  public long getDelay() {
    return m_lDelay;
  }
  
  /**
   * Set foreground color of the button.  Disabled button can have different color
   * as enabled button with the button.
   * 
   * @param color The foreground color when the button is enabled.
   */
  public void setForeground(Color color) {
    // Field initializers run only after the superclass constructor, so a call reaching this
    // override during Button construction finds the array null and is ignored.
    if(m_colorFore==null) return;
    m_colorFore[0]      = color;
    // Index 0 is the enabled colour and index 1 the disabled one; both are kept so enabling can
    // switch without losing the caller's colour.
    m_colorFore[1]      = getDisabledColor(color);
    if(isEnabled()) {
      super.setForeground(m_colorFore[0]);
    }
    else {
      super.setForeground(m_colorFore[1]);
    }
    repaint();
  }
  
  /**
   * Set background color.
   * 
   * @param color Background color.
   */
  public void setBackground(Color color) {
    super.setBackground(color);
    repaint();
  }

  /**
   * Enable button.
   * 
   * @param bState Whether enable or disable the button.
   */
  public void setEnabled(boolean bState) {
    // Runs before super.setEnabled, so isEnabled() still reports the old state and the body runs
    // only on a real change. Stopping the timer here keeps a button disabled mid-press from firing
    // again.
    if(bState!=this.isEnabled()) {
      m_timer.stop();
      m_bMousePressed	= false;
      if(bState) {
        setColors(0);
      }
      else {
        setColors(1);
      }
      repaint();
    }
    super.setEnabled(bState);
  }
  
  private void setColors(int i) {
    super.setForeground(m_colorFore[i]);
  }
  
  /**
   * Whether mouse button is pressed.
   * 
   * @return <code>true</code> if mouse button is pressed; <code>false</code>, otherwise.
   */  
  public boolean isMousePressed() {
    return m_bMousePressed;
  }

  /**
   * Handle mouse press event.
   * 
   * @param e Mouse event send by underlying default event handling routines.
   */
  public void mousePressed(MouseEvent e) {
    m_timer.start();
    m_bMousePressed = true;
    // Longer delays skip fewer ticks: 25 ms skips 5, 100 ms skips 2 (first action on the third
    // tick), 150 ms skips 0. A negative result is clamped to 1, so 200 ms skips 1.
    m_nSkipNTicks   = 6 - (int)(this.m_lDelay/25);
    if(m_nSkipNTicks<0) m_nSkipNTicks = 1;
    repaint();
  }
  
  /**
   * Handle mouse release event.
   * 
   * @param e Mouse event send by underlying default event handling routines.
   */
  public void mouseReleased(MouseEvent e) {
    m_timer.stop();
    m_bMousePressed = false;
    repaint();
  }
  
  /**
   * Not implemented.
   * @param e Not used.
   */  
  public void mouseClicked(MouseEvent e) {
  }
  
  /**
   * Not implemented.
   * @param e Not used.
   */  
  public void mouseDragged(MouseEvent e) {
  }
  
  /**
   * Not implemented.
   * @param e Not used.
   */  
  public void mouseExited(MouseEvent e) {
  }
  
  /**
   * Not implemented.
   * @param e Not used.
   */  
  public void mouseEntered(MouseEvent e) {
  }
  
  /**
   * Fires an action event once the initial ticks have been skipped.
   * @param e Timer event send by <code>Timer</code>.
   */  
  public void timerTick(TimerEvent e) {
    // The counter is used up first, then every later tick fires until release.
    if(m_nSkipNTicks==0)
      fireAction();
    else
      m_nSkipNTicks -- ;
  }
  
  /**
   * Not implemented.
   * @param e Not used.
   */  
  public void timerStarted(TimerEvent e) {
  }
  
  /**
   * Not implemented.
   * @param e Not used.
   */  
  public void timerStopped(TimerEvent e) {
  }

  private Color getDisabledColor(Color color) {
    // Each channel is halved, e.g. (200,100,50) becomes (100,50,25); black stays black.
    return new Color(color.getRed()/2,color.getGreen()/2,color.getBlue()/2);
  }
  
  void fireAction() {
    dispatchEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"ActionByTick"));
  }
  
  /**
   * Save internal states of this object to serialized form.  This method is used by
   * system internally to save an instance of this class to serialized stream.
   * 
   * @param out Output stream.
   * @throws IOException type
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // The field order here must match readExternal, and subclasses append after it.
    out.writeLong     (this.m_lDelay);
    out.writeObject   (this.m_colorFore[0]);
    out.writeObject   (this.getBackground());
    out.writeBoolean  (super.isEnabled());
  }
  
  /**
   * Restore internal states from serialized form.  This method is used by
   * system internally to create an instance of this class from serialized stream.
   * 
   * @param in Input stream.  
   * @throws IOException type
   * @throws ClassNotFoundException type
   */
  public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
    this.setDelay(in.readLong());
    this.setForeground((Color)  in.readObject());
    this.setBackground((Color)  in.readObject());
    // Goes through setEnabled, so a restored disabled button shows the disabled colour of the
    // enabled colour just restored.
    this   .setEnabled(in.readBoolean ());
  }
  
  public boolean isFocusTraversable() {
    // Keeps the button out of keyboard focus traversal.
    return false;
  }

}
