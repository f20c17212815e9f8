/*
 * Hands key presses on the status dialog's OK button to btnOk_keyPressed, which disposes only on
 * Enter.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgChatMonitorStatus_btnOk_keyAdapter extends KeyAdapter
{
  DlgChatMonitorStatus adaptee;

  DlgChatMonitorStatus_btnOk_keyAdapter(DlgChatMonitorStatus adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.btnOk_keyPressed(e);
  }
}
