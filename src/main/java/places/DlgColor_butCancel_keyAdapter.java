/*
 * Sends key presses on Cancel to the color dialog, which discards on Enter.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgColor_butCancel_keyAdapter extends KeyAdapter
{
  DlgColor adaptee;

  DlgColor_butCancel_keyAdapter(DlgColor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.butCancel_keyPressed(e);
  }
}
