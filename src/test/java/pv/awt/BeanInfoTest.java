/*
 * Introspects four pv.awt components through their BeanInfo, then checks that every property has a
 * setter, that the 16 and 32 pixel colour icons have those widths, and that Beans.instantiate can
 * make each bean from its class name.
 */
package pv.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class BeanInfoTest {
  @Test
  void everyBeanInfoIntrospectsWithItsIconsAndItsBeanIsMade() throws Exception {
    for (Class<?> c : new Class<?>[] {PVTable.class, PVTree.class, PVColor.class, PVScrollBar.class}) {
      // The pv BeanInfo names its properties; one without get and set methods throws an Error.
      BeanInfo bi = Introspector.getBeanInfo(c);
      for (PropertyDescriptor p : bi.getPropertyDescriptors()) {
        // The message names class and property, so a failure shows which property lacks a setter.
        assertNotNull(p.getWriteMethod(), c + "." + p.getName());
      }
      assertEquals(16, new ImageIcon(bi.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
      assertEquals(32, new ImageIcon(bi.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
      // A bean builder makes each bean by its name.
      assertNotNull(Beans.instantiate(c.getClassLoader(), c.getName()));
    }
  }
}
