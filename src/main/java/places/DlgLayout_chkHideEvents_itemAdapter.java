/*
 * Forwards item state changes of DlgLayout's Hide Events checkbox to its handler, which refreshes
 * the sample preview.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgLayout_chkHideEvents_itemAdapter implements ItemListener
{
  DlgLayout adaptee;

  DlgLayout_chkHideEvents_itemAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.chkHideEvents_itemStateChanged(e);
  }
}
