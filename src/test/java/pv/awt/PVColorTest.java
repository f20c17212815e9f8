/*
 * Opens a PVColor's palette, moves down one cell and presses the edit key to open the shared
 * static colorChooser, sets its three scrollbars to 10, 20 and 30, presses OK and checks the
 * focused cell's colour.
 */
package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import pv.util.PVColorChooser;

class PVColorTest {
  static void key(Component c, int code) throws Exception {
    // The key press is dispatched on the event thread, and the call waits until it has been
    // handled.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  @Test
  void aColourAcceptedInTheChooserIsSet() throws Exception {
    PVColor c = new PVColor(Color.red);
    Frame f = PVTableTest.show(c, c::canDo);
    try {
      // The palette closes when it loses the focus, as a window left by another test may take it:
      // then it is opened again.
      for (int i = 0; i < 3 && PVColor.colorChooser == null; i++) {
        EventQueue.invokeAndWait(() -> c.setPaletteVisible(true));
        PVTableTest.until(() -> c.m_pal.isShowing());
        key(c.m_pal, KeyEvent.VK_DOWN);
        key(c.m_pal, KeyEvent.VK_SPACE);          // the edit key opens the chooser on the cell
        PVTableTest.until(() -> PVColor.colorChooser != null);
      }
      PVColorChooser ch = PVColor.colorChooser;
      EventQueue.invokeAndWait(() -> {
        // Component 1 holds the bars at indices 1, 3 and 5, so i * 2 + 1 picks each; component 2
        // holds OK first.
        Container bars = (Container)ch.getComponent(1);
        for (int i = 0; i < 3; i++) {
          ((Scrollbar)bars.getComponent(i * 2 + 1)).setValue(10 * (i + 1));
        }
        Button ok = (Button)((Container)ch.getComponent(2)).getComponent(0);
        ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
      });
      // OK must close the chooser and give the focused cell Color(10, 20, 30).
      assertFalse(ch.isDisplayable());
      assertEquals(new Color(10, 20, 30), c.getColorAt(c.getFocusIndex()));
    }
    finally {
      f.dispose();
    }
  }
}
