/*
 * Forwards key presses on DlgLayout's Display Initials checkbox to its handler, where Enter
 * accepts the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_chkDisplayInitials_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_chkDisplayInitials_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.chkDisplayInitials_keyPressed(e);
  }
}
