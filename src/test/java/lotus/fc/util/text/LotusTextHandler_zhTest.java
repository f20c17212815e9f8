/*
 * Checks word counting for the China locale. Each Chinese character counts as one word, Latin
 * words split on spaces and punctuation, and null gives zero.
 */
package lotus.fc.util.text;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LotusTextHandler_zhTest {

  @Test
  void countsChineseLatinAndMixedWords() {
    LotusTextHandler_zh handler = new LotusTextHandler_zh(Locale.CHINA);
    assertEquals(4, handler.countWordInString("你好世界"));
    assertEquals(3, handler.countWordInString("hello world, again"));
    // Two characters, one Latin word, two characters and a number make 6.
    assertEquals(6, handler.countWordInString("我爱 Java 编程 2024"));
    assertEquals(0, handler.countWordInString(null));
  }
}
