/*
 * Forwards key presses on the OK button to DlgStatusDescription.btnok_keyPressed, where only Enter
 * disposes the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgStatusDescription_btnok_keyAdapter extends KeyAdapter
{
    DlgStatusDescription adaptee;

    DlgStatusDescription_btnok_keyAdapter(DlgStatusDescription adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.btnok_keyPressed(e);
    }
}
