/*
 * Routes selection changes in the style list to DlgFont.lstFontStyles_itemStateChanged, which
 * copies the chosen label into txtFontStyle.
 */
package places;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DlgFont_lstFontStyles_itemAdapter implements ItemListener {
    DlgFont adaptee;

    DlgFont_lstFontStyles_itemAdapter(DlgFont adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.lstFontStyles_itemStateChanged(e);
    }
}
