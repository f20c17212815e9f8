/*
 * Routes key presses in the style field to DlgFont.txtFontStyle_keyPressed, where Enter confirms
 * the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_txtFontStyle_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_txtFontStyle_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.txtFontStyle_keyPressed(e);
    }
}
