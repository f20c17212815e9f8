/*
 * Dialog that edits table layout options and shows the result on a live sample table. The
 * constructor copies the caller's colors, font and layout flags into an embedded TablePanel and
 * fills it with four sample records. It then builds the controls and sets them to the starting
 * values. Each checkbox change, spinner change, OK focus or window opening rebuilds the sample
 * date pattern from the Hide Date and Hide Time boxes and pushes every layout setting to the
 * preview. OK hands the chosen flags and name column width back to the PlacePanel and closes;
 * Cancel, or closing the window, only disposes.
 */
package places;

import com.cydevia.awt.spinner.AWTSpinner;
import com.cydevia.awt.spinner.ValueChangedEvent;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DlgLayout extends Dialog implements TableConstants
{
  Panel panel1 = new Panel();
  Checkbox chkHideDate = new Checkbox();
  Checkbox chkHideTime = new Checkbox();
  Checkbox chkHideEvents = new Checkbox();
  Checkbox chkWrapText = new Checkbox();
  Checkbox chkDisplayInitials = new Checkbox();
  AWTSpinner awtSpinner = new AWTSpinner();
  Button butOK = new Button();
  Button butCancel = new Button();
  Label lblSample = new Label();
  Label lblSpinner = new Label("Set name column width to");
  /**
   * Preview table owned by this dialog; it is built from the parent panel but only ever holds the
   * sample records added here.
   */
  TablePanel tablePanel;

  Font font = new Font("Dialog", Font.PLAIN, 12);
  /**
   * These color fields hold the caller's colors, and AddSampleText reads them, so the constructor
   * must assign them before adding the samples.
   */
  Color ArchivedTextColor = Color.gray;
  Color SentTextColor = Color.blue;
  Color ReceivedTextColor = Color.black;
  Color EventTextColor = Color.red;
  Color TableBackgroundColor = Color.white;

  /**
   * Stays null until UpdateDateFormat first runs, and is replaced on every refresh rather than
   * edited.
   */
  SimpleDateFormat SampleDateFormat;

  PlacePanel parent;

  public DlgLayout(Frame frame, String title, boolean modal,
                   boolean HideDate, boolean HideTime, boolean HideEvents,
                   boolean WrapText, boolean DisplayInitials,
                   int NameColumnWidth,
                   Color ArchivedColor, Color SentColor, Color ReceivedColor,
                   Color EventColor, Color BackColor, Font fnt,
                   SimpleDateFormat dateFormat, PlacePanel placePanel)
  {
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    parent = placePanel;

    ArchivedTextColor = ArchivedColor;
    SentTextColor = SentColor;
    ReceivedTextColor = ReceivedColor;
    EventTextColor = EventColor;
    TableBackgroundColor = BackColor;
    font = fnt;

    // Order matters: the table is cleared and given font, colors and layout before the samples are
    // added, so the records pick up the right settings.
    tablePanel = new TablePanel(parent);
    tablePanel.ResetTableData();
    tablePanel.setFontSettings(font);
    tablePanel.setColorSettings(ArchivedColor, SentColor, ReceivedColor,
                               EventColor, BackColor);
    tablePanel.setLayoutSettings(dateFormat,
                      HideEvents,
                      DisplayInitials,
                      WrapText,
                      HideDate, HideTime, NameColumnWidth);
    tablePanel.ResetTable();

    AddSampleText();

    // Preview mode is switched on only after the sample records are in the table.
    tablePanel.IsPreviewMode(true);

    try
    {
      jbInit();

      add(panel1);

      // Setting checkbox states in code fires no item events, so these lines do not refresh the
      // preview; the explicit UpdateSampleDisplay call below does.
      chkHideDate.setState(HideDate);
      chkHideTime.setState(HideTime);
      chkHideEvents.setState(HideEvents);
      chkWrapText.setState(WrapText);
      chkDisplayInitials.setState(DisplayInitials);
      awtSpinner.setCurrent(NameColumnWidth);

      pack();

      // Giving OK the focus also triggers butOK_focusGained, which refreshes the preview as well.
      butOK.requestFocus();

      UpdateSampleDisplay();
    }
    catch (Exception ex)
    {
      // A failure anywhere in setup is only printed, which can leave the dialog partly built but
      // still returned to the caller.
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    chkHideDate.setLabel("Hide Date");
    chkHideDate.setBounds(new Rectangle(13, 17, 88, 22));
    chkHideDate.addKeyListener(new DlgLayout_chkHideDate_keyAdapter(this));
    chkHideDate.addItemListener(new DlgLayout_chkHideDate_itemAdapter(this));
    // With a null layout, each component appears only where its own setBounds puts it; a component
    // without bounds would have zero size.
    panel1.setLayout(null);
    chkHideTime.setLabel("Hide Time");
    chkHideTime.setBounds(new Rectangle(13, 38, 88, 22));
    chkHideTime.addKeyListener(new DlgLayout_chkHideTime_keyAdapter(this));
    chkHideTime.addItemListener(new DlgLayout_chkHideTime_itemAdapter(this));
    chkHideEvents.setLabel("Hide Events");
    chkHideEvents.setBounds(new Rectangle(13, 59, 88, 22));
    chkHideEvents.addKeyListener(new DlgLayout_chkHideEvents_keyAdapter(this));
    chkHideEvents.addItemListener(new DlgLayout_chkHideEvents_itemAdapter(this));
    chkWrapText.setLabel("Wrap text below name, date and time");
    chkWrapText.setBounds(new Rectangle(117, 38, 240, 22));
    chkWrapText.addKeyListener(new DlgLayout_chkWrapText_keyAdapter(this));
    chkWrapText.addItemListener(new DlgLayout_chkWrapText_itemAdapter(this));
    chkDisplayInitials.setLabel("Display Initials in place of Full Name");
    chkDisplayInitials.setBounds(new Rectangle(117, 19, 230, 18));
    chkDisplayInitials.addKeyListener(new DlgLayout_chkDisplayInitials_keyAdapter(this));
    chkDisplayInitials.addItemListener(new DlgLayout_chkDisplayInitials_itemAdapter(this));
    lblSpinner.setFont(new Font("Dialog", Font.PLAIN, 12));
    lblSpinner.setBounds(new Rectangle(117, 60, 150, 20));
    awtSpinner.setLicenseKey("YOUR_AWTSPINNER_LICENSE_KEY");
    awtSpinner.setBounds(new Rectangle(270, 61, 49, 21));
    awtSpinner.setCirculating(true);
    // Width is limited to 1 to 200 in steps of 1; callers cast the spinner's double to int, so
    // 45.0 becomes 45.
    awtSpinner.setMinimum(1.0);
    awtSpinner.setMaximum(200.0);
    awtSpinner.setIncrement(1.0);
    awtSpinner.setEditable(true);
    awtSpinner.setArrowBackground(SystemColor.control);
    awtSpinner.addKeyListener(new DlgLayout_awtSpinner_keyAdapter(this));
    awtSpinner.addValueChangedListener(new DlgLayout_awtSpinner_valueChangedAdapter(this));
    butOK.setLabel("OK");
    butOK.setBounds(new Rectangle(368, 21, 109, 23));
    butOK.addFocusListener(new DlgLayout_butOK_focusAdapter(this));
    butOK.addKeyListener(new DlgLayout_butOK_keyAdapter(this));
    butOK.addActionListener(new DlgLayout_butOK_actionAdapter(this));
    butCancel.setLabel("Cancel");
    butCancel.setBounds(new Rectangle(368, 49, 109, 23));
    butCancel.addKeyListener(new DlgLayout_butCancel_keyAdapter(this));
    butCancel.addActionListener(new DlgLayout_butCancel_actionAdapter(this));
    lblSample.setText("Sample");
    lblSample.setBounds(new Rectangle(13, 97, 59, 23));
    tablePanel.setBounds(new Rectangle(13, 123, 462, 103));
    // This listener lets the preview refresh once the window is actually open.
    addWindowListener(new DlgLayout_this_windowAdapter(this));
    panel1.add(chkHideDate, null);
    panel1.add(chkHideTime, null);
    panel1.add(chkHideEvents, null);
    panel1.add(chkDisplayInitials, null);
    panel1.add(chkWrapText, null);
    panel1.add(lblSpinner, null);
    panel1.add(awtSpinner, null);
    panel1.add(butOK, null);
    panel1.add(lblSample, null);
    panel1.add(butCancel, null);
    panel1.add(tablePanel, null);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // Closing the window is handled like Cancel, and super still runs so the registered window
    // listeners receive the event.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();

    super.processWindowEvent(e);
  }

  void cancel()
  {
    dispose();
  }

  void ok()
  {
    // Only the five flags and the name column width go back to the parent; colors and font cannot
    // be changed in this dialog.
    parent.getUpdatedLayoutSettings(chkHideDate.getState(), chkHideTime.getState(),
                        chkHideEvents.getState(), chkWrapText.getState(),
                        chkDisplayInitials.getState(),
			(int)awtSpinner.getCurrent());

    dispose();
  }

  void butOK_actionPerformed(ActionEvent e)
  {
    ok();
  }

  void UpdateDateFormat()
  {
    // The two boxes choose one of four patterns. For example, with Hide Date checked and Hide Time
    // clear, the third branch builds a pattern that renders a time such as "(03:15:42 PM)".
    if (!chkHideDate.getState() & !chkHideTime.getState())
	SampleDateFormat =  new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'");
    else if (chkHideDate.getState() & chkHideTime.getState())
      SampleDateFormat = new SimpleDateFormat("");
    else if (chkHideDate.getState())
      SampleDateFormat =  new SimpleDateFormat("'('hh:mm:ss a')'");
    else if (chkHideTime.getState())
      SampleDateFormat =  new SimpleDateFormat("'('MMM dd')'");
  }

  void UpdateSampleDisplay()
  {
	UpdateDateFormat();
        // The preview gets SampleDateFormat, which is derived from the boxes, rather than the
        // format passed to the constructor, so the sample date always matches the current checkbox
        // states.
        tablePanel.setLayoutSettings(SampleDateFormat,
                      chkHideEvents.getState(),
                      chkDisplayInitials.getState(),
                      chkWrapText.getState(),
                      chkHideDate.getState(),
                      chkHideTime.getState(), (int)awtSpinner.getCurrent());
        // The new settings become visible only after this redraw.
        tablePanel.UpdateTableDisplay();
  }

  void AddSampleText()
  {
    // Each record gets the color field that matches its type tag. Every timestamp is the current
    // time, so the sample shows the moment the dialog was built.
    tablePanel.AddRecord("Bill Bolts", new Date(), "I will send the files later.", "ARCHIVEDTEXT", ArchivedTextColor, true);
    tablePanel.AddRecord("Penny Pincher", new Date(), "Let's review the files so that everyone can look at them before we comment.", "SENTTEXT", SentTextColor, true);
    tablePanel.AddRecord("Peter Packer", new Date(), "I am reviewing them.", "RECEIVEDTEXT", ReceivedTextColor, true);
    tablePanel.AddRecord("Bill Bolts", new Date(), "===Left Place===", "EVENTTEXT", EventTextColor, true);
  }

  void butCancel_actionPerformed(ActionEvent e)
  {
    cancel();
  }

  void chkHideEvents_itemStateChanged(ItemEvent e)
  {
    UpdateSampleDisplay();
  }

  void chkHideTime_itemStateChanged(ItemEvent e)
  {
    UpdateSampleDisplay();
  }

  void chkHideDate_itemStateChanged(ItemEvent e)
  {
    UpdateSampleDisplay();
  }

  void chkWrapText_itemStateChanged(ItemEvent e)
  {
    UpdateSampleDisplay();
  }

  void chkDisplayInitials_itemStateChanged(ItemEvent e)
  {
    UpdateSampleDisplay();
  }

  void butOK_keyPressed(KeyEvent e)
  {
    // Pressing Enter on OK accepts the dialog, just as clicking it does.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void butCancel_keyPressed(KeyEvent e)
  {
    // Pressing Enter on Cancel discards the changes.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      cancel();
  }

  void chkHideDate_keyPressed(KeyEvent e)
  {
    // Pressing Enter on any checkbox accepts the whole dialog; it does not toggle the box.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void chkHideTime_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void chkHideEvents_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void chkWrapText_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void chkDisplayInitials_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void butOK_focusGained(FocusEvent e)
  {
    UpdateSampleDisplay();
  }

  void awtSpinner_valueChanged(ValueChangedEvent e)
  {
    // Moving focus to OK fires butOK_focusGained, which also refreshes the preview, so one spinner
    // change can redraw the sample twice.
    butOK.requestFocus();
    UpdateSampleDisplay();
  }

  void awtSpinner_keyPressed(KeyEvent e)
  {
    // Pressing Enter in the spinner accepts the dialog with the width shown at that moment.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      ok();
  }

  void this_windowOpened(WindowEvent e)
  {
    try
    {
      // Errors here are swallowed, so a failed refresh never stops the window from opening.
      UpdateSampleDisplay();
    }
    catch (Exception ex)
    { // ignore
    }
  }
}
