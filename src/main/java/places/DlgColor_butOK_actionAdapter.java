/*
 * Forwards OK button clicks to butOK_actionPerformed, which commits the colors and closes.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgColor_butOK_actionAdapter implements ActionListener
{
  DlgColor adaptee;

  DlgColor_butOK_actionAdapter(DlgColor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.butOK_actionPerformed(e);
  }
}
