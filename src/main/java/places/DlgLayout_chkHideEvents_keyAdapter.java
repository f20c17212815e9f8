/*
 * Forwards key presses on DlgLayout's Hide Events checkbox to its handler, where Enter accepts the
 * whole dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_chkHideEvents_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_chkHideEvents_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.chkHideEvents_keyPressed(e);
  }
}
