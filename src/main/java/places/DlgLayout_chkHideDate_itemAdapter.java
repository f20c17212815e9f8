/*
 * Forwards item state changes of DlgLayout's Hide Date checkbox to its handler, which rebuilds the
 * date pattern and preview.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgLayout_chkHideDate_itemAdapter implements ItemListener
{
  DlgLayout adaptee;

  DlgLayout_chkHideDate_itemAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.chkHideDate_itemStateChanged(e);
  }
}
