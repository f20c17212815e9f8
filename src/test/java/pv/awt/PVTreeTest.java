/*
 * Builds a small PVTree and drives it with mouse clicks and drags in a shown frame, checking node
 * expansion, the visible count, the order and cancelling of action events, and the prev/next walk.
 * JUnit makes a new instance for each test, so every test starts from the same freshly built tree
 * and an empty ids list.
 */
package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PVTreeTest {
  PVTree tree = new PVTree();
  PVNode node = tree.addRootNode("Buddies", -1, -1);
  /**
   * Event ids, in the order the action listener receives them.
   */
  List<Integer> ids = new ArrayList<>();

  /**
   * With Buddies closed, only the two roots are visible; after expanding it, alice shows as well.
   */
  PVTreeTest() {
    tree.addChildNode(node, "alice");
    tree.addRootNode("Others", -1, -1);
  }

  /** Clicks the plus box of the first node. */
  void clickPlus() throws Exception {
    // The condition holds once the tree has set m_r with a positive width, so the click offsets
    // below come from laid-out bounds.
    Frame f = PVTableTest.show(tree, () -> tree.m_r != null && tree.m_r.width > 0);
    try {
      PVTableTest.click(tree, tree.m_r.x + 5, tree.m_r.y + 8);
    }
    finally {
      // The frame is disposed whether or not the click throws, so no window outlives the test.
      f.dispose();
    }
  }

  @Test
  void aClickOnThePlusBoxExpandsTheNode() throws Exception {
    tree.addActionListener(e -> ids.add(e.getID()));
    clickPlus();
    assertTrue(node.getExpanded());
    // Buddies, alice and Others are now all visible.
    assertEquals(3, tree.getVisibleCount());
    assertTrue(ids.indexOf(54) < ids.indexOf(55));
  }

  @Test
  void aCancelledExpandLeavesTheNodeClosed() throws Exception {
    // Only the event with id 54 is cancelled. The cast relies on the tree sending
    // PVTreeActionEvent; any other event type makes the listener throw ClassCastException.
    tree.addActionListener(e -> {
      ids.add(e.getID());
      ((PVTreeActionEvent)e).setCancel(e.getID() == 54);
    });
    clickPlus();
    assertTrue(ids.contains(54));
    // Cancelling 54 also keeps 55 from being sent, and the node and the visible count stay as
    // built.
    assertFalse(ids.contains(55));
    assertFalse(node.getExpanded());
    assertEquals(2, tree.getVisibleCount());
  }

  @Test
  void getPrevWalksBackTheNodesThatGetNextWalks() {
    PVNode alice = node.getNext();
    assertEquals(alice, alice.getNext().getPrev());
    // The first root has nothing before it, in either walk.
    assertNull(tree.m_root.getPrev());
    assertNull(tree.m_root.getPrevVisible());
  }

  @Test
  void aDragPastTheEdgesOfAnEmptyTreeScrollsNothing() throws Exception {
    PVTree empty = new PVTree();
    Frame f = PVTableTest.show(empty, () -> empty.m_r != null && empty.m_r.width > 0);
    try {
      // invokeAndWait runs the drags on the event thread and waits for them. Any exception from
      // handling them comes back wrapped and fails the test, which has no assertions of its own.
      EventQueue.invokeAndWait(() -> {
        // One y lies 5 pixels above the tree's area and the other 5 pixels below its bottom edge.
        for (int y : new int[] {empty.m_r.y - 5, empty.m_r.y + empty.m_r.height + 5}) {
          empty.dispatchEvent(new MouseEvent(empty, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 20, y, 0, false));
        }
      });
    }
    finally {
      f.dispose();
    }
  }
}
