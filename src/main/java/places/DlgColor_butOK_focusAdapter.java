/*
 * Reports focus reaching the OK button so the color dialog refreshes its preview.
 */
package places;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgColor_butOK_focusAdapter extends FocusAdapter
{
  DlgColor adaptee;

  DlgColor_butOK_focusAdapter(DlgColor adaptee)
  {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e)
  {
    adaptee.butOK_focusGained(e);
  }
}
