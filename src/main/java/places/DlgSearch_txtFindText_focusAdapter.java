/*
 * Forwards focus gains on the search field to DlgSearch.txtFindText_focusGained, which selects the
 * field's whole text.
 */
package places;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DlgSearch_txtFindText_focusAdapter extends FocusAdapter
{
    DlgSearch adaptee;

    DlgSearch_txtFindText_focusAdapter(DlgSearch adaptee)
    {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e)
    {
        adaptee.txtFindText_focusGained(e);
    }
}
