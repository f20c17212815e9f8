/*
 * Forwards key presses on the Up checkbox to DlgSearch.chkUp_keyPressed: Enter searches and Right
 * arrow switches to Down.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgSearch_chkUp_keyAdapter extends KeyAdapter
{
    DlgSearch adaptee;

    DlgSearch_chkUp_keyAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.chkUp_keyPressed(e);
    }
}
