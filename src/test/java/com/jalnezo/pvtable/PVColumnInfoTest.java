/*
 * Checks PVColumnInfo in two ways. TestLink must accept a web address whose path contains a
 * hyphen. draw must keep multi-line text inside its cell rectangle: an image is filled white, four
 * lines are drawn into a cell two font lines high, and every pixel below the cell must stay white.
 */
package com.jalnezo.pvtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PVColumnInfoTest {
  @Test
  void anAddressWithAHyphenInItsPathIsALink() {
    assertTrue(new PVColumnInfo().TestLink("http://example.com/my-page"));
  }

  @Test
  void textTallerThanItsCellIsDrawnOnlyInsideIt() {
    BufferedImage im = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g = im.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 100, 100);
    g.setColor(Color.black);
    g.setFont(new Font("Dialog", Font.PLAIN, 12));
    // Only two lines fit in the cell, so the third and fourth must be clipped rather than drawn
    // below it.
    int h = 2 * g.getFontMetrics().getHeight();
    new PVColumnInfo().draw(g, "one\ntwo\nthree\nfour", 0, new Rectangle(0, 0, 100, h), 0, true, 0);
    for (int y = h; y < 100; y++) {
      for (int x = 0; x < 100; x++) {
        assertEquals(Color.white.getRGB(), im.getRGB(x, y), "drawn at " + x + "," + y);
      }
    }
  }
}
