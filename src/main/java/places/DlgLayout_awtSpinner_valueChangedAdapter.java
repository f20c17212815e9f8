/*
 * Forwards each value change from DlgLayout's width spinner to awtSpinner_valueChanged, which
 * moves focus to OK and refreshes the preview.
 */
package places;

import com.cydevia.awt.spinner.ValueChangedEvent;
import com.cydevia.awt.spinner.ValueChangedListener;

class DlgLayout_awtSpinner_valueChangedAdapter implements ValueChangedListener
{
  DlgLayout adaptee;

  DlgLayout_awtSpinner_valueChangedAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void valueChanged(ValueChangedEvent e)
  {
    adaptee.awtSpinner_valueChanged(e);
  }
}
