/*
 * Passes every action event it receives straight to pVBackColor_actionPerformed on the DlgColor
 * given to its constructor, unchanged.
 */
package places;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DlgColor_pVBackColor_actionAdapter implements ActionListener {
    DlgColor adaptee;

    DlgColor_pVBackColor_actionAdapter(DlgColor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.pVBackColor_actionPerformed(e);
    }
}
