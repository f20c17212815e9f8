/*
 * Checks IntegerEditor through its DataTypeEditor and OrientationEditor subclasses. Values map to
 * tag names and back, and unknown names throw IllegalArgumentException. The initialization string
 * is the constant qualified by its class. The IntegerEditor constructor must refuse name and value
 * arrays of unequal length.
 */
package com.cydevia.editors;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevia.awt.spinner.AWTSpinner;
import com.cydevia.awt.spinner.DataTypeEditor;
import org.junit.jupiter.api.Test;

class IntegerEditorTest {

  @Test
  void namedConstantsGiveTextTagsAndInitializationString() throws Exception {
    IntegerEditor e = new DataTypeEditor();
    e.setValue(AWTSpinner.REAL);
    assertEquals("REAL", e.getAsText());
    assertArrayEquals(new String[] {"INTEGER", "REAL", "STRING"}, e.getTags());
    assertEquals("com.cydevia.awt.spinner.AWTSpinner.REAL", e.getJavaInitializationString());
    e.setAsText("STRING");
    assertEquals(AWTSpinner.STRING, e.getValue());
    assertThrows(IllegalArgumentException.class, () -> e.setAsText("LONG"));

    OrientationEditor o = new OrientationEditor();
    o.setAsText("Vertical");
    assertEquals("javax.swing.SwingConstants.VERTICAL", o.getJavaInitializationString());
  }

  @Test
  void arraysOfDifferentLengthsAreRefused() {
    assertThrows(IntegerEditorInvalidArraysException.class,
        () -> new IntegerEditor(new String[] {"A"}, new String[] {"A", "B"}, new int[] {0}));
  }
}
