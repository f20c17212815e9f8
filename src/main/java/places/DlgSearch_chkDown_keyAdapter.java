/*
 * Forwards key presses on the Down checkbox to DlgSearch.chkDown_keyPressed: Enter searches and
 * Left arrow switches to Up.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgSearch_chkDown_keyAdapter extends KeyAdapter
{
    DlgSearch adaptee;

    DlgSearch_chkDown_keyAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.chkDown_keyPressed(e);
    }
}
