/*
 * Captures System.err while a NagScreen with a child is given keys. The test expects the
 * registration key to be refused, with one unregistered-copy line per name, the child's first.
 */
package com.cydevia.editors;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class NagScreenTest {

  @Test
  void registrationKeyIsRefusedAndEachNameReportedOnce() {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      NagScreen nag = new NagScreen("NagTest");
      nag.addChild(new NagScreen("NagTestChild"));
      nag.setRegistrationKey("ANY-KEY");
      nag.setLicenseKey("VENDOR-KEY");
      // This screen has the same name as the first, so no second line is expected for it.
      new NagScreen("NagTest").setRegistrationKey("OTHER-KEY");
    } finally {
      System.setErr(err);
    }
    assertArrayEquals(new String[] {"NagTestChild: unregistered copy", "NagTest: unregistered copy"},
        out.toString().split("\\R"));
  }
}
