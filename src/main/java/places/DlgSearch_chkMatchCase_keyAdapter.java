/*
 * Forwards key presses on the Match Case checkbox to DlgSearch.chkMatchCase_keyPressed, where
 * Enter runs a search.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgSearch_chkMatchCase_keyAdapter extends KeyAdapter
{
    DlgSearch adaptee;

    DlgSearch_chkMatchCase_keyAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.chkMatchCase_keyPressed(e);
    }
}
