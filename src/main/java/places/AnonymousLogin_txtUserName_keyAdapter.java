/*
 * Passes every key press in the name field to the dialog, which closes itself only on Enter.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AnonymousLogin_txtUserName_keyAdapter extends KeyAdapter
{
  AnonymousLogin adaptee;

  AnonymousLogin_txtUserName_keyAdapter(AnonymousLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.txtUserName_keyPressed(e);
  }
}
