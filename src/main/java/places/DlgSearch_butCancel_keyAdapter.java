/*
 * Forwards key presses on the Cancel button to DlgSearch.butCancel_keyPressed, where only Enter
 * closes the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgSearch_butCancel_keyAdapter extends KeyAdapter
{
    DlgSearch adaptee;

    DlgSearch_butCancel_keyAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.butCancel_keyPressed(e);
    }
}
