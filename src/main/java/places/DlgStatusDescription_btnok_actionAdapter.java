/*
 * Forwards OK button clicks to DlgStatusDescription.btnok_actionPerformed, which disposes the
 * dialog; it keeps only a reference to that dialog.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgStatusDescription_btnok_actionAdapter implements ActionListener
{
    DlgStatusDescription adaptee;

    DlgStatusDescription_btnok_actionAdapter(DlgStatusDescription adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnok_actionPerformed(e);
    }
}
