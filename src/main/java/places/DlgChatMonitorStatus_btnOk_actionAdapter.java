/*
 * Routes action events from the status dialog's OK button to btnOk_actionPerformed, which disposes
 * the dialog.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgChatMonitorStatus_btnOk_actionAdapter implements ActionListener
{
  DlgChatMonitorStatus adaptee;

  DlgChatMonitorStatus_btnOk_actionAdapter(DlgChatMonitorStatus adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnOk_actionPerformed(e);
  }
}
