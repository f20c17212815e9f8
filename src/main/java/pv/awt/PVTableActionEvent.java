package pv.awt;

import java.awt.Component;
import java.awt.event.ActionEvent;

// PVTable events.
public class PVTableActionEvent extends ActionEvent {
    // Action IDs.
    public final static int CHECKBOX_CLICKED = 0xFF000001;
    /**
     * Every ID has 0xFF in its top byte, so all are negative and never collide with AWT's positive
     * event IDs such as ACTION_PERFORMED.
     */
    public final static int BUTTON_CLICKED = 0xFF000000;
    public final static int AFTER_LAYOUT = 0xFF00003F;
    public final static int CELL_CLICKED = 0xFF000009;
    public final static int CELL_DBLCLICKED = 0xFF00000A;
    public final static int END_CELL_EDIT = 0xFF000008;
    public final static int BEGIN_CELL_EDIT = 0xFF000007;
    public final static int GOT_CELL_FOCUS = 0xFF000005;
    public final static int LOST_CELL_FOCUS = 0xFF000006;
    public final static int COLUMNHEADER_CLICKED = 0xFF00000B;
    public final static int ROWLABEL_CLICKED = 0xFF00000C;
    public final static int CORNER_CLICKED = 0xFF00000D;
    public final static int GET_COMPONENT_TEXT = 0xFF00000E;
    public final static int SET_COMPONENT_TEXT = 0xFF00000F;
    public final static int AFTER_END_EDIT = 0xFF00002F;
    public final static int COLUMN_WIDTHS = 0xFF00004F;
    public final static int SELECTION = 0xFF00001F;
    public final static int LINK_CLICKED = 0xFF000050;
    
    // The row and columns at issue.
    public transient int row = 0;
    /**
     * Transient fields are not serialized, so a deserialized event has row and col 0 and null
     * value and component.
     */
    public transient int col = 0;

    // Value of the cell at (r,c), or its text.
    public transient Object m_value;

    // The component used to edit (if any).
    public transient Component m_comp;

    // Canceled.
    transient boolean m_cancel = false;

    // Main constructor.
    public PVTableActionEvent(Component table, int id, int r, int c, Object value) {
        // The action command is always null. A null table makes the superclass throw
        // IllegalArgumentException.
        super(table, id, null);
        row=r; col=c; m_value=value;
    }

    // Was a cancel requested?
    public boolean getCancel() {
        return m_cancel;
    }

    // Return the cell at (row,column).
    public PVCell getCell() {
        // The source must be a PVTable. The constructor accepts any Component, but this cast
        // throws ClassCastException otherwise. The table returns the row's own cell, made on
        // demand, and null outside the table.
        return ((PVTable)this.getSource()).getCell(row, col);
    }

    // Get value of cell value or text.
    public Object getCellValue() {
        return m_value;
    }

    // Retrieve the editing component
    public Component getEditingComponent() {
        return m_comp;
    }
    
    // Alternative accessor methods.
    public String getString() {
        // Never returns null: a null value gives "".
        return (m_value==null) ? "" : m_value.toString();
    }

    // Set cancel flag.
    public void setCancel(boolean cancel) {
        m_cancel=cancel;
    }

    // If you want to use your own component to edit,
    // set it here with this method passing the component.
    public void setEditingComponent(Component comp) {
        m_comp = comp;
    }

    // Alternative accessor methods.
    public void setString(Object value) {
        this.m_value = value;
    }
}
