/*
 * Forwards action events from the archived-color picker to the dialog, which refreshes the preview
 * table.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgColor_pVArchivedColor_actionAdapter implements ActionListener
{
  DlgColor adaptee;

  DlgColor_pVArchivedColor_actionAdapter(DlgColor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.pVArchivedColor_actionPerformed(e);
  }
}
