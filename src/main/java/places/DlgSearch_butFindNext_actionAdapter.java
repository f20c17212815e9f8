/*
 * Forwards Find Next clicks to DlgSearch.butFindNext_actionPerformed, which runs one search step
 * from the current selection.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgSearch_butFindNext_actionAdapter implements ActionListener
{
    DlgSearch adaptee;

    DlgSearch_butFindNext_actionAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.butFindNext_actionPerformed(e);
    }
}
