/*
 * Routes text changes in the size field to DlgFont.txtFontSize_textValueChanged, which syncs the
 * size list and refreshes the preview.
 */
package places;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class DlgFont_txtFontSize_textAdapter implements TextListener {
    DlgFont adaptee;

    DlgFont_txtFontSize_textAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void textValueChanged(TextEvent e) {
        adaptee.txtFontSize_textValueChanged(e);
    }
}
