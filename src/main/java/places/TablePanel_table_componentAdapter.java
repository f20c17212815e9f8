/*
 * Passes only resize events to TablePanel.table_componentResized; moved, shown and hidden events
 * fall to ComponentAdapter's empty methods and do nothing.
 */
package places;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TablePanel_table_componentAdapter extends ComponentAdapter {
  TablePanel adaptee;

  TablePanel_table_componentAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentResized(ComponentEvent e) {
    adaptee.table_componentResized(e);
  }
}
