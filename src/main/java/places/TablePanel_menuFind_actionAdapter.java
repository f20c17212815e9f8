/*
 * Hands every action event it receives to the TablePanel given at construction, by calling its
 * menuFind_actionPerformed with the same event.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanel_menuFind_actionAdapter implements ActionListener {
  TablePanel adaptee;

  TablePanel_menuFind_actionAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuFind_actionPerformed(e);
  }
}
