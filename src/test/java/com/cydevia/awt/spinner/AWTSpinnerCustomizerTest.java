/*
 * Drives an AWTSpinnerCustomizer bound to a spinner through its text fields and type combo box,
 * and checks that the committed values reach the spinner. setObject binds the customizer before
 * any field is edited. A second test checks that a RealTextField keeps characters inserted one by
 * one through replaceSelection in their typed order.
 */
package com.cydevia.awt.spinner;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class AWTSpinnerCustomizerTest {

  /** Types the text into the field and leaves it, which commits it to its focus listeners. */
  static void enter(JTextField field, String text) {
    field.setText(text);
    // Each focus listener is called directly with a FOCUS_LOST event, so the commit happens
    // without a shown window or a real focus change.
    for (FocusListener l : field.getFocusListeners()) {
      l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }
  }

  @Test
  void valuesSetInTheCustomizerChangeTheSpinner() throws Exception {
    AWTSpinner spinner = new AWTSpinner();
    AWTSpinnerCustomizer c = new AWTSpinnerCustomizer();
    c.setObject(spinner);
    // All edits run on the event thread in this order: the integer maximum first, then the switch
    // to REAL, then the real maximum and the precision.
    EventQueue.invokeAndWait(() -> {
      enter(c.integerMaximumTextField, "10");
      // The index passed is the REAL constant itself, so this relies on the combo box items being
      // in the order of the spinner's type constants.
      c.typeComboBox.setSelectedIndex(AWTSpinner.REAL);
      enter(c.realMaximumTextField, "2.5");
      enter(c.precisionTextField, "3");
    });
    assertEquals(AWTSpinner.REAL, spinner.getDataType());
    assertEquals(2.5, spinner.getMaximum());
    assertEquals(3, spinner.getPrecision());
  }

  @Test
  void aNumberTypedIntoARealFieldStaysAsTyped() throws Exception {
    RealTextField field = new RealTextField("");
    EventQueue.invokeAndWait(() -> {
      for (String key : new String[] {"1", "2", ".", "5"}) {
        field.replaceSelection(key);
      }
    });
    assertEquals("12.5", field.getText());
  }
}
