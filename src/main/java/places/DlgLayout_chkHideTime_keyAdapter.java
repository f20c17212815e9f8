/*
 * Forwards key presses on DlgLayout's Hide Time checkbox to its handler, where Enter accepts the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_chkHideTime_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_chkHideTime_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.chkHideTime_keyPressed(e);
  }
}
