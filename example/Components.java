/*
 * Builds one frame that shows several components and lets each bean be changed through its own
 * customizer. The table gets twenty rows, and its Text column is edited through PVEdit. The tree
 * gets two root nodes, and the first has two children. A color box, a spinner and a button with a
 * tooltip go in a control row. A Customize button is added for each of four beans; it calls
 * customize, which finds the bean's customizer class through introspection and shows it in a
 * dialog. Closing the frame exits the JVM.
 */
import com.cydevia.awt.spinner.AWTSpinner;
import com.cydevia.util.tooltip.Tooltip;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.beans.Introspector;

import pv.awt.PVColor;
import pv.awt.PVEdit;
import pv.awt.PVNode;
import pv.awt.PVTable;
import pv.awt.PVTree;

/**
 * The component libraries in a window: a PVTable whose cells are edited with PVEdit, a PVTree, a
 * PVColor, an AWTSpinner and a button with a Tooltip, and a button for each bean's customizer.
 */
public class Components {
  public static void main(String[] args) throws Exception {
    Frame f = new Frame("Components");
    PVTable table = new PVTable();
    // Both column names go in one call; the loop then fills column 1, using index i - 1 because
    // rows count from 0 while the labels count from 1, so row 0 reads "row 1" and "text 1".
    table.columns.add(new String[] {"Name", "Text"});
    for (int i = 1; i <= 20; i++) {
      table.rows.add("row " + i);
      table.setCellText(i - 1, 1, "text " + i);
    }
    // Only column 1 gets the editor; the Name column keeps the table's default.
    table.columns.getColumn(1).setComponent(new PVEdit());
    PVTree tree = new PVTree();
    PVNode node = tree.addRootNode("Buddies", -1, -1);
    tree.addChildNode(node, "alice");
    tree.addChildNode(node, "bob");
    tree.addRootNode("Others", -1, -1);
    PVColor color = new PVColor(Color.red);
    AWTSpinner spinner = new AWTSpinner();
    spinner.setMaximum(100);
    spinner.setIncrement(5);
    Button button = new Button("Tooltip");
    // The tooltip is held only so that its own Customize button can reach it; it is never added to
    // a panel.
    Tooltip tooltip = new Tooltip("A tooltip on this button", button);

    Panel views = new Panel(new GridLayout(1, 2, 4, 4));
    views.add(table);
    views.add(tree);
    Panel controls = new Panel(new FlowLayout());
    controls.add(color);
    controls.add(spinner);
    controls.add(button);
    // Each lambda captures the bean of its own pass through the loop, so each button customizes a
    // different bean.
    for (Object bean : new Object[] {table, tree, spinner, tooltip}) {
      Button b = new Button("Customize " + bean.getClass().getSimpleName());
      b.addActionListener(e -> customize(f, bean));
      controls.add(b);
    }
    // The Frame's default layout is BorderLayout, so these strings are its Center and South
    // constraints.
    f.add(views, "Center");
    f.add(controls, "South");
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    f.setSize(900, 420);
    f.setVisible(true);
  }

  /** Opens the bean's customizer in a dialog, as a bean builder does. */
  static void customize(Frame f, Object bean) {
    try {
      // getCustomizerClass is null when the bean declares no customizer; the next line then
      // throws, and the catch below prints the trace and shows no dialog.
      Class<?> c = Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor().getCustomizerClass();
      Customizer customizer = (Customizer)c.getDeclaredConstructor().newInstance();
      customizer.setObject(bean);
      if (bean instanceof Component) {
        // Visible beans are repainted on every property change, so edits show at once; the tooltip
        // is not a Component and gets no listener.
        customizer.addPropertyChangeListener(e -> ((Component)bean).repaint());
      }
      Dialog d = new Dialog(f, c.getSimpleName());
      // The customizer must be a Component to go in the dialog; if it is not, the cast throws and
      // the catch reports it.
      d.add((Component)customizer);
      d.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          d.dispose();
        }
      });
      // pack sizes the dialog to the customizer's preferred size; the dialog is modeless, so
      // several can be open at once.
      d.pack();
      d.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
