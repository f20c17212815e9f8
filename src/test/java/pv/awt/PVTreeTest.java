package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PVTreeTest {
  PVTree tree = new PVTree();
  PVNode node = tree.addRootNode("Buddies", -1, -1);
  List<Integer> ids = new ArrayList<>();

  PVTreeTest() {
    tree.addChildNode(node, "alice");
    tree.addRootNode("Others", -1, -1);
  }

  /** Clicks the plus box of the first node. */
  void clickPlus() throws Exception {
    Frame f = PVTableTest.show(tree, () -> tree.m_r != null && tree.m_r.width > 0);
    try {
      PVTableTest.click(tree, tree.m_r.x + 5, tree.m_r.y + 8);
    }
    finally {
      f.dispose();
    }
  }

  @Test
  void aClickOnThePlusBoxExpandsTheNode() throws Exception {
    tree.addActionListener(e -> ids.add(e.getID()));
    clickPlus();
    assertTrue(node.getExpanded());
    assertEquals(3, tree.getVisibleCount());
    assertTrue(ids.indexOf(54) < ids.indexOf(55));
  }

  @Test
  void aCancelledExpandLeavesTheNodeClosed() throws Exception {
    tree.addActionListener(e -> {
      ids.add(e.getID());
      ((PVTreeActionEvent)e).setCancel(e.getID() == 54);
    });
    clickPlus();
    assertTrue(ids.contains(54));
    assertFalse(ids.contains(55));
    assertFalse(node.getExpanded());
    assertEquals(2, tree.getVisibleCount());
  }
}
