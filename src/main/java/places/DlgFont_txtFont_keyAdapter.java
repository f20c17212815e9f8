/*
 * Forwards each key press in DlgFont's font text field to DlgFont.txtFont_keyPressed, passing the
 * event unchanged.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_txtFont_keyAdapter extends KeyAdapter
{
  DlgFont adaptee;

  DlgFont_txtFont_keyAdapter(DlgFont adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.txtFont_keyPressed(e);
  }
}
