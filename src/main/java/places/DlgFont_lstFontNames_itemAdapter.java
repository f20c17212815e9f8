/*
 * Routes selection changes in the font name list to DlgFont.lstFontNames_itemStateChanged, which
 * copies the chosen name into txtFont.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgFont_lstFontNames_itemAdapter implements ItemListener {
    DlgFont adaptee;

    DlgFont_lstFontNames_itemAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.lstFontNames_itemStateChanged(e);
    }
}
