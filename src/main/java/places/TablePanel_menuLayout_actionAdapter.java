/*
 * Hands every action event it receives to the TablePanel given at construction, by calling its
 * menuLayout_actionPerformed with the same event.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePanel_menuLayout_actionAdapter implements ActionListener {
  TablePanel adaptee;

  TablePanel_menuLayout_actionAdapter(TablePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuLayout_actionPerformed(e);
  }
}
