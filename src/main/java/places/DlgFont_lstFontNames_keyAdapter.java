/*
 * Routes key presses in the font name list to DlgFont.lstFontNames_keyPressed, where Enter
 * confirms the dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_lstFontNames_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_lstFontNames_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.lstFontNames_keyPressed(e);
    }
}
