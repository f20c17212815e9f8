package com.cydevia.util.tooltip;

/**
 *  Internal use only.
 *
 * This thread makes sure that the Tooltip is hidden at the end of the VisibleInterval. You most
 * probably don't have to use this class.
 */
class TooltipThread extends Thread
{
  /**
   * Starts itself only for a non-null tooltip. bNoWait skips the ShowInterval delay.
   */
  public TooltipThread ( ITooltipBasic toolTip, boolean bNoWait ) { // Constructor
    m_toolTip = toolTip ;
    m_bNoWait = bNoWait ;
    
    if(m_toolTip != null ) {
    	start () ;
    }
  }//TooltipThread()

  /**
   * Hides the tooltip only when bVisibleChange is set and it is visible. The reference is cleared
   * before the interrupt, so run either ends in its sleep or hits a NullPointerException that it
   * swallows.
   */
  public void stopIt ( boolean bVisibleChange ) { // Call this method to stop the thread.
    // if the toolTip is visible then hide it
    if( (m_toolTip != null) && (m_toolTip.isVisible()) && bVisibleChange ) {
        m_toolTip.setVisible( false );
    }

    synchronized ( this ) {
        m_toolTip = null ;
    }//synchronized

    try {
        super.interrupt() ;
    } catch(SecurityException exception) {
        // Just ignore the SecurityException
    }
  }//stopIt()

  /**
   * Waits ShowInterval, shows, waits VisibleInterval, then hides. Every exception ends the thread
   * silently.
   */
  public void run () { // Main thread code
    try {
        if( !m_bNoWait ) {
            sleep ( m_toolTip.getShowInterval() ) ;
        }//if

        m_toolTip.setVisible ( true );
				
        sleep ( m_toolTip.getVisibleInterval() ) ;
        m_toolTip.setVisible ( false ) ;
    } catch ( InterruptedException exceptionInterrupted ) {
    } catch ( NullPointerException exceptionNullPointer ) {
    } catch ( Exception exception ) {
    }
  }//run()

  private ITooltipBasic m_toolTip ;
  private boolean m_bNoWait ;
}
