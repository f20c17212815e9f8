/*
 * Lets the user pick the archived, sent, received, event and background colors while a preview
 * table shows sample messages. The constructor copies the caller's font, date format, colors and
 * layout flags into a TablePanel, fills it with four sample records, then lays out five PVColor
 * pickers. Changing a picker, or focus landing on OK, calls UpdateDisplay to redraw the preview.
 * OK, or Enter on OK or on any picker, hands the five colors back to the PlacePanel through ok().
 * Cancel, Enter on Cancel or the close box only dispose.
 */
package places;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import pv.awt.PVColor;

public class DlgColor
    extends Dialog
    implements TableConstants
{
  Panel panel = new Panel();
  Label lblArchivedtext = new Label();
  Label lblSentText = new Label();
  Label lblReceivedText = new Label();
  Label lblEventText = new Label();
  Button butOK = new Button();
  Button butCancel = new Button();
  Label lblBackground = new Label();
  Label lblSample = new Label();
  /**
   * Holds the preview of the sample messages; it is built with the same PlacePanel that receives
   * the result in ok().
   */
  TablePanel tablePanel;
  PVColor pVArchivedColor = new PVColor();
  PVColor pVSentColor = new PVColor();
  PVColor pVReceivedColor = new PVColor();
  PVColor pVEventColor = new PVColor();
  PVColor pVBackColor = new PVColor();
  PlacePanel parent;
  /**
   * Default font and date format; the constructor overwrites both with the caller's values before
   * the table uses them.
   */
  Font font = new Font("Dialog", Font.PLAIN, 12);
  /**
   * Layout flags are copied in the constructor and passed once to the preview table; nothing else
   * in the dialog writes them.
   */
  boolean bHideDate, bHideTime, bHideEvents, bDisplayInitials,
          bWrapTextBelowName;
  
  SimpleDateFormat dateFormat =
      new SimpleDateFormat("'('MMM dd, hh:mm:ss a')'");
  
  public DlgColor(Frame frame,
                  String title,
                  boolean modal,
                  Color ArchivedColor,
                  Color SentColor,
                  Color ReceivedColor,
                  Color EventColor,
                  Color BackColor,
                  SimpleDateFormat format,
                  boolean  HideDate,
                  boolean  HideTime,
                  boolean  HideEvents,
                  boolean DisplayInitials,
                  boolean WrapTextBelowName,
                  int NameColumnWidth,
                  Font fnt,
                  PlacePanel placePanel)
  {
    // Enables window events so processWindowEvent can turn the close box into cancel().
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    parent = placePanel;
    tablePanel = new TablePanel(parent);
    this.font = fnt;
    this.dateFormat = format;

    this.bHideDate = HideDate;
    this.bHideTime = HideTime;
    this.bHideEvents = HideEvents;
    this.bDisplayInitials = DisplayInitials;
    this.bWrapTextBelowName = WrapTextBelowName;
    
    // The table is cleared, given the caller's font, colors and layout, and rebuilt before the
    // sample rows are added, so the preview starts from the caller's current settings.
    tablePanel.ResetTableData();
    
    this.tablePanel.setFontSettings(this.font);
    this.tablePanel.setColorSettings( ArchivedColor,
                                     SentColor,
                                     ReceivedColor,
                                     EventColor,
                                     BackColor);
    
    this.tablePanel.setLayoutSettings(this.dateFormat,
                                     this.bHideEvents,
                                     this.bDisplayInitials,
                                     this.bWrapTextBelowName,
                                     this.bHideDate,
                                     this.bHideTime,
                                     NameColumnWidth);
    this.tablePanel.ResetTable();
    // The sample rows are added before the try block gives the pickers their colors, so each
    // AddRecord color is read from the pickers' initial state. The caller's colors reach the table
    // through the setColorSettings call above and UpdateDisplay below.
    AddSampleText();
    // Switches the table into preview mode once it holds the four sample rows.
    this.tablePanel.IsPreviewMode(true);
    
    try
    {
      jbInit();
      this.pVArchivedColor.setColor(ArchivedColor);
      this.pVSentColor.setColor(SentColor);
      this.pVReceivedColor.setColor(ReceivedColor);
      this.pVEventColor.setColor(EventColor);
      this.pVBackColor.setColor(BackColor);
      
      add(panel);
      
      pack();
      
      // Focus is requested for OK before the first refresh. OK's focus listener also calls
      // UpdateDisplay, so the preview is redrawn whenever focus returns to OK.
      this.butOK.requestFocus();
      UpdateDisplay();
    }
    catch (Exception ex)
    {
      // A failure here is only printed, so the dialog may lack its panel, stay unpacked or show an
      // unrefreshed preview.
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    lblArchivedtext.setText("Archived Text");
    lblArchivedtext.setBounds(new Rectangle(12, 11, 83, 22));
    panel.setLayout(null);
    lblSentText.setText("Sent Text");
    lblSentText.setBounds(new Rectangle(12, 37, 66, 22));
    lblReceivedText.setText("Received Text");
    lblReceivedText.setBounds(new Rectangle(12, 64, 79, 22));
    lblEventText.setText("Event Text");
    lblEventText.setBounds(new Rectangle(12, 90, 72, 22));
    butOK.setLabel("OK");
    butOK.setBounds(new Rectangle(297, 11, 99, 22));
    butOK.addFocusListener(new DlgColor_butOK_focusAdapter(this));
    butOK.addKeyListener(new DlgColor_butOK_keyAdapter(this));
    butOK.addActionListener(new DlgColor_butOK_actionAdapter(this));
    butCancel.setLabel("Cancel");
    butCancel.setBounds(new Rectangle(297, 40, 99, 22));
    butCancel.addKeyListener(new DlgColor_butCancel_keyAdapter(this));
    butCancel.addActionListener(new DlgColor_butCancel_actionAdapter(this));
    lblSample.setText("Sample");
    lblSample.setBounds(new Rectangle(12, 139, 66, 22));
    // The preview sits below the pickers at a fixed size. The panel uses no layout manager, so
    // every child needs explicit bounds.
    tablePanel.setBounds(new Rectangle(12, 165, 389, 110));
    pVArchivedColor.setText("");
    // Only the archived picker gets a button height of 14; the other pickers keep PVColor's
    // default.
    pVArchivedColor.setButtonsHeight(14);
    pVArchivedColor.addKeyListener(new DlgColor_pVArchivedColor_keyAdapter(this));
    pVArchivedColor.setBounds(new Rectangle(117, 11, 137, 22));
    pVArchivedColor.addActionListener(new DlgColor_pVArchivedColor_actionAdapter(this));
    pVSentColor.setText("");
    pVSentColor.addKeyListener(new DlgColor_pVSentColor_keyAdapter(this));
    pVSentColor.setBounds(new Rectangle(117, 37, 137, 22));
    pVSentColor.addActionListener(new DlgColor_pVSentColor_actionAdapter(this));
    pVReceivedColor.setText("");
    pVReceivedColor.addKeyListener(new DlgColor_pVReceivedColor_keyAdapter(this));
    pVReceivedColor.setBounds(new Rectangle(117, 64, 137, 22));
    pVReceivedColor.addActionListener(new DlgColor_pVReceivedColor_actionAdapter(this));
    pVEventColor.setBounds(new Rectangle(117, 90, 137, 22));
    pVEventColor.addKeyListener(new DlgColor_pVEventColor_keyAdapter(this));
    pVEventColor.addActionListener(new DlgColor_pVEventColor_actionAdapter(this));
    lblBackground.setText("Background");
    lblBackground.setBounds(new Rectangle(12, 116, 71, 22));
    pVBackColor.setBounds(new Rectangle(117, 116, 137, 22));
    pVBackColor.addKeyListener(new DlgColor_pVBackColor_keyAdapter(this));
    pVBackColor.addActionListener(new DlgColor_pVBackColor_actionAdapter(this));
    panel.add(tablePanel, null);
    panel.add(lblArchivedtext, null);
    panel.add(lblSentText, null);
    panel.add(lblReceivedText, null);
    panel.add(lblEventText, null);
    panel.add(pVArchivedColor, null);
    panel.add(butCancel, null);
    panel.add(butOK, null);
    panel.add(lblBackground, null);
    panel.add(pVSentColor, null);
    panel.add(pVReceivedColor, null);
    panel.add(pVEventColor, null);
    panel.add(pVBackColor, null);
    panel.add(lblSample, null);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      // Closing the window takes the cancel path, so no colors are handed back.
      cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * Discards the choices by disposing the dialog without calling the PlacePanel.
   */
  void cancel()
  {
    dispose();
  }

  void ok()
  {
    // Passes the picked colors to the PlacePanel in the order archived, received, sent, event,
    // background. This puts received before sent, unlike setColorSettings; the dialog is disposed
    // after the call.
    parent.getUpdatedColorSettings(this.pVArchivedColor.getColor(),
                                   this.pVReceivedColor.getColor(),
                                   this.pVSentColor.getColor(),
                                   this.pVEventColor.getColor(),
                                   this.pVBackColor.getColor());
    dispose();
  }

  /**
   * Pushes the five current picker colors into the table as a whole and asks it to redraw; the
   * sample records are not added again.
   */
  void UpdateDisplay()
  {
    this.tablePanel.setColorSettings(this.pVArchivedColor.getColor(), 
                                     this.pVSentColor.getColor(),
                                     this.pVReceivedColor.getColor(),
                                     this.pVEventColor.getColor(),
                                     this.pVBackColor.getColor());
    this.tablePanel.UpdateTableDisplay();
  }
  
  /**
   * Adds one fixed sample line for each of the archived, sent, received and event kinds. Each line
   * is tagged with its kind name, dated now and given its picker's current color.
   */
  void AddSampleText()
  {
    this.tablePanel.AddRecord("Bill Bolts", 
                              new Date(), 
                              "I will send the files later.",
                              "ARCHIVEDTEXT",
                              this.pVArchivedColor.getColor(),
                              true);
    this.tablePanel.AddRecord("Penny Pincher"  , 
                              new Date(), 
                              "Let's review the files so that everyone can look at them before we comment.",
                              "SENTTEXT",
                              this.pVSentColor.getColor(),
                              true);
    this.tablePanel.AddRecord("Peter Packer"   , 
                              new Date(), 
                              "I am reviewing them.",
                              "RECEIVEDTEXT",
                              this.pVReceivedColor.getColor(),
                              true);    
    
    this.tablePanel.AddRecord("Bill Bolts"   , 
                              new Date(),
                              "===Left Place===", 
                              "EVENTTEXT",  
                              this.pVEventColor.getColor(),
                             true);
  }

  /**
   * A picker's action event only refreshes the preview; nothing is committed until ok() runs.
   */
  void pVEventColor_actionPerformed(ActionEvent e)
  {
    UpdateDisplay();
  }

  void pVReceivedColor_actionPerformed(ActionEvent e)
  {
    UpdateDisplay();
  }

  void pVSentColor_actionPerformed(ActionEvent e)
  {
    UpdateDisplay();
  }

  void pVArchivedColor_actionPerformed(ActionEvent e)
  {
    UpdateDisplay();
  }

  void butOK_actionPerformed(ActionEvent e)
  {
    ok();
  }

  void butCancel_actionPerformed(ActionEvent e)
  {
    cancel();
  }

  /**
   * Enter on OK commits, the same as clicking it.
   */
  void butOK_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ok();
    }
  }

  /**
   * Enter on Cancel discards, the same as clicking it.
   */
  void butCancel_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      cancel();
    }
  }

  /**
   * Enter on any picker commits at once through ok(), closing the dialog with the current colors.
   */
  void pVArchivedColor_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ok();
    }
  }

  void pVSentColor_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ok();
    }
  }

  void pVReceivedColor_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ok();
    }
  }

  void pVEventColor_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ok();
    }
  }

  /**
   * Refreshes the preview each time OK gains focus, in addition to the direct UpdateDisplay calls.
   */
  void butOK_focusGained(FocusEvent e)
  {
    UpdateDisplay();
  }

  /**
   * The background picker also refreshes on action and commits on Enter, like the other pickers.
   */
  void pVBackColor_actionPerformed(ActionEvent e)
  {
    UpdateDisplay();
  }

  void pVBackColor_keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      ok();
    }
  }
}
