/*
 * Routes text changes in the style field to DlgFont.txtFontStyle_textValueChanged, which syncs the
 * style list and refreshes the preview.
 */
package places;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class DlgFont_txtFontStyle_textAdapter implements TextListener {
    DlgFont adaptee;

    DlgFont_txtFontStyle_textAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void textValueChanged(TextEvent e) {
        adaptee.txtFontStyle_textValueChanged(e);
    }
}
