/*
 * Checks how far PVBorder's draw and shadow shrink a rectangle for a given style, and which corner
 * pixels get the light and the dark colour, with draw's extra boolean swapping them.
 */
package pv.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PVBorderTest {
  /**
   * Draws on a 100x50 rectangle at (10,10) with a null Graphics and a null colour, and returns the
   * rectangle as draw left it. The tests rely on draw accepting these nulls.
   */
  Rectangle drawn(int style) {
    Rectangle r = new Rectangle(10, 10, 100, 50);
    PVBorder.draw(null, r, style, null);
    return r;
  }

  @Test
  void drawShrinksTheRectangleByTheStyleWidth() {
    assertEquals(new Rectangle(10, 10, 100, 50), drawn(0));
    // A border w wide moves x and y by w and takes 2w off width and height, for example 100 - 2*3
    // = 94 and 50 - 2*3 = 44.
    assertEquals(new Rectangle(13, 13, 94, 44), drawn(13));        // Raised 3
    assertEquals(new Rectangle(16, 16, 88, 38), drawn(0x100 | 13)); // Raised 3, double
    assertEquals(new Rectangle(12, 12, 96, 46), drawn(1409041));    // two rings a side
    assertEquals(new Rectangle(20, 20, 80, 30), drawn(0x600 | 10)); // Plain 10 seven times: ten rings at most
  }

  @Test
  void theLowHalfIsTheBottomRightAndSwapExchangesThem() {
    // A new TYPE_INT_RGB image is all black, and getRGB adds an opaque alpha byte, which the masks
    // drop.
    BufferedImage im = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    PVBorder.draw(im.getGraphics(), new Rectangle(0, 0, 10, 10), 6 << 15 | 1, Color.gray);
    assertEquals(0xffffff, im.getRGB(0, 0) & 0xffffff);
    assertEquals(0, im.getRGB(9, 9) & 0xffffff);
    // This is the same border with the extra true argument, so the two corners trade colours.
    PVBorder.draw(im.getGraphics(), new Rectangle(0, 0, 10, 10), 6 << 15 | 1, Color.gray, true);
    assertEquals(0, im.getRGB(0, 0) & 0xffffff);
    assertEquals(0xffffff, im.getRGB(9, 9) & 0xffffff);
  }

  @Test
  void shadowTakesItsWidthOnItsSides() {
    Rectangle r = new Rectangle(0, 0, 100, 50);
    // x and y grow by 4 while width and height lose only 4, so the right and bottom edges stay at
    // 100 and 50.
    PVBorder.shadow(null, r, null, null, 3, 4);                     // left-top
    assertEquals(new Rectangle(4, 4, 96, 46), r);
    BufferedImage im = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    // Here the 3 comes off the right and bottom edges: 20 - 3 = 17, and x and y stay at 0.
    PVBorder.shadow(im.getGraphics(), r = new Rectangle(0, 0, 20, 20), Color.red, Color.blue, 1, 3);
    assertEquals(new Rectangle(0, 0, 17, 17), r);
    // Column 18 lies in the right strip: near the top it has the second colour, blue, and further
    // down the first, red. Row 18 of the bottom strip is red too.
    assertEquals(Color.blue.getRGB(), im.getRGB(18, 1));
    assertEquals(Color.red.getRGB(), im.getRGB(18, 10));
    assertEquals(Color.red.getRGB(), im.getRGB(10, 18));
    // The inside is left unpainted and keeps the image's initial black.
    assertEquals(0xff000000, im.getRGB(10, 10));
  }
}
