/*
 * Forwards text changes in DlgFont's font text field to DlgFont.txtFont_textValueChanged, passing
 * along the same TextEvent.
 */
package places;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class DlgFont_txtFont_textAdapter implements TextListener
{
  DlgFont adaptee;

  DlgFont_txtFont_textAdapter(DlgFont adaptee)
  {
    this.adaptee = adaptee;
  }

  public void textValueChanged(TextEvent e)
  {
    adaptee.txtFont_textValueChanged(e);
  }
}
