/*
 * Introspects each bean class and checks that its BeanInfo names that class and offers a
 * LicenseKey property. It also checks that every declared property editor can be created.
 * System.err is captured throughout, and nothing may be printed to it. A second test checks that
 * SimpleBeanInfo.add merges descriptor arrays and puts a descriptor of the same name in the old
 * one's position.
 */
package com.cydevia.beaninfo.awt;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevia.awt.image.AWTImage;
import com.cydevia.awt.panel.AWTPanel;
import com.cydevia.awt.spinner.AWTSpinner;
import com.cydevia.awt.splitpane.AWTSplitPane;
import com.cydevia.util.timer.Timer;
import com.cydevia.util.timer.TimerBeanInfo;
import com.cydevia.util.tooltip.Tooltip;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class BeanInfoTest {

  @Test
  void everyBeanInfoIntrospects() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Anything printed while introspecting or creating editors lands here; the final assertion
    // requires the stream to be empty.
    System.setErr(new PrintStream(out, true));
    try {
      for (Class<?> c : new Class<?>[] {AWTImage.class, AWTPanel.class, AWTSpinner.class,
          AWTSplitPane.class, Timer.class, Tooltip.class}) {
        BeanInfo bi = Introspector.getBeanInfo(c);
        assertEquals(c, bi.getBeanDescriptor().getBeanClass());
        PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        assertTrue(Arrays.stream(pds).anyMatch(p -> p.getName().equals("LicenseKey")), c.getName());
        for (PropertyDescriptor p : pds) {
          if (p.getPropertyEditorClass() != null) {
            // createPropertyEditor returns null when the editor class cannot be instantiated, so a
            // null here means that editor is broken.
            assertNotNull(p.createPropertyEditor(null), p.getPropertyEditorClass().getName());
          }
        }
      }
    } finally {
      // Restored in finally so that a failing assertion does not leave System.err redirected for
      // later tests.
      System.setErr(err);
    }
    assertEquals("", out.toString());
  }

  @Test
  void addReplacesASameNamedDescriptorInPlace() throws Exception {
    SimpleBeanInfo bi = new TimerBeanInfo();
    PropertyDescriptor interval = new PropertyDescriptor("Interval", Timer.class);
    // TimerBeanInfo yields three descriptors. The merge keeps the length at 3, and the new
    // Interval object must sit at index 1, where the old one was.
    PropertyDescriptor[] pds = bi.add(bi.getPropertyDescriptors(), new PropertyDescriptor[] {interval});
    assertEquals(3, pds.length);
    assertSame(interval, pds[1]);
  }
}
