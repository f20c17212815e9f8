/*
 * Passes only mouse clicks to TablePanel.table_mouseClicked; other mouse events use MouseAdapter's
 * empty methods.
 */
package places;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePanel_table_mouseAdapter extends MouseAdapter {
  TablePanel adaptee;

  TablePanel_table_mouseAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.table_mouseClicked(e);
  }
}
