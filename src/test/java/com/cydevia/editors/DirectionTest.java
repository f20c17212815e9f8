/*
 * Checks Direction as a polygon: both constructors build a four-point arrow, and after setBounds
 * both hit tests and bounds follow the new rectangle.
 */
package com.cydevia.editors;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DirectionTest {

  @Test
  void anUpArrowMadeWithBoundsHasItsPoints() {
    assertEquals(4, new Direction(0, 0, 20, 10).npoints);
    assertEquals(4, new Direction(0, 0, 20, 10, Direction.UP).npoints);
  }

  @Test
  void hitTestsFollowNewBounds() {
    Direction d = new Direction(0, 0, 20, 20, Direction.DOWN);
    assertTrue(d.contains(10, 5));
    d.setBounds(100, 100, 20, 20);
    assertTrue(d.contains(110, 105));
    // The polygon's bounds begin one pixel inside the given rectangle, so an x of 100 gives a
    // bounds x of 101.
    assertEquals(101, d.getBounds().x);
  }
}
