/*
 * Checks that an AWTPanel's visible children follow its current layout manager. After a CardLayout
 * is set on a panel that already holds three buttons, only the first stays visible. After
 * switching to a FlowLayout, every button is visible again.
 */
package com.cydevia.awt.panel;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import org.junit.jupiter.api.Test;

class AWTPanelTest {

  @Test
  void aCardLayoutShowsOneCardAndAnotherLayoutShowsThemAll() {
    AWTPanel panel = new AWTPanel();
    Button[] cards = {new Button("1"), new Button("2"), new Button("3")};
    for (Button card : cards) {
      panel.add(card);
    }
    panel.setLayout(new CardLayout());
    assertArrayEquals(new boolean[] {true, false, false},
        new boolean[] {cards[0].isVisible(), cards[1].isVisible(), cards[2].isVisible()});
    // Switching away from cards must undo the hiding that CardLayout did to the second and third
    // buttons.
    panel.setLayout(new FlowLayout());
    assertArrayEquals(new boolean[] {true, true, true},
        new boolean[] {cards[0].isVisible(), cards[1].isVisible(), cards[2].isVisible()});
  }
}
