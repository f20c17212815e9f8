/*
 * Forwards each key press in DlgLayout's width spinner to awtSpinner_keyPressed, with the event
 * unchanged.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_awtSpinner_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_awtSpinner_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.awtSpinner_keyPressed(e);
  }
}
