/*
 * Forwards Cancel button clicks to DlgSearch.butCancel_actionPerformed, which disposes the dialog;
 * it holds only that dialog.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgSearch_butCancel_actionAdapter implements ActionListener
{
    DlgSearch adaptee;

    DlgSearch_butCancel_actionAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.butCancel_actionPerformed(e);
    }
}
