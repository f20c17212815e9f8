/*
 * Routes OK button clicks to DlgFont.butOK_actionPerformed, which reports the chosen font and then
 * disposes.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgFont_butOK_actionAdapter implements ActionListener {
    DlgFont adaptee;

    DlgFont_butOK_actionAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.butOK_actionPerformed(e);
    }
}
