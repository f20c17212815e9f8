/*
 * Routes focus gains on the font name field to DlgFont.txtFont_focusGained, which selects all of
 * its text.
 */
package places;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgFont_txtFont_focusAdapter extends FocusAdapter {
    DlgFont adaptee;

    DlgFont_txtFont_focusAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.txtFont_focusGained(e);
    }
}
