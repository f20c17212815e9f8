/*
 * Routes key presses on the Cancel button to DlgFont.butCancel_keyPressed, where Enter cancels the
 * dialog.
 */
package places;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DlgFont_butCancel_keyAdapter extends KeyAdapter {
    DlgFont adaptee;

    DlgFont_butCancel_keyAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.butCancel_keyPressed(e);
    }
}
