/*
 * Forwards key presses on the Find Next button to DlgSearch.butFindNext_keyPressed, where Enter
 * runs a search.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgSearch_butFindNext_keyAdapter extends KeyAdapter
{
    DlgSearch adaptee;

    DlgSearch_butFindNext_keyAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e)
    {
        adaptee.butFindNext_keyPressed(e);
    }
}
