/*
 * Forwards key presses in the search field to DlgSearch.txtFindText_keyPressed, so Enter starts a
 * search.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgSearch_txtFindText_keyAdapter extends KeyAdapter
{
    DlgSearch adaptee;

    DlgSearch_txtFindText_keyAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.txtFindText_keyPressed(e);
    }
}
