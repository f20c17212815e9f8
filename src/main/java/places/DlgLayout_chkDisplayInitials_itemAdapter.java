/*
 * Forwards item state changes of DlgLayout's Display Initials checkbox to its handler, which
 * refreshes the sample preview.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgLayout_chkDisplayInitials_itemAdapter implements ItemListener
{
  DlgLayout adaptee;

  DlgLayout_chkDisplayInitials_itemAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.chkDisplayInitials_itemStateChanged(e);
  }
}
