/*
 * Hands Status Message menu actions to TreePanel's package-private handler, so the panel need not
 * implement ActionListener itself.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu actions to TreePanel.menuStatus_actionPerformed.
 */
class TreePanel_menuStatus_actionAdapter implements ActionListener {
  TreePanel adaptee;

  TreePanel_menuStatus_actionAdapter(TreePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuStatus_actionPerformed(e);
  }
}
