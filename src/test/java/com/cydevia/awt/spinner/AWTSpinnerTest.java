/*
 * Exercises AWTSpinner through both real input and direct calls. The type helper shows the spinner
 * in a frame and sends mouse and key events with a Robot, so those tests need a display. The other
 * tests check two things: that changing the increment keeps the current value and its text, and
 * that a serialized AWTContinuousActionButton is restored with its timer interval.
 */
package com.cydevia.awt.spinner;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;

class AWTSpinnerTest {

  /** Clicks into the spinner's field in a window and presses and releases each key. */
  static void type(AWTSpinner spinner, int... keys) throws Exception {
    Frame f = new Frame();
    f.add(spinner);
    f.setSize(200, 80);
    f.setVisible(true);
    Robot robot = new Robot();
    // A pause after each Robot event gives the event queue time to deliver it before the next one
    // is sent.
    robot.setAutoDelay(50);
    robot.waitForIdle();
    Point p = spinner.getTextField().getLocationOnScreen();
    // Clicking 10 pixels in from the field's top-left corner lands inside it and gives it keyboard
    // focus.
    robot.mouseMove(p.x + 10, p.y + 10);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    for (int key : keys) {
      robot.keyPress(key);
      robot.keyRelease(key);
    }
    // Waiting for idle lets every key event be handled before the frame is disposed and the
    // assertions read the spinner.
    robot.waitForIdle();
    f.dispose();
  }

  @Test
  void aNumberTypedIntoTheFieldBecomesTheValue() throws Exception {
    AWTSpinner spinner = new AWTSpinner();
    spinner.setMaximum(10);
    spinner.setIncrement(1);
    // End and then Backspace remove the last character of the shown text, 5 is typed, and Enter
    // commits it; 5 lies within the maximum of 10.
    type(spinner, KeyEvent.VK_END, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_5, KeyEvent.VK_ENTER);
    assertEquals(5, spinner.getCurrent());
  }

  @Test
  void actingOnKeyPressActsOnceForACharacterOnly() throws Exception {
    AWTSpinner spinner = new AWTSpinner();
    AWTSpinnerTextField field = (AWTSpinnerTextField) spinner.getTextField();
    field.setActionOnKeyPress(true);
    int[] actions = {0};
    // Only action events whose command is ActionPerformed are counted. Shift alone gives no
    // character, so the test expects a single action from the three keys.
    field.addActionListener(e -> actions[0] += e.getActionCommand().equals("ActionPerformed") ? 1 : 0);
    type(spinner, KeyEvent.VK_SHIFT, KeyEvent.VK_5, KeyEvent.VK_ENTER);
    assertEquals(1, actions[0]);
  }

  @Test
  void aNewIncrementKeepsTheValue() {
    AWTSpinner spinner = new AWTSpinner();
    spinner.setMaximum(10);
    spinner.setIncrement(1);
    spinner.setCurrent(7);
    // Changing the increment from 1 to 2 must leave both the value and the shown text at 7.
    spinner.setIncrement(2);
    assertEquals(7, spinner.getCurrent());
    assertEquals("7", spinner.getText());
  }

  @Test
  void aRestoredButtonRepeatsAtItsDelay() throws Exception {
    AWTContinuousActionButton button = new AWTContinuousActionButton();
    button.setDelay(300);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(button);
    }
    Object restored = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // m_timer is read straight from the restored object, so its interval must come back as the 300
    // given to setDelay before writing.
    assertEquals(300, ((AWTContinuousActionButton) restored).m_timer.getInterval());
  }
}
