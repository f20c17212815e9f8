package pv.awt;

import java.awt.event.ActionEvent;

// PVTree events. The BEFORE_ ones, and those of label editing, double click and dragging, can be
// cancelled by a listener.
public class PVTreeActionEvent extends ActionEvent {
    // Action IDs.
    public final static int BEFORE_SELECT = 50;
    public final static int AFTER_SELECT = 51;
    public final static int BEGIN_LABEL_EDIT = 52;
    // The modifiers are 1 when the text is to be saved.
    public final static int END_LABEL_EDIT = 53;
    public final static int BEFORE_EXPAND = 54;
    public final static int AFTER_EXPAND = 55;
    public final static int BEFORE_COLLAPSE = 56;
    public final static int AFTER_COLLAPSE = 57;
    public final static int NODE_CLICKED = 59;
    public final static int NODE_DBLCLICKED = 60;
    // The modifiers are 1 when the node is added to the selection, 0 when removed.
    public final static int BEFORE_SELECTION_CHANGE = 61;
    public final static int AFTER_SELECTION_CHANGE = 62;
    public final static int CHECKBOX_CLICKED = 63;
    public final static int BEGIN_DRAG = 66;
    // The modifiers are 1 for a copy, 0 for a move.
    public final static int DRAG_OVER = 67;
    public final static int BEFORE_DROP = 68;
    public final static int AFTER_DROP = 69;

    // The node at issue.
    public transient PVNode m_node;

    // Canceled.
    transient boolean m_cancel = false;

    public PVTreeActionEvent(PVTree tree, int id, int modifiers, PVNode node) {
        super(tree, id, null, modifiers);
        m_node = node;
    }

    // Was a cancel requested?
    public boolean getCancel() {
        return m_cancel;
    }

    public PVNode getNode() {
        return m_node;
    }

    // Set cancel flag.
    public void setCancel(boolean cancel) {
        m_cancel = cancel;
    }
}
