/*
 * Routes Cancel button clicks to DlgFont.butCancel_actionPerformed, which disposes the dialog
 * without reporting any settings.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgFont_butCancel_actionAdapter implements ActionListener {
    DlgFont adaptee;

    DlgFont_butCancel_actionAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.butCancel_actionPerformed(e);
    }
}
