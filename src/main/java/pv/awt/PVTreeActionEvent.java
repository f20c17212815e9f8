/*
 * Carries the id, modifiers and node of a PVTree event, plus a cancel flag that listeners can set
 * with setCancel and read with getCancel.
 */
package pv.awt;

import java.awt.event.ActionEvent;

// PVTree events. The before ones, and those of label editing, double click and dragging, can be
// cancelled by a listener.
public class PVTreeActionEvent extends ActionEvent {
    // The IDs PVTree fires: 50 and 51 before and after select, 52 and 53 begin and end of label
    // editing (modifiers 1 when the text is to be saved), 54 and 55 before and after expand, 56
    // and 57 before and after collapse, 59 node clicked, 60 node double clicked, 61 and 62 before
    // and after a selection change (modifiers 1 when the node is added to the selection, 0 when
    // removed), 63 check box clicked, 66 begin of dragging, 67 drag over (modifiers 1 for a copy,
    // 0 for a move), 68 and 69 before and after drop.

    // The node at issue.
    public transient PVNode m_node;

    // Canceled.
    transient boolean m_cancel = false;

    public PVTreeActionEvent(PVTree tree, int id, int modifiers, PVNode node) {
        // The tree is the event source and the action command is always null.
        super(tree, id, null, modifiers);
        m_node = node;
    }

    // Was a cancel requested?
    public boolean getCancel() {
        return m_cancel;
    }

    // Set cancel flag.
    public void setCancel(boolean cancel) {
        m_cancel = cancel;
    }
}
