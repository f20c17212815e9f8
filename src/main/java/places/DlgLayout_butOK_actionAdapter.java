/*
 * Forwards each action event from DlgLayout's OK button to butOK_actionPerformed, which commits
 * the settings.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgLayout_butOK_actionAdapter implements ActionListener
{
  DlgLayout adaptee;

  DlgLayout_butOK_actionAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.butOK_actionPerformed(e);
  }
}
