/*
 * Routes focus gains on the size field to DlgFont.txtFontSize_focusGained, which selects all of
 * its text.
 */
package places;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgFont_txtFontSize_focusAdapter extends FocusAdapter {
    DlgFont adaptee;

    DlgFont_txtFontSize_focusAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.txtFontSize_focusGained(e);
    }
}
