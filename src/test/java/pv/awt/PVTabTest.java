/*
 * Checks PVTab with three labelled pages at a fixed 400 by 300 size: selecting by a mouse press,
 * removing pages and finding a tab's close image. Click points come from each page's m_left and
 * m_width plus 2 pixels.
 */
package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PVTabTest {
  PVTab tabs = new PVTab();
  Panel[] panels = {new Panel(), new Panel(), new Panel()};

  PVTabTest() {
    tabs.setSize(400, 300);
    tabs.addPage(panels[0], "Sales (1)");
    tabs.addPage(panels[1], "Support (2)");
    tabs.addPage(panels[2], "Lobby (3)");
  }

  @Test
  void pagesAreSelectedByAClickAndRemoved() {
    assertEquals(3, tabs.getCount());
    assertEquals(0, tabs.getCurrentIndex());
    // A point 3 pixels into tab 1 at y 5; the same x at y 200 lies below the tab strip, where
    // hitTest returns -1.
    int x = 2 + tabs.getPageAt(1).m_left + 3;
    tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false));
    assertEquals(1, tabs.getCurrentIndex());
    assertTrue(panels[1].isVisible());
    assertFalse(panels[0].isVisible() || panels[2].isVisible());
    assertEquals(-1, tabs.hitTest(x, 200, true));

    // Removing the selected page 0 leaves the next page selected, now at index 0; index -1 removes
    // nothing, and getLabelAt past the end returns an empty string.
    tabs.removePageAt(0);
    tabs.removePageAt(-1);
    assertEquals(2, tabs.getCount());
    assertEquals(0, tabs.getCurrentIndex());
    assertEquals("Support (2)", tabs.getLabelAt(0));
    assertEquals("Lobby (3)", tabs.getLabelAt(1));
    assertEquals("", tabs.getLabelAt(2));
    tabs.removePageAt(0);
    assertEquals(0, tabs.getCurrentIndex());
    assertTrue(panels[2].isVisible());
  }

  @Test
  void deleteTabIndexFindsTheCloseImage() {
    tabs.setImageAt(new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB), 1);
    // The point sits 5 pixels, half the 10 by 10 image, in from the spot 6 pixels left of tab 1's
    // right edge and (m_stripH - 10) / 2 + 1 from the top; points inside tab 1's left side or
    // inside tab 2 return -1.
    int x = 2 + tabs.getPageAt(1).m_left + tabs.getPageAt(1).m_width - 6 - 5;
    int y = (tabs.m_stripH - 10) / 2 + 1 + 5;
    assertEquals(1, tabs.deleteTabIndex(x, y));
    assertEquals(-1, tabs.deleteTabIndex(2 + tabs.getPageAt(1).m_left + 3, y));
    assertEquals(-1, tabs.deleteTabIndex(2 + tabs.getPageAt(2).m_left + 20, y));
  }
}
