/*
 * Sets values in a PVTableCustomizer bound to a new PVTable and checks that they reach the table.
 * The text field and the choice act through their dispatched events, while the vertical grid
 * checkbox only takes effect when the Update button is pressed.
 */
package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;

import org.junit.jupiter.api.Test;

class PVTableCustomizerTest {
  @Test
  void valuesSetInTheSheetChangeTheTable() throws Exception {
    PVTable t = new PVTable();
    PVTableCustomizer c = new PVTableCustomizer();
    c.setObject(t);
    // The grid setting is read first so the test flips whatever the default is.
    boolean vert = t.getVertGridLines();
    EventQueue.invokeAndWait(() -> {
      c.m_t[1].setText("80");                     // Row Label Width
      c.m_t[1].dispatchEvent(new TextEvent(c.m_t[1], TextEvent.TEXT_VALUE_CHANGED));
      c.m_k[0].select("Sunken 1");
      c.m_k[0].dispatchEvent(new ItemEvent(c.m_k[0], ItemEvent.ITEM_STATE_CHANGED, "Sunken 1", ItemEvent.SELECTED));
      c.m_c[3].setState(!vert);                   // Vertical Grid Lines, applied by Update
      Button update = (Button)c.getComponent(c.getComponentCount() - 1);
      update.dispatchEvent(new ActionEvent(update, ActionEvent.ACTION_PERFORMED, "Update"));
    });
    assertEquals(80, t.getRowLabelWidth());
    // The chosen Sunken 1 must appear as 21 in the low byte of the border style.
    assertEquals(21, t.getBorderStyle() & 0xFF);
    assertEquals(!vert, t.getVertGridLines());
  }
}
