/*
 * Forwards key presses on DlgLayout's Cancel button to butCancel_keyPressed, where Enter cancels
 * the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgLayout_butCancel_keyAdapter extends KeyAdapter
{
  DlgLayout adaptee;

  DlgLayout_butCancel_keyAdapter(DlgLayout adaptee)
  {
    this.adaptee = adaptee;
  }

  public void keyPressed(KeyEvent e)
  {
    adaptee.butCancel_keyPressed(e);
  }
}
