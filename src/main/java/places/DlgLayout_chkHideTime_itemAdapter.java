/*
 * Forwards item state changes of DlgLayout's Hide Time checkbox to its handler, which rebuilds the
 * date pattern and preview.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgLayout_chkHideTime_itemAdapter implements ItemListener
{
  DlgLayout adaptee;

  DlgLayout_chkHideTime_itemAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.chkHideTime_itemStateChanged(e);
  }
}
