/*
 * Routes key presses on the OK button to DlgFont.butOK_keyPressed, where Enter confirms the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_butOK_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_butOK_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.butOK_keyPressed(e);
    }
}
