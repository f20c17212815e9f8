/*
 * Checks Tooltip over a button in a window shown by PVTableTest.show: its placement below the
 * pointer, its text in a TooltipWindow, and its shown and hidden events. A deserialized Tooltip
 * must keep its button and be that button's only mouse listener. TooltipText must measure its text
 * before display and fall back to 2 by 2 when empty. TextFieldPanel must report the location set
 * on it.
 */
package com.cydevia.util.tooltip;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;
import pv.awt.PVTableTest;

class TooltipTest {

  @Test
  void showsItsTextOverItsComponentAndHides() throws Exception {
    Button b = new Button("Button");
    Frame f = PVTableTest.show(b, b::isShowing);
    try {
      Tooltip t = new Tooltip("Hello", b);
      // The short show interval brings the tooltip up quickly. The visible interval then hides it
      // on its own, which the second wait relies on.
      t.setShowInterval(10);
      t.setVisibleInterval(500);
      List<Boolean> shown = Collections.synchronizedList(new ArrayList<>());
      t.addTooltipListener(new TooltipListener() {
        public void tooltipShown(TooltipEvent e) { shown.add(true); }
        public void tooltipHidden(TooltipEvent e) { shown.add(false); }
      });
      // Every second move acts: the tooltip goes below the pointer and shows after ShowInterval.
      EventQueue.invokeAndWait(() -> {
        for (int i = 0; i < 2; i++) {
          // Each move is dispatched straight to the button at (10, 5) in the button's own
          // coordinates.
          b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false));
        }
      });
      PVTableTest.until(t::isVisible);
      assertTrue(t.isVisible());
      Point p = b.getLocationOnScreen();
      // The pointer is at (p.x + 10, p.y + 5) on screen, and the tooltip is expected 16 pixels
      // right and 16 below it.
      assertEquals(new Point(p.x + 26, p.y + 21), t.getLocation());
      assertEquals("Hello", t.getText());
      // Any showing TooltipWindow must carry the same text in its first child, a TooltipText.
      for (Window w : Window.getWindows()) {
        if (w instanceof TooltipWindow && w.isShowing()) {
          assertEquals("Hello", ((TooltipText) w.getComponent(0)).getText());
        }
      }
      PVTableTest.until(() -> !t.isVisible());
      // Exactly one shown event and then one hidden event are expected.
      assertEquals(List.of(true, false), shown);
    } finally {
      f.dispose();
    }
  }

  @Test
  void aReadTooltipKeepsItsOwner() throws Exception {
    Tooltip t = new Tooltip("Hello", new Button("Button"));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(t);
    }
    Tooltip r = (Tooltip) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // The button travels with the tooltip. After reading, the tooltip must be registered again,
    // and only once, as the button's mouse listener.
    assertEquals("Button", ((Button) r.getComponent()).getLabel());
    assertEquals(List.of(r), List.of(r.getComponent().getMouseListeners()));
  }

  @Test
  void textIsSizedBeforeItIsShownAndWhenEmpty() {
    TooltipText text = new TooltipText("Hello");
    // The size comes from the text before any display, so it exceeds the empty size of 2.
    assertTrue(text.getPreferredSize().width > 2);
    text.setText("");
    assertEquals(new Dimension(2, 2), text.getPreferredSize());
  }

  @Test
  void theFieldsPanelKeepsItsOwnPosition() {
    TextFieldPanel p = new TextFieldPanel();
    p.setLocation(5, 7);
    // Both getters must report the values passed to setLocation.
    assertEquals(5, p.getX());
    assertEquals(7, p.getY());
  }
}
