/*
 * A small dialog for editing one status message. Callers preload the field with
 * SetStatusDescription, which also selects the text so typing replaces it, and read the value back
 * trimmed through GetStatusDescription. Enter in the field, Enter on OK, clicking OK and closing
 * the window all just dispose the dialog, and none of these paths tells confirming apart from
 * cancelling.
 */
package places;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DlgStatusDescription extends Dialog
{
    Panel panel = new Panel();
    Label lblHeader = new Label();
    TextField txtStatusDescription = new TextField();
    Button btnok = new Button();

    public DlgStatusDescription(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
            this.add(panel);            
            txtStatusDescription.requestFocus();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public DlgStatusDescription(Frame parent)
    {
        this(parent, "", false);
    }

    public DlgStatusDescription(Frame parent, boolean modal)
    {
        this(parent, "", modal);
    }

    public DlgStatusDescription(Frame parent, String title)
    {
        this(parent, title, false);
    }

    private void jbInit() throws Exception
    {
        lblHeader.setText("Current Status Message");
        lblHeader.setBounds(new Rectangle(7, 13, 211, 19));
        // With a null layout, the pixel bounds given to each component fix where it appears.
        panel.setLayout(null);
        txtStatusDescription.setText("");
        txtStatusDescription.setBounds(new Rectangle(7, 36, 269, 21));
        txtStatusDescription.addKeyListener(new DlgStatusDescription_txtStatusDescription_keyAdapter(this));
        btnok.setLabel("OK");
        btnok.setBounds(new Rectangle(169, 61, 107, 23));
        btnok.addKeyListener(new DlgStatusDescription_btnok_keyAdapter(this));
        btnok.addActionListener(new DlgStatusDescription_btnok_actionAdapter(this));
        panel.add(lblHeader, null);
        panel.add(txtStatusDescription, null);
        panel.add(btnok, null);
    }

    //Overridden so the dialog is disposed when the window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            this.cancel();
        }
        // The superclass still runs after disposal, so window listeners get the closing event.
        super.processWindowEvent(e);
    }

    void cancel()
    {
        dispose();
    }

    /**
     * Enter in the field closes the dialog the same way OK does.
     */
    void txtStatusDescription_keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            this.dispose();
    }

    void btnok_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    void btnok_keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            this.dispose();
    }

    /**
     * Trimming drops leading and trailing whitespace, so a field holding only spaces returns an
     * empty string.
     */
    public String GetStatusDescription()
    {
        return txtStatusDescription.getText().trim();
    }

    /**
     * Selecting the whole preloaded text lets the user replace it in one go.
     */
    public void SetStatusDescription(String CurrentStatus)
    {
        txtStatusDescription.setText(CurrentStatus);
        txtStatusDescription.setSelectionStart(0);
        txtStatusDescription.setSelectionEnd(txtStatusDescription.getText().length());                
    }
}
