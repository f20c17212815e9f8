/*
 * Routes key presses in the size field to DlgFont.txtFontSize_keyPressed, which confirms on Enter
 * and consumes non-digit keys.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_txtFontSize_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_txtFontSize_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.txtFontSize_keyPressed(e);
    }
}
