/*
 * Forwards the OK button's action events to the dialog's btnOk_actionPerformed, which closes the
 * name dialog.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnonymousLogin_btnOk_actionAdapter implements ActionListener
{
  AnonymousLogin adaptee;

  AnonymousLogin_btnOk_actionAdapter(AnonymousLogin adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnOk_actionPerformed(e);
  }
}
