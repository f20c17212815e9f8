/*
 * Hands Send File menu actions to TreePanel's package-private handler, so the panel need not
 * implement ActionListener itself.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards menu actions to TreePanel.menuSendFile_actionPerformed.
 */
class TreePanel_menuSendFile_actionAdapter implements ActionListener {
  TreePanel adaptee;

  TreePanel_menuSendFile_actionAdapter(TreePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuSendFile_actionPerformed(e);
  }
}
