/*
 * Routes selection changes in the size list to DlgFont.lstFontSize_itemStateChanged, which copies
 * the chosen size into txtFontSize.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgFont_lstFontSize_itemAdapter implements ItemListener {
    DlgFont adaptee;

    DlgFont_lstFontSize_itemAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.lstFontSize_itemStateChanged(e);
    }
}
