/*
 * Routes key presses in the style list to DlgFont.lstFontStyles_keyPressed, where Enter confirms
 * the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_lstFontStyles_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_lstFontStyles_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.lstFontStyles_keyPressed(e);
    }
}
