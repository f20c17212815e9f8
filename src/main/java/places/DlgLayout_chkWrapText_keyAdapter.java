/*
 * Forwards key presses on DlgLayout's Wrap Text checkbox to its handler, where Enter accepts the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_chkWrapText_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_chkWrapText_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.chkWrapText_keyPressed(e);
  }
}
