/*
 * Sends key presses on OK to the color dialog, which commits on Enter.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgColor_butOK_keyAdapter extends KeyAdapter
{
  DlgColor adaptee;

  DlgColor_butOK_keyAdapter(DlgColor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.butOK_keyPressed(e);
  }
}
