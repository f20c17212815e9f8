/*
 * Hands every action event it receives to the TablePanel given at construction, by calling its
 * menuFont_actionPerformed with the same event.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanel_menuFont_actionAdapter implements ActionListener {
  TablePanel adaptee;

  TablePanel_menuFont_actionAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuFont_actionPerformed(e);
  }
}
