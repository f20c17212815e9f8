/*
 * Passes every key press it receives straight to pVSentColor_keyPressed on the DlgColor given to
 * its constructor.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgColor_pVSentColor_keyAdapter extends KeyAdapter {
    DlgColor adaptee;

    DlgColor_pVSentColor_keyAdapter(DlgColor adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.pVSentColor_keyPressed(e);
    }
}
