/*
 * Handles only the window-opened event for DlgLayout, forwarding it to this_windowOpened so the
 * preview refreshes.
 */
package places;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DlgLayout_this_windowAdapter extends WindowAdapter
{
  DlgLayout adaptee;

  DlgLayout_this_windowAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void windowOpened(WindowEvent e)
  {
    adaptee.this_windowOpened(e);
  }
}
