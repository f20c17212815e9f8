/*
 * Passes every action event it receives straight to pVEventColor_actionPerformed on the DlgColor
 * given to its constructor, with no filtering.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgColor_pVEventColor_actionAdapter implements ActionListener {
    DlgColor adaptee;

    DlgColor_pVEventColor_actionAdapter(DlgColor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.pVEventColor_actionPerformed(e);
    }
}
