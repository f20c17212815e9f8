/*
 * Checks that AlertData turns wildcard keywords into jregex patterns. A star or question mark at
 * either end decides the word-boundary form, and a quoted keyword passes through unchanged.
 */
package places;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import org.junit.jupiter.api.Test;

class AlertDataTest {

  @Test
  void wildcardKeywordsBecomePatterns() {
    String[] words = {"*net*", "*net?", "?net*", "?net?", "*net", "?net", "net*", "net?", "net", "'net'"};
    AlertData a = new AlertData("1", "d", words, Color.red, "1", "0");
    assertArrayEquals(new String[] {
        "(\\Bnet\\B)|(.?net.?)", "(net.\\>)", "(\\<.net)", "(\\<.net.\\>)", "(net\\>)",
        "(\\<.net\\>)", "(\\<net)", "(\\<net.\\>)", "(\\<net\\>)", "'net'"}, a.AlertKeywords);
    // The last two constructor arguments, 1 and 0, set the sound flag on and the flash flag off.
    assertTrue(a.AlertSound);
    assertFalse(a.AlertFlash);
    assertTrue(new jregex.Pattern(a.AlertKeywords[8]).matcher("the net is up").find());
    // The plain keyword matches net as a whole word but not inside network.
    assertFalse(new jregex.Pattern(a.AlertKeywords[8]).matcher("the network").find());
  }
}
