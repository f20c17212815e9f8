/*
 * Forwards focus gained by DlgLayout's OK button to butOK_focusGained, which refreshes the sample
 * preview.
 */
package places;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgLayout_butOK_focusAdapter extends FocusAdapter
{
  DlgLayout adaptee;

  DlgLayout_butOK_focusAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void focusGained(FocusEvent e)
  {
    adaptee.butOK_focusGained(e);
  }
}
