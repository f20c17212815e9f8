/*
 * A find dialog that searches the rows of a TableMerger. The user types text, chooses Up or Down,
 * and sets whether case matters. Find Next walks the rows from the current selection in that
 * direction, then selects and scrolls to the first row whose row string contains the text. If no
 * row matches, a separate modal message box appears. Every button, checkbox and the text field
 * reaches the handler methods here through small adapter classes, and each handler either runs
 * Search or disposes the dialog.
 */
package places;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DlgSearch extends Dialog
{
    Panel panel = new Panel();
    Label lblFindWhat = new Label();
    Label lblDirection = new Label();
    TextField txtFindText = new TextField();
    Button butFindNext = new Button();
    Button butCancel = new Button();
    /**
     * Putting Up and Down in one group makes them mutually exclusive radio buttons, and jbInit
     * checks Down so a new dialog searches downward.
     */
    CheckboxGroup chkboxGroupDirection = new CheckboxGroup();
    Checkbox chkUp = new Checkbox();
    Checkbox chkDown = new Checkbox();
    Checkbox chkMatchCase = new Checkbox();
    /**
     * Search reads rows through this table's model. Of the constructors, only the TableMerger one
     * sets it, and Search reads it before its try block.
     */
    TableMerger table;

    public DlgSearch(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        // Enabling window events lets processWindowEvent receive WINDOW_CLOSING without a
        // registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // The components must be placed on the panel before the panel is added and the dialog
            // packed. Any exception here is only printed.
            jbInit();
            this.add(panel);
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public DlgSearch(Frame parent)
    {
        this(parent, "", false);
    }

    public DlgSearch(Frame parent, boolean modal)
    {
        this(parent, "", modal);
    }

    public DlgSearch(Frame parent, String title, TableMerger table)
    {
        this(parent, title, true);
        this.table = table;
    }

    private void jbInit() throws Exception
    {
        // With no layout manager, each component keeps the pixel bounds set below.
        panel.setLayout(null);
        chkUp.setCheckboxGroup(chkboxGroupDirection);
        chkDown.setCheckboxGroup(chkboxGroupDirection);
        chkUp.setBounds(new Rectangle(192, 58, 45, 23));
        chkUp.addKeyListener(new DlgSearch_chkUp_keyAdapter(this));
        chkDown.setBounds(new Rectangle(239, 58, 58, 23));
        chkDown.addKeyListener(new DlgSearch_chkDown_keyAdapter(this));
        lblDirection.setBounds(new Rectangle(192, 36, 58, 23));
        butFindNext.setBounds(new Rectangle(311, 8, 109, 23));
        butFindNext.addKeyListener(new DlgSearch_butFindNext_keyAdapter(this));
        butFindNext.addActionListener(new DlgSearch_butFindNext_actionAdapter(this));
        butCancel.setBounds(new Rectangle(311, 36, 109, 23));
        butCancel.addKeyListener(new DlgSearch_butCancel_keyAdapter(this));
        butCancel.addActionListener(new DlgSearch_butCancel_actionAdapter(this));
        txtFindText.setBounds(new Rectangle(80, 8, 220, 23));
        txtFindText.addFocusListener(new DlgSearch_txtFindText_focusAdapter(this));
        txtFindText.addKeyListener(new DlgSearch_txtFindText_keyAdapter(this));
        lblFindWhat.setBounds(new Rectangle(7, 8, 65, 23));
        chkMatchCase.setBounds(new Rectangle(10, 58, 109, 23));
        chkMatchCase.addKeyListener(new DlgSearch_chkMatchCase_keyAdapter(this));
        lblFindWhat.setText("Find What:");
        lblDirection.setText("Direction");
        txtFindText.setText("");
        butFindNext.setLabel("Find Next");
        butCancel.setLabel("Cancel");
        chkUp.setLabel("Up");
        chkDown.setLabel("Down");
        chkMatchCase.setLabel("Match Case");
        chkDown.setState(true);
        panel.add(lblFindWhat, null);
        panel.add(txtFindText, null);
        panel.add(chkMatchCase, null);
        panel.add(chkUp, null);
        panel.add(lblDirection, null);
        panel.add(chkDown, null);
        panel.add(butFindNext, null);
        panel.add(butCancel, null);
    }

    /**
     * Scans one row at a time from the selected row in the chosen direction and compares each
     * row's getRowString with the typed text, lowercasing both unless Match Case is checked. The
     * first hit replaces the selection and becomes the first visible row. Example: with 10 rows
     * and row 3 selected, Down scans rows 4 to 9, while with nothing selected (-1) Down starts at
     * row 0. An empty search text matches the next row, because indexOf of an empty string is 0.
     */
    private void Search()
    {
        // Stays -1 when no row is scanned or none matches, which triggers the message box. The
        // break keeps a hit's value from being overwritten.
        int tmpIndexPos=-1;
        int tmpCurrentIndexPosition = table.getSelectedRow();
        try
        {
            // Searching up with no selection starts below the last row
            if (tmpCurrentIndexPosition == -1 && chkUp.getState())
                tmpCurrentIndexPosition = table.m_model.getRowCount();
            if (chkDown.getState())
            {
                for (int i = tmpCurrentIndexPosition+1;i < table.m_model.getRowCount();i++)
                {
                    if (chkMatchCase.getState())
                        tmpIndexPos = table.m_model.getRowString(i).indexOf(txtFindText.getText());
                    else
                        tmpIndexPos = table.m_model.getRowString(i).toLowerCase().indexOf(txtFindText.getText().toLowerCase());
                    if (tmpIndexPos >= 0)
                    {
                        // The old selection is cleared first, so only the found row stays
                        // selected.
                        table.unselectRow(table.getSelectedRow());
                        table.selectRow(i);
                        table.setFirstVisibleRowIndex(i);
                        break;
                    }
                }
            }
            else
            {
                // Example: with 10 rows, nothing selected and Up chosen, the start was raised to
                // 10 above, so this loop begins at row 9. With row 0 selected, it scans nothing.
                for (int i = tmpCurrentIndexPosition-1;i >= 0;i--)
                {
                    if (chkMatchCase.getState())
                        tmpIndexPos = table.m_model.getRowString(i).indexOf(txtFindText.getText());
                    else
                        tmpIndexPos = table.m_model.getRowString(i).toLowerCase().indexOf(txtFindText.getText().toLowerCase());
                    if (tmpIndexPos >= 0)
                    {
                        table.unselectRow(table.getSelectedRow());
                        table.selectRow(i);
                        table.setFirstVisibleRowIndex(i);
                        break;
                    }
                }
            }
            if (tmpIndexPos == -1)
              showMessage();
        }
        catch (Exception e) { }
    }
    /**
     * Shows a fixed-size modal box saying the text was not found. Its owner is a throwaway Frame,
     * which is disposed once show returns after the box closes.
     */
    private void showMessage()
    {
        try
        {
            DlgChatMonitorStatus tmpDlg = new DlgChatMonitorStatus(new java.awt.Frame(), "Instant Team Session", true);
            tmpDlg.setSize(250,120);
            // Centres the box by halving the screen space left around the 250 by 120 dialog. For
            // example, a 1280 by 1024 screen gives (515, 452).
            tmpDlg.setLocation((java.awt.Toolkit.getDefaultToolkit().getScreenSize().width - 250) / 2, (java.awt.Toolkit.getDefaultToolkit().getScreenSize().height - 120) / 2);
            tmpDlg.setResizable(false);
            tmpDlg.setStatus("Cannot find specified text.");
            tmpDlg.show();
            tmpDlg.getOwner().dispose();
        }
        catch(Exception e){}
    }

    //Overridden so the dialog is disposed when the window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            this.cancel();
        }
        // The superclass still handles the event after disposal, so any registered window
        // listeners are notified.
        super.processWindowEvent(e);
    }

    void cancel()
    {
        dispose();
    }

    void butFindNext_actionPerformed(ActionEvent e)
    {
        this.Search();
    }

    void butCancel_actionPerformed(ActionEvent e)
    {
        this.cancel();
    }

    /**
     * Enter here runs a search, as it does on Find Next, Match Case and both direction boxes.
     */
    void txtFindText_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            this.Search();
        }
    }

    void butFindNext_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            this.Search();
        }
    }

    /**
     * Enter on Cancel closes the dialog instead of searching.
     */
    void butCancel_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            this.cancel();
        }
    }

    void chkMatchCase_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            this.Search();
        }
    }

    /**
     * Right arrow moves the choice to Down and focuses it, mirroring Left in chkDown_keyPressed,
     * so the arrow keys switch the radio pair.
     */
    void chkUp_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            this.Search();
        }
        else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT)
        {
            chkDown.setState(true);
            chkDown.requestFocus();
        }
    }

    void chkDown_keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            this.Search();
        }
        else if (e.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT)
        {
            chkUp.setState(true);
            chkUp.requestFocus();
        }
    }

    /**
     * Selecting all the text on focus lets a new query overwrite the previous one as the user
     * types.
     */
    void txtFindText_focusGained(FocusEvent e)
    {
        txtFindText.setSelectionStart(0);
        txtFindText.setSelectionEnd(txtFindText.getText().length());        
    }
}
