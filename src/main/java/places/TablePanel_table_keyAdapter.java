/*
 * Passes only key presses to TablePanel.table_keyPressed; key releases and typed keys use
 * KeyAdapter's empty methods.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TablePanel_table_keyAdapter extends KeyAdapter {
  TablePanel adaptee;

  TablePanel_table_keyAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e) {
    adaptee.table_keyPressed(e);
  }
}
