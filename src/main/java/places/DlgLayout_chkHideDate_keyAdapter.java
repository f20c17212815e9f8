/*
 * Forwards key presses on DlgLayout's Hide Date checkbox to its handler, where Enter accepts the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_chkHideDate_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_chkHideDate_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.chkHideDate_keyPressed(e);
  }
}
