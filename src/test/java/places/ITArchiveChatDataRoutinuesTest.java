/*
 * Walks one text with the tag reader, checking that the first-match lookup and the next-match
 * lookup agree and that reset rewinds.
 */
package places;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ITArchiveChatDataRoutinuesTest {

  @Test
  void firstNextAndMissingTags() {
    ITArchiveChatDataRoutinues r =
        new ITArchiveChatDataRoutinues("<a>x</a><a></a><a>y</a><b>open");
    assertEquals("x", r.getStrBetweenTags("<a>", "</a>"));
    // Tags with nothing between them give an empty string, not null.
    assertEquals("", r.getNxtStrBetweenTags("<a>", "</a>"));
    assertEquals("y", r.getNxtStrBetweenTags("<a>", "</a>"));
    assertNull(r.getNxtStrBetweenTags("<a>", "</a>"));
    // An opening tag without its closing tag gives null.
    assertNull(r.getNxtStrBetweenTags("<b>", "</b>"));
    assertEquals("x", r.getStrBetweenTags("<a>", "</a>"));
    r.reset();
    assertEquals("x", r.getNxtStrBetweenTags("<a>", "</a>"));
  }
}
