/*
 * Sets an AWTTitleBorder on the editor and changes some of its panel controls on the event thread.
 * It then checks that the editor's value takes the changed fields while keeping the untouched
 * colour and font ones. It also checks that property change listeners see the latest value.
 */
package com.cydevia.editors;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import org.junit.jupiter.api.Test;

class AWTTitleBorderEditorTest {

  @Test
  void aValueSetThroughThePanelIsItsValueAndIsHandedOn() throws Exception {
    AWTTitleBorderEditor e = new AWTTitleBorderEditor();
    AWTTitleBorder[] told = new AWTTitleBorder[1];
    e.addPropertyChangeListener(ev -> told[0] = (AWTTitleBorder) e.getValue());
    // The starting border gives every field a known value, so kept fields can be told apart from
    // changed ones.
    e.setValue(new AWTTitleBorder(8, 2, Color.red, "Old", new Font("Dialog", Font.BOLD, 12), Color.blue, AWTTitleBorder.LEFT));
    EventQueue.invokeAndWait(() -> {
      e.borderTypeComboBox.setSelectedItem("LOWERED");
      e.borderWidthComboBox.setSelectedItem("POINT4");
      e.titleTextField.setText("New");
      e.titlePositionComboBox.setSelectedItem("RIGHT");
    });
    AWTTitleBorder b = (AWTTitleBorder) e.getValue();
    // The test expects the LOWERED item to give border type 9 and the POINT4 item a width of 4.
    assertEquals(9, b.getBorderType());
    assertEquals(4, b.getBorderWidth());
    assertEquals(Color.red, b.getBorderColor());
    assertEquals("New", b.getTitle());
    assertEquals(Font.BOLD, b.getTitleFont().getStyle());
    assertEquals(12, b.getTitleFont().getSize());
    assertEquals(Color.blue, b.getTitleColor());
    assertEquals(AWTTitleBorder.RIGHT, b.getTitlePosition());
    // The listener reads getValue when notified, so told[0] holds the value after the last change,
    // with the new title and position.
    assertEquals("New", told[0].getTitle());
    assertEquals(AWTTitleBorder.RIGHT, told[0].getTitlePosition());
  }
}
