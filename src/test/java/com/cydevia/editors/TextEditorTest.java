/*
 * Checks that TextEditor's initialization string quotes the whole text. Each line and each newline
 * becomes its own quoted part joined by plus, the string ends with an empty part, and quotes and
 * backslashes are escaped.
 */
package com.cydevia.editors;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextEditorTest {

  @Test
  void initializationStringKeepsTheWholeText() {
    TextEditor e = new TextEditor();
    e.setValue("");
    assertEquals("\"\"", e.getJavaInitializationString());
    e.setValue("a\nb\n");
    assertEquals("\"a\"+\"\\n\"+\"b\"+\"\\n\"+\"\"", e.getJavaInitializationString());
    e.setValue("say \"hi\" \\ bye");
    assertEquals("\"say \\\"hi\\\" \\\\ bye\"", e.getJavaInitializationString());
  }
}
