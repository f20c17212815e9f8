/*
 * Routes focus gains on the style field to DlgFont.txtFontStyle_focusGained, which selects all of
 * its text so typing replaces it.
 */
package places;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgFont_txtFontStyle_focusAdapter extends FocusAdapter {
    DlgFont adaptee;

    DlgFont_txtFontStyle_focusAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.txtFontStyle_focusGained(e);
    }
}
