/*
 * Forwards each action event from DlgLayout's Cancel button to butCancel_actionPerformed, which
 * disposes the dialog without saving.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgLayout_butCancel_actionAdapter implements ActionListener
{
  DlgLayout adaptee;

  DlgLayout_butCancel_actionAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.butCancel_actionPerformed(e);
  }
}
