/*
 * Hands tree mouse clicks to TreePanel, whose handler opens the popup menu on a plain right click.
 */
package places;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on the buddy list tree to TreePanel.tree_mouseClicked.
 */
class TreePanel_tree_mouseAdapter extends MouseAdapter {
  TreePanel adaptee;

  TreePanel_tree_mouseAdapter(TreePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.tree_mouseClicked(e);
  }
}
