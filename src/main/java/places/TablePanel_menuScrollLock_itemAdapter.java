/*
 * Hands every item state change, both selections and deselections, to the TablePanel given at
 * construction through menuScrollLock_itemStateChanged.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TablePanel_menuScrollLock_itemAdapter implements ItemListener {
  TablePanel adaptee;

  TablePanel_menuScrollLock_itemAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.menuScrollLock_itemStateChanged(e);
  }
}
