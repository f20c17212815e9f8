/*
 * Routes key presses in the size list to DlgFont.lstFontSize_keyPressed, where Enter confirms the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_lstFontSize_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_lstFontSize_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.lstFontSize_keyPressed(e);
    }
}
