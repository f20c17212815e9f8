/*
 * Forwards Cancel button clicks to butCancel_actionPerformed, which disposes the color dialog
 * without returning colors.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgColor_butCancel_actionAdapter implements ActionListener
{
  DlgColor adaptee;

  DlgColor_butCancel_actionAdapter(DlgColor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.butCancel_actionPerformed(e);
  }
}
