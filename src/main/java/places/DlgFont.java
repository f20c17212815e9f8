/*
 * An AWT dialog that lets the user pick a font name, style and size, previews the choice on a
 * read-only sample field, and on confirmation hands the result to the PlacePanel given at
 * construction. Each text field is kept in step with its list: picking a list item copies it into
 * the field, and editing a field selects the matching list item and then rebuilds the preview.
 * Enter in any field, in any list or on OK confirms. Cancel, Enter on Cancel or closing the window
 * only disposes the dialog. The lists are filled before the saved settings are loaded, so those
 * settings can find matching items.
 */
package places;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;

public class DlgFont extends Dialog {
    Panel panel1 = new Panel();
    Label lblFont = new Label();
    Label lblFontStyle = new Label();
    Label lblFontSize = new Label();
    TextField txtFont = new TextField();
    TextField txtFontStyle = new TextField();
    TextField txtFontSize = new TextField();
    List lstFontNames = new List();
    List lstFontStyles = new List();
    List lstFontSize = new List();
    Button butOK = new Button();
    Button butCancel = new Button();
    Label lblSample = new Label();
    TextField txtSampleText = new TextField();
    /**
     * Receives the chosen settings in ok(). It is not called when the dialog is cancelled.
     */
    PlacePanel parent;

    public DlgFont(Frame frame, String title, boolean modal, String FontName, int FontStyle, int FontSize, PlacePanel Parent) {
        super(frame, title, modal);
        // This lets processWindowEvent receive window events even though no WindowListener is
        // registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        parent = Parent;
        // The text listeners match field text against list items, so LoadDefaults must fill the
        // lists before LoadUserSettings sets the fields. Any exception is printed and swallowed,
        // which can leave the dialog only partly built.
        try {
            jbInit();
            LoadDefaults();
            add(panel1);
            pack();
            LoadUserSettings(FontName, FontStyle, FontSize);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        lblFont.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblFont.setText("Font");
        lblFont.setBounds(new Rectangle(8, 9, 51, 14));
        // With a null layout, each component sits exactly at the bounds given here.
        panel1.setLayout(null);
        lblFontStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblFontStyle.setText("Font Style");
        lblFontStyle.setBounds(new Rectangle(140, 9, 76, 14));
        lblFontSize.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblFontSize.setText("Font Size");
        lblFontSize.setBounds(new Rectangle(271, 9, 94, 17));
        txtFont.setText("");
        txtFont.setBounds(new Rectangle(9, 27, 123, 23));
        txtFont.addKeyListener(new DlgFont_txtFont_keyAdapter(this));
        txtFont.addFocusListener(new DlgFont_txtFont_focusAdapter(this));
        txtFont.addTextListener(new DlgFont_txtFont_textAdapter(this));
        txtFontStyle.setText("");
        txtFontStyle.setBounds(new Rectangle(140, 27, 123, 23));
        txtFontStyle.addKeyListener(new DlgFont_txtFontStyle_keyAdapter(this));
        txtFontStyle.addFocusListener(new DlgFont_txtFontStyle_focusAdapter(this));
        txtFontStyle.addTextListener(new DlgFont_txtFontStyle_textAdapter(this));
        txtFontSize.setText("");
        txtFontSize.setBounds(new Rectangle(271, 27, 103, 24));
        txtFontSize.addFocusListener(new DlgFont_txtFontSize_focusAdapter(this));
        txtFontSize.addTextListener(new DlgFont_txtFontSize_textAdapter(this));
        txtFontSize.addKeyListener(new DlgFont_txtFontSize_keyAdapter(this));
        lstFontNames.setBounds(new Rectangle(9, 56, 123, 128));
        lstFontNames.addKeyListener(new DlgFont_lstFontNames_keyAdapter(this));
        lstFontNames.addItemListener(new DlgFont_lstFontNames_itemAdapter(this));
        lstFontStyles.setBounds(new Rectangle(140, 56, 123, 128));
        lstFontStyles.addKeyListener(new DlgFont_lstFontStyles_keyAdapter(this));
        lstFontStyles.addItemListener(new DlgFont_lstFontStyles_itemAdapter(this));
        lstFontSize.setBounds(new Rectangle(271, 56, 103, 128));
        lstFontSize.addKeyListener(new DlgFont_lstFontSize_keyAdapter(this));
        lstFontSize.addItemListener(new DlgFont_lstFontSize_itemAdapter(this));
        butOK.setLabel("OK");
        butOK.setBounds(new Rectangle(384, 27, 103, 24));
        butOK.addKeyListener(new DlgFont_butOK_keyAdapter(this));
        butOK.addActionListener(new DlgFont_butOK_actionAdapter(this));
        butCancel.setLabel("Cancel");
        butCancel.setBounds(new Rectangle(384, 56, 103, 24));
        butCancel.addKeyListener(new DlgFont_butCancel_keyAdapter(this));
        butCancel.addActionListener(new DlgFont_butCancel_actionAdapter(this));
        lblSample.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblSample.setText("Sample");
        lblSample.setBounds(new Rectangle(9, 194, 59, 14));
        // This read-only field is the preview. UpdateDisplay changes only its font.
        txtSampleText.setEditable(false);
        txtSampleText.setEnabled(true);
        txtSampleText.setText("Sample Text");
        txtSampleText.setBounds(new Rectangle(77, 194, 182, 39));
        panel1.add(lblFont, null);
        panel1.add(txtFont, null);
        panel1.add(lblFontStyle, null);
        panel1.add(lblFontSize, null);
        panel1.add(lstFontNames, null);
        panel1.add(lstFontStyles, null);
        panel1.add(txtFontStyle, null);
        panel1.add(txtFontSize, null);
        panel1.add(lstFontSize, null);
        panel1.add(butOK, null);
        panel1.add(butCancel, null);
        panel1.add(txtSampleText, null);
        panel1.add(lblSample, null);
    }

    //Overridden so the dialog is cancelled when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        // The close event still reaches the superclass after cancel() has disposed the dialog.
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    void ok() {
        // An empty size field, or one that is not a number, keeps the preview's current size. Any
        // size above 100 falls back to 12.
        int intFontSize;
        if (txtFontSize.getText().length() == 0) {
            intFontSize = txtSampleText.getFont().getSize();
        } else {
            try {
                intFontSize = Integer.parseInt(txtFontSize.getText());
            } catch (NumberFormatException ex) {
                intFontSize = txtSampleText.getFont().getSize();
            }
            // Only a parsed number is capped: 150 becomes 12, while 0 or a negative number passes
            // through as typed.
            if (intFontSize > 100) {
                intFontSize = 12;
            }
        }
        // The name comes from the list selection, not the name field, so typed text that matches
        // no item has no effect. The style is the list index, and the order Regular, Bold, Italic,
        // Bold Italic lines up with Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC (0 to 3).
        parent.getUpdatedFontSettings(lstFontNames.getSelectedItem(), lstFontStyles.getSelectedIndex(), intFontSize);
        dispose();
    }

    void LoadDefaults() {
        String[] fontNames;
        int i;
        // The names come from the toolkit. The first one is selected so that a name is chosen
        // before any user input.
        fontNames = Toolkit.getDefaultToolkit().getFontList();
        for (i = 0; i < fontNames.length; i++) {
            lstFontNames.add(fontNames[i]);
        }
        lstFontNames.select(0);
        // Keep this order, because the selected index is used directly as the Font style value.
        lstFontStyles.add("Regular");
        lstFontStyles.add("Bold");
        lstFontStyles.add("Italic");
        lstFontStyles.add("Bold Italic");
        lstFontStyles.select(0);
        // The step of two gives the even sizes 8, 10, ... 32, which makes thirteen entries.
        for (i = 8; i < 34; i++, i++)  {
            lstFontSize.add(String.valueOf(i));
        }
        lstFontSize.select(0);
    }

    void LoadUserSettings(String FontName, int FontStyle, int FontSize) {
        txtFont.setText(FontName);
        // FontStyle is used as a list index, so it must be 0 to 3. The style field then shows that
        // item's label.
        lstFontStyles.select(FontStyle);
        txtFontStyle.setText(lstFontStyles.getSelectedItem());
        // A size such as 12 that is in the list gets selected by the text listener. A size such as
        // 13 shows only in the field.
        txtFontSize.setText(String.valueOf(FontSize));
    }

    /**
     * This rebuilds the preview font from the list selections and the size field. An empty size
     * field, or one that is not a number, keeps the current preview size.
     */
    void UpdateDisplay() {
        // Unlike ok(), this applies no upper cap, so a typed 150 previews at 150 even though ok()
        // would send 12.
        int intFontSize;
        if (txtFontSize.getText().length() == 0) {
            intFontSize = txtSampleText.getFont().getSize();
        } else {
            try {
                intFontSize = Integer.parseInt(txtFontSize.getText());
            } catch (NumberFormatException ex) {
                intFontSize = txtSampleText.getFont().getSize();
            }
        }
        // Name and style come from the list selections, and size comes from the field.
        txtSampleText.setFont(new Font(lstFontNames.getSelectedItem(), lstFontStyles.getSelectedIndex(), intFontSize));
    }

    void txtFontSize_keyPressed(KeyEvent e)  {
        // Enter confirms the dialog.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
            return;
        }
        if ( e.getKeyCode() == KeyEvent.VK_BACK_SPACE | e.getKeyCode() == KeyEvent.VK_END | e.getKeyCode() == KeyEvent.VK_HOME | e.getKeyCode() == KeyEvent.VK_LEFT | e.getKeyCode() == KeyEvent.VK_RIGHT | e.getKeyCode() == KeyEvent.VK_DELETE) return;
        // Key codes 96 through 105 also pass through without being consumed.
        if (e.getKeyCode() > 95 & e.getKeyCode() < 106) return;
        // The top-row digits pass too. Every other key is consumed, so it is never
        // typed.
        if (e.getKeyCode() < KeyEvent.VK_0 | e.getKeyCode() > KeyEvent.VK_9)  {
            e.consume();
        }
    }

    void txtFont_textValueChanged(TextEvent e) {
        int i;
        // The loop has no break, so every item is compared and, with duplicate names, the last
        // match wins. Matching ignores case and surrounding spaces, so " serif " selects Serif.
        // List.select raises no ItemEvent, so this does not loop back into
        // lstFontNames_itemStateChanged.
        for (i = 0; i < lstFontNames.getItemCount(); i++) {
            if (txtFont.getText().trim().toLowerCase().equals(lstFontNames.getItem(i).trim().toLowerCase())) {
                lstFontNames.select(i);
            }
        }
        // The preview is rebuilt even when nothing matched, in which case the previous list choice
        // is kept.
        UpdateDisplay();
    }

    void txtFontStyle_textValueChanged(TextEvent e)  {
        int i;
        for (i = 0; i < lstFontStyles.getItemCount(); i++) {
            if (txtFontStyle.getText().trim().toLowerCase().equals(lstFontStyles.getItem(i).trim().toLowerCase())) {
                lstFontStyles.select(i);
            }
        }
        UpdateDisplay();
    }

    void txtFontSize_textValueChanged(TextEvent e)  {
        int i;
        // Typing 13 matches no entry, so the list keeps its old selection, yet UpdateDisplay still
        // previews at 13 because the size is read from the field.
        for (i = 0; i < lstFontSize.getItemCount(); i++) {
            if (txtFontSize.getText().trim().toLowerCase().equals(lstFontSize.getItem(i).trim().toLowerCase())) {
                lstFontSize.select(i);
            }
        }
        UpdateDisplay();
    }

    void lstFontNames_itemStateChanged(ItemEvent e)  {
        // Copying the item into the field lets the field's text listener reselect it and refresh
        // the preview.
        txtFont.setText(lstFontNames.getSelectedItem());
    }

    void lstFontStyles_itemStateChanged(ItemEvent e) {
        txtFontStyle.setText(lstFontStyles.getSelectedItem());
    }

    void lstFontSize_itemStateChanged(ItemEvent e) {
        txtFontSize.setText(lstFontSize.getSelectedItem());
    }

    void butCancel_actionPerformed(ActionEvent e) {
        cancel();
    }

    void butOK_actionPerformed(ActionEvent e) {
        ok();
    }

    void txtFont_focusGained(FocusEvent e) {
        // Selecting all the text on focus means new typing replaces the old value.
        txtFont.setSelectionStart(0);
        txtFont.setSelectionEnd(txtFont.getText().length());
    }

    void txtFontStyle_focusGained(FocusEvent e)  {
        txtFontStyle.setSelectionStart(0);
        txtFontStyle.setSelectionEnd(txtFontStyle.getText().length());
    }

    void txtFontSize_focusGained(FocusEvent e) {
        txtFontSize.setSelectionStart(0);
        txtFontSize.setSelectionEnd(txtFontSize.getText().length());
    }

    void butOK_keyPressed(KeyEvent e) {
        // Enter on OK confirms, the same as clicking the button.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
        }
    }

    void butCancel_keyPressed(KeyEvent e) {
        // Enter on Cancel discards the choices, the same as clicking the button.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            cancel();
        }
    }

    void lstFontSize_keyPressed(KeyEvent e) {
        // Enter in any list or field confirms with whatever is currently selected.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
        }
    }

    void lstFontStyles_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
        }
    }

    void lstFontNames_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
        }
    }

    void txtFontStyle_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
        }
    }

    void txtFont_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            ok();
        }
    }
}
