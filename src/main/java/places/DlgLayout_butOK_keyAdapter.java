/*
 * Forwards key presses on DlgLayout's OK button to butOK_keyPressed, where Enter accepts the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_butOK_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_butOK_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.butOK_keyPressed(e);
  }
}
