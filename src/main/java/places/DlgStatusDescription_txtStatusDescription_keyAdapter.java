/*
 * Forwards key presses in the status text field to
 * DlgStatusDescription.txtStatusDescription_keyPressed, where Enter disposes the dialog and other
 * keys are ignored.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgStatusDescription_txtStatusDescription_keyAdapter extends KeyAdapter
{
    DlgStatusDescription adaptee;

    DlgStatusDescription_txtStatusDescription_keyAdapter(DlgStatusDescription adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.txtStatusDescription_keyPressed(e);
    }
}
