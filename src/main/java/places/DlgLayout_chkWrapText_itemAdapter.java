/*
 * Forwards item state changes of DlgLayout's Wrap Text checkbox to its handler, which refreshes
 * the sample preview.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgLayout_chkWrapText_itemAdapter implements ItemListener
{
  DlgLayout adaptee;

  DlgLayout_chkWrapText_itemAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e)
  {
    adaptee.chkWrapText_itemStateChanged(e);
  }
}
