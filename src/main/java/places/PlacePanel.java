/*
 * Shows and drives one chat place. The constructor copies the page's settings, most of them flags
 * that are true only for "1". It builds the widgets in jbInit, passes font, colors and layout to
 * the TablePanel, finds the places and storage services in the session, and loads alerts and
 * plugin buttons from the page script. The place is entered only when the chat table first has a
 * width. From then on the service's callbacks add records to the table and update the people list
 * and the tab. The three getUpdated methods change a group of settings, push it to the table and
 * store all of them again.
 */
package places;

import com.cydevia.awt.splitpane.AWTSplitPane;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.places.PlaceListener;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.storage.StorageService;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import jregex.Pattern;

import netscape.javascript.JSObject;

import pv.awt.PVTab;

/**
 * One chat place: the people in the place on the left of its split pane, the chat table over the
 * entry on the right. It enters the place through the community and shows its text and events;
 * the settings dialogs call back here, and the new settings are stored as the user's attribute
 * 300080 in the form Places.ParseUserSettings reads. The page gives the place's alerts and plugin
 * tabs, and the place's archive is shown as archived text.
 */
public class PlacePanel extends Panel implements PlaceListener, ITArchiveChatDataConstants {
  /**
   * True exactly when the constructor was given a non-empty place key.
   */
  public boolean bIsPlaceSecured;
  public AWTSplitPane SplitPane = new AWTSplitPane();
  public AppletContext appletContext;
  public JSObject CallScript;

  STSession session;
  PlacesService placesService;
  StorageService storageService;
  String strMyName, strPlaceName, strPlaceID, strPlaceKey;
  PVTab tabs;
  /**
   * The position of this place's tab in tabs; SetintTabIndex keeps it current, and isMyTab guards
   * every use of it.
   */
  int intTabIndex;
  Color TabNewMessageColor, TabAlertColor, ModeratorTextColor;
  Color ArchivedTextColor, SentTextColor, ReceivedTextColor, EventTextColor, BackgroundColor;
  String strFontName;
  int intFontStyle, intFontSize;
  boolean bHideDate, bHideTime, bHideEvents, bWrapText, bDisplayInitials;
  int intNameColumnWidth;
  boolean bModerator, bMilitaryTime, bServerTime, bDisplayRecentVisitors, bClientDebug,
	  bDisplayPlaceServerInTab, bMultilineTextEntry;
  float fServerTZ, fClientTZ;
  /**
   * bArchiveReceived and bPlaceEntered start false and are only ever set to true.
   */
  boolean bAutoRetrieveArchive, bRetrieveCompressedArchive,
	  bSendDisabledBeforeArchive, bArchiveReceived, bPlaceEntered;

  //alerts of the place, as AlertData
  Vector vAlerts = new Vector();

  //people in the place, and those who left it
  Vector vPeople = new Vector();
  /**
   * Users who left while displayRecentVisitors is "1"; each appears once and is removed when they
   * come back.
   */
  Vector vRecentVisitors = new Vector();

  BorderLayout borderLayout = new BorderLayout();
  Panel panelPeople = new Panel();
  Label lblPeople = new Label();
  List lstPeople = new List();
  Panel panelChat = new Panel();
  TablePanel tablePanel = new TablePanel(this);
  Panel panelEntry = new Panel();
  /**
   * This is a TextArea or a TextField, chosen in jbInit from bMultilineTextEntry.
   */
  TextComponent txtEntry;
  Button butSend = new Button();
  Button butGetArchive = new Button();
  Panel panelPlugins = new Panel();

  public PlacePanel(STSession session, String myName, String placeName,
		  String placeID, Color chatBack, Color sent, Color received,
		  Color history, Color event, Color appletBack,
		  AppletContext appletContext, JSObject callScript, PVTab tabs,
		  int tabIndex, Color tabNewMessage, Color tabAlert,
		  String searchArchive, String isSendDisabledBeforeArchive,
		  boolean isFirstUnsecuredPlace, String displayGetArchiveButton,
		  String autoRetrieveArchive, String placeModerator,
		  String militaryTime, Color moderatorText, String multilineTextEntry,
		  String placeKey, String fontName, int fontStyle, int fontSize,
		  boolean hideDate, boolean hideTime, boolean hideEvents,
		  boolean wrapText, boolean displayInitials,
		  String displayRecentVisitors, String retrieveCompressedArchive,
		  String clientDebug, String customURLProtocols, int nameColumnWidth,
		  String serverTime, float serverTZ, float clientTZ,
		  String displayPlaceServerInTab) {
    this.session = session;
    strMyName = myName;
    strPlaceName = placeName;
    strPlaceID = placeID;
    BackgroundColor = chatBack;
    SentTextColor = sent;
    ReceivedTextColor = received;
    ArchivedTextColor = history;
    EventTextColor = event;
    this.appletContext = appletContext;
    CallScript = callScript;
    this.tabs = tabs;
    intTabIndex = tabIndex;
    TabNewMessageColor = tabNewMessage;
    TabAlertColor = tabAlert;
    // Flag strings count as true only when exactly "1"; a null string throws here.
    bModerator = placeModerator.equals("1");
    bMilitaryTime = militaryTime.equals("1");
    ModeratorTextColor = moderatorText;
    bMultilineTextEntry = multilineTextEntry.equals("1");
    strPlaceKey = placeKey;
    // An empty key marks the place as unsecured, and the same key, empty or not, is passed on when
    // entering.
    bIsPlaceSecured = placeKey.length() > 0;
    strFontName = fontName;
    intFontStyle = fontStyle;
    intFontSize = fontSize;
    bHideDate = hideDate;
    bHideTime = hideTime;
    bHideEvents = hideEvents;
    bWrapText = wrapText;
    bDisplayInitials = displayInitials;
    bDisplayRecentVisitors = displayRecentVisitors.equals("1");
    bClientDebug = clientDebug.equals("1");
    intNameColumnWidth = nameColumnWidth;
    bServerTime = serverTime.equals("1");
    fServerTZ = serverTZ;
    fClientTZ = clientTZ;
    bDisplayPlaceServerInTab = displayPlaceServerInTab.equals("1");
    bAutoRetrieveArchive = autoRetrieveArchive.equals("1");
    bRetrieveCompressedArchive = retrieveCompressedArchive.equals("1");
    bSendDisabledBeforeArchive = isSendDisabledBeforeArchive.equals("1");
    setBackground(appletBack);
    try {
      // jbInit has to run after the flags above, because it reads bMultilineTextEntry to choose
      // the entry widget.
      jbInit();
    } catch (Exception e) {
      log(Logger.LogTypeError, "PlacePanel()", e.toString());
    }
    // The archive button joins the entry panel after jbInit has filled its center and east.
    if (displayGetArchiveButton.equals("1"))
      panelEntry.add(butGetArchive, BorderLayout.WEST);
    //sending stays off until the archive has arrived
    if (bSendDisabledBeforeArchive) {
      txtEntry.setEnabled(false);
      butSend.setEnabled(false);
    }

    //the table takes the font, colours, layout and link protocols it is given
    tablePanel.supportCustomURLProtocols(customURLProtocols.replace(',', '|'));
    tablePanel.setFontSettings(new Font(strFontName, intFontStyle, intFontSize));
    tablePanel.setColorSettings(ArchivedTextColor, SentTextColor, ReceivedTextColor, EventTextColor, BackgroundColor);
    // getDateFormat reads the time and hide flags set above, so this call has to follow them.
    tablePanel.setLayoutSettings(getDateFormat(), bHideEvents, bDisplayInitials, bWrapText, bHideDate, bHideTime, intNameColumnWidth);
    // This listener is what enters the place, once the table has a width.
    tablePanel.table.addComponentListener(new PlacePanel_table_componentAdapter(this));

    // sendText, entering, leaving, the archive query and storing settings all use these two
    // services.
    placesService = (PlacesService) session.getCompApi("com.lotus.sametime.places.PlacesComp");
    storageService = (StorageService) session.getCompApi("com.lotus.sametime.storage.StorageComp");
    // Both calls ask the page script; a failure is logged and leaves no alerts and no plugin
    // buttons.
    GetAlerts();
    RefreshPluginTabs();
  }

  void jbInit() throws Exception {
    this.setLayout(borderLayout);
    lblPeople.setText("People");
    panelPeople.setLayout(new BorderLayout());
    panelPeople.add(lblPeople, BorderLayout.NORTH);
    panelPeople.add(lstPeople, BorderLayout.CENTER);

    //a TextArea takes several lines and is sent by the button only
    if (bMultilineTextEntry) {
      // Three rows by forty columns with no horizontal bar, so long lines wrap; Enter adds a line
      // here instead of sending.
      txtEntry = new TextArea("", 3, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
    } else {
      // Enter in the field fires the same adapter as the Send button.
      txtEntry = new TextField();
      ((TextField) txtEntry).addActionListener(new PlacePanel_butSend_actionAdapter(this));
    }
    butSend.setLabel("Send");
    butSend.addActionListener(new PlacePanel_butSend_actionAdapter(this));
    panelEntry.setLayout(new BorderLayout());
    panelEntry.add(txtEntry, BorderLayout.CENTER);
    panelEntry.add(butSend, BorderLayout.EAST);
    butGetArchive.setLabel("Get Archive");
    butGetArchive.addActionListener(new PlacePanel_butGetArchive_actionAdapter(this));
    panelPlugins.setLayout(new FlowLayout(FlowLayout.LEFT));

    panelChat.setLayout(new BorderLayout());
    panelChat.add(panelPlugins, BorderLayout.NORTH);
    panelChat.add(tablePanel, BorderLayout.CENTER);
    panelChat.add(panelEntry, BorderLayout.SOUTH);

    SplitPane.setLeftComponent(panelPeople);
    SplitPane.setRightComponent(panelChat);
    this.add(SplitPane, BorderLayout.CENTER);
  }

  /**
   * The date format of DlgLayout.UpdateDateFormat, with 24-hour time when militaryTime is "1".
   */
  SimpleDateFormat getDateFormat() {
    // Parentheses are quoted so they print as literals; when both date and time are hidden, the
    // pattern is empty and every date formats as an empty string.
    String strTime = bMilitaryTime ? "HH:mm:ss" : "hh:mm:ss a";
    if (!bHideDate && !bHideTime)
      return new SimpleDateFormat("'('MMM dd, " + strTime + "')'");
    else if (bHideDate && bHideTime)
      return new SimpleDateFormat("");
    else if (bHideDate)
      return new SimpleDateFormat("'('" + strTime + "')'");
    else
      return new SimpleDateFormat("'('MMM dd')'");
  }

  /**
   * A time as shown: in server time when serverTime is "1", else in client time.
   */
  Date getDisplayDate(long time) {
    // The time is shifted by the zone difference in hours: server 5.5 and client -3 add 8.5 hours,
    // 30,600,000 ms.
    if (bServerTime)
      time += (long) ((fServerTZ - fClientTZ) * 3600000);
    return new Date(time);
  }

  /**
   * The table gets its columns once it has its size, and only then is the place entered, with its
   * key when it is secured, so that no record comes before the columns.
   */
  void table_componentResized(ComponentEvent e) {
    // Resize events come again and again; a width of 0 means the table is not laid out yet, so
    // nothing happens until it is.
    if (bPlaceEntered || tablePanel.table.getSize().width == 0)
      return;
    // The flag is set before entering, so a second resize during the call cannot enter twice.
    bPlaceEntered = true;
    tablePanel.ResetTable();
    log(Logger.LogTypeInformation, "table_componentResized()", "Entering place " + strPlaceID);
    // This panel is the listener that receives the callbacks below.
    placesService.enter(strPlaceID, strPlaceKey, this);
  }

  public void sendText(String strText) {
    // Blank text is ignored, and while sending waits for the archive, text is dropped without
    // notice.
    if (strText.trim().length() == 0 || (bSendDisabledBeforeArchive && !bArchiveReceived))
      return;
    log(Logger.LogTypeInformation, "sendText()", strText);
    placesService.sendText(strPlaceID, strText, bModerator);
    // The sender's own line is added to the table right after the send call, stamped with the
    // current display time.
    tablePanel.AddRecord(strMyName, getDisplayDate(System.currentTimeMillis()), strText,
		  "SENTTEXT", SentTextColor, true);
  }

  void butSend_actionPerformed(ActionEvent e) {
    sendText(txtEntry.getText());
    // The entry is cleared even when sendText dropped the text.
    txtEntry.setText("");
  }

  /**
   * Only the index changes; the tab is not redrawn here.
   */
  public void SetintTabIndex(int index) {
    intTabIndex = index;
  }

  public String getPlaceId() {
    return strPlaceID;
  }

  public void UpdateTableDisplay() {
    tablePanel.UpdateTableDisplay();
  }

  /**
   * bPlaceEntered stays true, so a later resize does not enter again.
   */
  public void CloseSession() {
    log(Logger.LogTypeInformation, "CloseSession()", "Leaving place " + strPlaceID);
    placesService.leave(strPlaceID);
  }

  /** The tab is shown: its new-text colour goes. */
  void TabShown() {
    if (isMyTab()) {
      // A null background returns the tab to its default color.
      tabs.setBackgroundAt(null, intTabIndex);
      tabs.repaint();
    }
  }

  private boolean isMyTab() {
    // Both tests are needed: the index must be in range, and the panel at it must be this panel's
    // parent, since the tab holds the parent and not this panel. If the tab was removed and
    // another place took its index, this gives false.
    return intTabIndex < tabs.getCount() && tabs.getPanelAt(intTabIndex) == getParent();
  }

  /**
   * The tab label is "placeName (n)", with the server's host name before the count when
   * displayPlaceServerInTab is "1".
   */
  void UpdateTabLabel() {
    if (!isMyTab())
      return;
    String strLabel = strPlaceName;
    if (bDisplayPlaceServerInTab) {
      // The host name comes from the community service's connection info.
      CommunityService communityService = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
      strLabel += " - " + communityService.getConnectionInfo().getHostName();
    }
    // Only people present are counted: a place Lobby with three people gives "Lobby (3)", and
    // recent visitors are not counted.
    tabs.setLabelAt(strLabel + " (" + vPeople.size() + ")", intTabIndex);
    tabs.repaint();
  }

  public void addNotify() {
    super.addNotify();
    // The label is set once the panel has a parent, since isMyTab compares against that parent.
    UpdateTabLabel();
  }

  void UpdatePeopleList() {
    // The list is rebuilt from scratch: present people first, then recent visitors with a suffix.
    lstPeople.removeAll();
    for (int i = 0; i < vPeople.size(); i++)
      lstPeople.add((String) vPeople.elementAt(i));
    for (int i = 0; i < vRecentVisitors.size(); i++)
      lstPeople.add(vRecentVisitors.elementAt(i) + " (recent visitor)");
    UpdateTabLabel();
  }

  /**
   * The callbacks are synchronized on this panel, so they never interleave with each other.
   */
  public synchronized void entered(String place, String[] members) {
    log(Logger.LogTypeInformation, "entered()", place);
    vPeople.removeAllElements();
    for (int i = 0; i < members.length; i++)
      vPeople.addElement(members[i]);
    UpdatePeopleList();
    if (bAutoRetrieveArchive)
      ChatHistory();
  }

  public synchronized void enterFailed(String place, String reason) {
    log(Logger.LogTypeError, "enterFailed()", reason);
    // The reason appears as an event line; the entry is then disabled, and nothing shown turns it
    // back on.
    tablePanel.AddRecord(strPlaceName, getDisplayDate(System.currentTimeMillis()),
		  "===" + reason + "===", "EVENTTEXT", EventTextColor, true);
    txtEntry.setEnabled(false);
    butSend.setEnabled(false);
  }

  public synchronized void memberEntered(String place, String user) {
    vPeople.addElement(user);
    // A user who returns leaves the recent list.
    vRecentVisitors.removeElement(user);
    UpdatePeopleList();
    tablePanel.AddRecord(user, getDisplayDate(System.currentTimeMillis()),
		  "===Entered Place===", "EVENTTEXT", EventTextColor, true);
  }

  public synchronized void memberLeft(String place, String user) {
    vPeople.removeElement(user);
    // contains keeps each recent visitor once.
    if (bDisplayRecentVisitors && !vRecentVisitors.contains(user))
      vRecentVisitors.addElement(user);
    UpdatePeopleList();
    tablePanel.AddRecord(user, getDisplayDate(System.currentTimeMillis()),
		  "===Left Place===", "EVENTTEXT", EventTextColor, true);
  }

  /**
   * Text of others; text that matches an alert shows in the alert's colour, beeps or flashes the
   * tab as the alert says, and a moderator's shows in the moderator colour. New text in a tab that
   * is not shown colours the tab until it is.
   */
  public synchronized void textReceived(String place, String user, String text,
		  boolean moderator, long time) {
    // An alert match takes precedence over the moderator color, and the first alert in the page's
    // order wins.
    AlertData alert = FindAlert(text);
    if (alert != null) {
      tablePanel.AddRecord(user, getDisplayDate(time), text, "ALERTTEXT", alert.AlertHighlightColor, true);
      if (alert.AlertSound)
	Toolkit.getDefaultToolkit().beep();
      if (alert.AlertFlash)
	FlashTab();
    }
    else if (moderator)
      tablePanel.AddRecord(user, getDisplayDate(time), text, "ALERTTEXT", ModeratorTextColor, true);
    else
      tablePanel.AddRecord(user, getDisplayDate(time), text, "RECEIVEDTEXT", ReceivedTextColor, true);
    // The tab is colored only when it is not the one on show.
    if (isMyTab() && tabs.getCurrentIndex() != intTabIndex) {
      tabs.setBackgroundAt(TabNewMessageColor, intTabIndex);
      tabs.repaint();
    }
  }

  AlertData FindAlert(String text) {
    for (int i = 0; i < vAlerts.size(); i++) {
      AlertData alert = (AlertData) vAlerts.elementAt(i);
      // Each keyword is a regular expression compiled on every call; find matches it anywhere, so
      // "urgent" matches "this is urgent!".
      for (int j = 0; j < alert.AlertKeywords.length; j++)
	if (new Pattern(alert.AlertKeywords[j]).matcher(text).find())
	  return alert;
    }
    return null;
  }

  /**
   * The tab flashes in the alert colour for three seconds, then keeps the new-text colour unless
   * it is shown.
   */
  void FlashTab() {
    new Thread() {
      public void run() {
	try {
	  // Six steps of 500 ms alternate the alert color on even steps with the default on odd ones.
	  // The loop stops early if the tab stops being this panel's. It runs on its own thread so
	  // textReceived does not wait.
	  for (int i = 0; i < 6 && isMyTab(); i++) {
	    tabs.setBackgroundAt(i % 2 == 0 ? TabAlertColor : null, intTabIndex);
	    tabs.repaint();
	    Thread.sleep(500);
	  }
	  if (isMyTab())
	    tabs.setBackgroundAt(tabs.getCurrentIndex() == intTabIndex ? null : TabNewMessageColor, intTabIndex);
	  tabs.repaint();
	} catch (InterruptedException e) {
	}
      }
    }.start();
  }

  /**
   * The archive's records are shown as archived text at their times; sending is on from then.
   */
  public synchronized void archiveReceived(String place, String archive) {
    // The archive is read as nested tags: the place-history block, then each chat record, then its
    // poster, time and text. The time is a long in milliseconds.
    ITArchiveChatDataRoutinues archiveXML = new ITArchiveChatDataRoutinues(archive);
    String strHistory = archiveXML.getStrBetweenTags(STARTPLACEHISTORY, ENDPLACEHISTORY);
    if (strHistory != null) {
      ITArchiveChatDataRoutinues historyXML = new ITArchiveChatDataRoutinues(strHistory);
      String strRecord;
      while ((strRecord = historyXML.getNxtStrBetweenTags(STARTCHATREC, ENDCHATREC)) != null) {
	ITArchiveChatDataRoutinues recordXML = new ITArchiveChatDataRoutinues(strRecord);
	tablePanel.AddRecord(Unescape(recordXML.getStrBetweenTags(STARTCHATPOSTER, ENDCHATPOSTER)),
		      getDisplayDate(Long.parseLong(recordXML.getStrBetweenTags(STARTTIME, ENDTIME))),
		      Unescape(recordXML.getStrBetweenTags(STARTCHATTEXT, ENDCHATTEXT)),
		      "ARCHIVEDTEXT", ArchivedTextColor, false);
      }
      // The table is refreshed and scrolled once after all records, not after each one.
      tablePanel.UpdateTableDisplay();
      tablePanel.UpdateScrollBarPosition();
    }
    // Even an archive with no history block counts as received and turns sending on.
    bArchiveReceived = true;
    txtEntry.setEnabled(true);
    butSend.setEnabled(true);
  }

  /**
   * The XML entities lt, gt and amp turned back into their characters.
   */
  private static String Unescape(String str) {
    // One pass from left to right: "&amp;lt;" becomes "&lt;" and not "<". Any other entity is kept
    // as it is.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      if (str.startsWith("&lt;", i)) {
	sb.append('<');
	// The extra 3, plus the loop's own step, skips all four characters of "&lt;".
	i += 3;
      } else if (str.startsWith("&gt;", i)) {
	sb.append('>');
	i += 3;
      } else if (str.startsWith("&amp;", i)) {
	sb.append('&');
	i += 4;
      } else
	sb.append(str.charAt(i));
    }
    return sb.toString();
  }

  /**
   * Calls the page's function of that name with the place ID; its answer, a line each.
   */
  Vector CallPageForLines(String strFunction) {
    String[] strParam = new String[1];
    strParam[0] = strPlaceID;
    // A missing answer becomes the text "null", a single line that the callers skip for having too
    // few fields.
    return tablePanel.SplitString(String.valueOf(CallScript.call(strFunction, strParam)), "\n");
  }

  /**
   * Asks the page for the place's alerts, a line each: id|description|keywords|colour|sound|flash.
   */
  public void GetAlerts() {
    try {
      Vector vNewAlerts = new Vector();
      Vector vLines = CallPageForLines("getAlerts");
      for (int i = 0; i < vLines.size(); i++) {
	Vector vFields = tablePanel.SplitString((String) vLines.elementAt(i), "|");
	// Lines with fewer than six fields are skipped; extra fields are ignored.
	if (vFields.size() < 6)
	  continue;
	Vector vKeywords = tablePanel.SplitString((String) vFields.elementAt(2), ",");
	String[] strKeywords = new String[vKeywords.size()];
	for (int j = 0; j < strKeywords.length; j++)
	  strKeywords[j] = ((String) vKeywords.elementAt(j)).trim();
	// The color is hexadecimal RGB, so "FF0000" gives red; a bad number throws and ends the whole
	// load.
	vNewAlerts.addElement(new AlertData((String) vFields.elementAt(0), (String) vFields.elementAt(1),
		      strKeywords, new Color(Integer.parseInt(((String) vFields.elementAt(3)).trim(), 16)),
		      ((String) vFields.elementAt(4)).trim(), ((String) vFields.elementAt(5)).trim()));
      }
      // The list is replaced only after every line has been parsed, so a failure keeps the
      // previous alerts.
      vAlerts = vNewAlerts;
    } catch (Exception e) {
      log(Logger.LogTypeError, "GetAlerts()", e.toString());
    }
  }

  /**
   * Asks the page for the place's plugin tabs, a line each: label|url, and shows a button for each.
   */
  public void RefreshPluginTabs() {
    try {
      Vector vLines = CallPageForLines("getPluginTabs");
      // The old buttons are removed only after the script call has succeeded.
      panelPlugins.removeAll();
      for (int i = 0; i < vLines.size(); i++) {
	Vector vFields = tablePanel.SplitString((String) vLines.elementAt(i), "|");
	if (vFields.size() < 2)
	  continue;
	Button butPlugin = new Button((String) vFields.elementAt(0));
	// The URL travels in the action command to butPlugin_actionPerformed.
	butPlugin.setActionCommand((String) vFields.elementAt(1));
	butPlugin.addActionListener(new PlacePanel_butPlugin_actionAdapter(this));
	panelPlugins.add(butPlugin);
      }
      // Validating lays out the new buttons at once.
      panelPlugins.validate();
      validate();
    } catch (Exception e) {
      log(Logger.LogTypeError, "RefreshPluginTabs()", e.toString());
    }
  }

  /**
   * Opens a plugin's page, through the page's open when the applet context cannot.
   */
  void butPlugin_actionPerformed(ActionEvent e) {
    try {
      // A malformed URL or a missing applet context throws, and the page's open is tried instead.
      appletContext.showDocument(new URL(e.getActionCommand()), "_blank");
    } catch (Exception ex) {
      try {
	String[] strParam = new String[1];
	strParam[0] = e.getActionCommand();
	CallScript.call("open", strParam);
      } catch (Exception ex2) {
	log(Logger.LogTypeError, "butPlugin_actionPerformed()", ex2.toString());
      }
    }
  }

  /**
   * Asks the community for the place's archive, compressed when retrieveCompressedArchive is "1".
   */
  public void ChatHistory() {
    log(Logger.LogTypeInformation, "ChatHistory()", strPlaceID);
    // The answer comes back through archiveReceived.
    placesService.queryArchive(strPlaceID, bRetrieveCompressedArchive);
  }

  void butGetArchive_actionPerformed(ActionEvent e) {
    ChatHistory();
  }

  public void getUpdatedFontSettings(String name, int style, int size) {
    strFontName = name;
    intFontStyle = style;
    intFontSize = size;
    tablePanel.setFontSettings(new Font(strFontName, intFontStyle, intFontSize));
    StoreUserSettings();
  }

  /**
   * The parameters come as received then sent, while setColorSettings takes sent then received.
   */
  public void getUpdatedColorSettings(Color archived, Color received, Color sent, Color event, Color back) {
    ArchivedTextColor = archived;
    ReceivedTextColor = received;
    SentTextColor = sent;
    EventTextColor = event;
    BackgroundColor = back;
    tablePanel.setColorSettings(ArchivedTextColor, SentTextColor, ReceivedTextColor, EventTextColor, BackgroundColor);
    StoreUserSettings();
  }

  public void getUpdatedLayoutSettings(boolean hideDate, boolean hideTime, boolean hideEvents,
		  boolean wrapText, boolean displayInitials, int nameColumnWidth) {
    bHideDate = hideDate;
    bHideTime = hideTime;
    bHideEvents = hideEvents;
    bWrapText = wrapText;
    bDisplayInitials = displayInitials;
    intNameColumnWidth = nameColumnWidth;
    tablePanel.setLayoutSettings(getDateFormat(), bHideEvents, bDisplayInitials, bWrapText, bHideDate, bHideTime, intNameColumnWidth);
    StoreUserSettings();
  }

  /**
   * Stores the settings as the user's attribute 300080; colours as decimal RGB.
   */
  void StoreUserSettings() {
    // Colors are masked to 24 bits, so red is stored as 16711680; booleans are stored as "true" or
    // "false", and the font name is put in as it stands.
    String strXML = "<data><fontsettings><fontname>" + strFontName + "</fontname><fontsize>"
	+ intFontSize + "</fontsize><fontstyle>" + intFontStyle + "</fontstyle></fontsettings>"
	+ "<colorsettings><archivedtext>" + (ArchivedTextColor.getRGB() & 0xFFFFFF)
	+ "</archivedtext><senttext>" + (SentTextColor.getRGB() & 0xFFFFFF)
	+ "</senttext><receivedtext>" + (ReceivedTextColor.getRGB() & 0xFFFFFF)
	+ "</receivedtext><eventtext>" + (EventTextColor.getRGB() & 0xFFFFFF)
	+ "</eventtext><background>" + (BackgroundColor.getRGB() & 0xFFFFFF)
	+ "</background></colorsettings><layoutsettings><hidedate>" + bHideDate
	+ "</hidedate><hidetime>" + bHideTime + "</hidetime><hideevents>" + bHideEvents
	+ "</hideevents><wraptext>" + bWrapText + "</wraptext><displayinitials>" + bDisplayInitials
	+ "</displayinitials><namecolumnwidth>" + intNameColumnWidth
	+ "</namecolumnwidth></layoutsettings></data>";
    log(Logger.LogTypeInformation, "StoreUserSettings()", strXML);
    storageService.storeAttr(new STAttribute(300080, strXML));
  }

  /**
   * Logs to the console only when clientDebug is "1".
   */
  void log(String strLogType, String strFunctionName, String strDescription) {
    if (bClientDebug)
      Logger.logToConsole(strLogType, "PlacePanel", strFunctionName, strDescription);
  }
}

/**
 * Sends both the Send button and Enter in a single-line entry to butSend_actionPerformed.
 */
class PlacePanel_butSend_actionAdapter implements java.awt.event.ActionListener {
  private PlacePanel adaptee;

  PlacePanel_butSend_actionAdapter(PlacePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butSend_actionPerformed(e);
  }
}

/**
 * Passes every resize of the chat table to table_componentResized, which enters the place once.
 */
class PlacePanel_table_componentAdapter extends java.awt.event.ComponentAdapter {
  private PlacePanel adaptee;

  PlacePanel_table_componentAdapter(PlacePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentResized(ComponentEvent e) {
    adaptee.table_componentResized(e);
  }
}

/**
 * Passes the Get Archive button's action to butGetArchive_actionPerformed.
 */
class PlacePanel_butGetArchive_actionAdapter implements java.awt.event.ActionListener {
  private PlacePanel adaptee;

  PlacePanel_butGetArchive_actionAdapter(PlacePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butGetArchive_actionPerformed(e);
  }
}

/**
 * Shared by every plugin button; each button's own URL reaches the panel in the event's action
 * command.
 */
class PlacePanel_butPlugin_actionAdapter implements java.awt.event.ActionListener {
  private PlacePanel adaptee;

  PlacePanel_butPlugin_actionAdapter(PlacePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.butPlugin_actionPerformed(e);
  }
}
