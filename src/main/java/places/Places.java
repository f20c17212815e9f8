/*
 * Reads the page parameters into colour, flag and timing settings, logs in to a community server
 * through an STSession, and then fills a tab control with one SecurePlacePanel per configured
 * place. If displayBuddylist is "1", a TreePanel also goes into a split pane beside the tabs.
 * Control runs from init to jbInit, which builds the widgets, and then to STLogin, which creates
 * the session and services and starts the login. When the storage service becomes available it is
 * asked for stored user settings, and attrQueried parses them before calling LoadPlaces, so those
 * settings reach every panel. PlaceTable maps each place ID to its tab index and is rebuilt
 * whenever a tab is removed. Page JavaScript is reached through CallScript for alerts, file sizes
 * and log lines, and the small adapter classes at the end forward AWT and timer events to the
 * handler methods here.
 */
package places;

import com.cydevia.awt.image.AWTImage;
import com.cydevia.awt.splitpane.AWTSplitPane;
import com.cydevia.awt.splitpane.SplitPaneDivider;
import com.cydevia.editors.AWTBorder;
import com.cydevia.editors.AWTTitleBorder;
import com.cydevia.util.timer.Timer;
import com.cydevia.util.timer.TimerEvent;
import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.chatui.MeetingInfo;
import com.lotus.sametime.chatui.MeetingListener;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.LoginEvent;
import com.lotus.sametime.community.LoginListener;
import com.lotus.sametime.core.comparch.DuplicateObjectException;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.util.connection.Connection;
import com.lotus.sametime.core.util.connection.HttpConnection;
import com.lotus.sametime.core.util.connection.SocketConnection;
import com.lotus.sametime.storage.StorageEvent;
import com.lotus.sametime.storage.StorageService;
import com.lotus.sametime.storage.StorageServiceListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import pv.awt.PVTab;

/**
 * Besides being the applet, it listens for login, meeting and storage events; those callbacks, not
 * init, are what load the place tabs once the session is up.
 */
public class Places extends Applet
	implements LoginListener, MeetingListener, StorageServiceListener {
  /**
   * When true, getParameter reads JVM system properties instead of applet parameters.
   */
  private boolean isStandalone = false;
  /**
   * Number of places described by the parameters: place 0 uses the unsuffixed names (placeName,
   * placeID, placeKey), and places 1 to PlaceCount-1 use names with the index appended, such as
   * placeName2.
   */
  int PlaceCount;
  /**
   * STLogin picks the login mode from which of these are non-empty: token first, then password,
   * then an anonymous login under loginName.
   */
  String loginName, token, password;
  /**
   * Raw parameter strings; the colour parameters among these and the next lines are only kept for
   * parsing in init, while the Color fields below hold the parsed values.
   */
  String placeID, placeName, textareaBgColor, textareaSentColor;
  String textareaReceivedColor, textareaHistoryColor, textareaEventColor,
	  layoutBgColor, tabReceivedBgColor, tabFlashColor, searchArchive;
  /**
   * Switch parameters are kept as text and tested with equals("1"), so any value other than "1"
   * counts as off.
   */
  String isSendDisabledBeforeArchive, displayGetArchiveButton,
	  autoRetrieveArchive, displayBuddylist, MilitaryTime, moderatorTextColor,
	  multilineTextEntry, SametimeHostName, placeKey,
	  allowFileTransfer, displayRecentVisitors, RetrieveCompressedArchive,
	  clientDebug, CustomURLProtocols,ServerTime,displayPlaceServerInTab;
  /**
   * Hour offsets from GMT parsed as floats (for example "5.5"), defaulting to 0, and passed
   * unchanged to every SecurePlacePanel.
   */
  float ServerTimeZone,ClientTimeZone;
  /**
   * reconnectAttempts and timeout go to enableAutomaticReconnect; loginTimeout is in seconds and
   * is multiplied by 1000 for each Connection.
   */
  int reconnectAttempts, timeout, loginTimeout;
  /**
   * Display settings that start at these defaults and may be overwritten by ParseUserSettings;
   * LoadPlaces hands them to each panel, so they must be parsed before the tabs are built.
   */
  String strFontName = "Dialog";
  int intFontStyle = Font.PLAIN;
  int intFontSize = 12;
  int intNameColumnWidth = 80;
  boolean bHideDate = false;
  boolean bHideTime = false;
  boolean bHideEvents = false;
  boolean bWrapText = false;
  boolean bDisplayInitials = false;
  /**
   * Session and its services, all created in STLogin and replaced when loggedOut triggers a fresh
   * login.
   */
  private STSession session;
  private CommunityService communityService;
  private StorageService storageService;
  private ChatUI chatUI;
  /**
   * Chat text colours, parsed from hex parameters in init and possibly replaced by decimal values
   * from the stored user settings.
   */
  private Color chatareaBgColor, chatareaSentColor, chatareaReceivedColor,
	  chatareaHistoryColor, chatareaEventColor;
  Color appletBgColor;
  private Color TabNewMessageColor, TabAlertColor,
	  moderatorTextReceivedColor;
  /**
   * Window object used to call the page's JavaScript functions; STLogin ignores a JSException from
   * getWindow, and every script call sits inside a catch.
   */
  JSObject CallScript;
  /**
   * Maps a place ID to its tab index stored as a String, for example "2"; RefreshAlertsforPlace,
   * SendText and ModifiedPluginTabs parse it back to find the panel.
   */
  Hashtable PlaceTable = new Hashtable();
  /**
   * Index of the tab that was right-clicked, which the Close Session menu item acts on.
   */
  int intSelectedTab;
  /**
   * Divider position remembered when the buddy list is collapsed by an arrow, so the other arrow
   * can restore it.
   */
  private int intDividerLocation = 800; //by default, divider location in pixels is at 800
  /**
   * Arms the tab popup menu: it is cleared when the menu is shown and set again by any other
   * click, a right click off a labelled tab, or the mouse leaving the tabs, so two right clicks in
   * a row do not both open the menu.
   */
  boolean bShowPopupMenu;
  /**
   * Makes LoadPlaces build the tabs only once, even if the storage service reports availability
   * again and attrQueried calls it a second time.
   */
  private boolean bIsFirstLogin = true;
  /**
   * Ensures that, across all places, only the first one with an empty key is built with the
   * first-unsecured flag set.
   */
  private boolean bIsFirstUnsecuredPlaceLocated = false;
  /**
   * Path handed over by checkFileSize and read by timer_timerTick.
   */
  private String strFilePath = new String();
  /**
   * Arrow and close icons loaded from class resources in the constructor; imActiveClose marks the
   * tab whose close icon is under the mouse.
   */
  Image imLeft, imRight;
  Image imActiveClose, imInActiveClose;
  /**
   * Request ID returned by queryAttr; attrQueried ignores query results that carry any other ID.
   */
  Integer IntQueryID;

  /**
   * A parameter that is present but empty comes back as "" rather than def, which is why init
   * tests length() == 0 again for most settings.
   */
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) :
	(getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public Places() {
    // Toolkit.getImage only begins loading the GIF resources; the images are completed when they
    // are first drawn.
    try {
      imRight = Toolkit.getDefaultToolkit().getImage(getClass().getResource("spRight.gif"));
      imLeft = Toolkit.getDefaultToolkit().getImage(getClass().getResource("spLeft.gif"));
      imActiveClose = Toolkit.getDefaultToolkit().getImage(getClass().getResource("activeclose.gif"));
      imInActiveClose = Toolkit.getDefaultToolkit().getImage(getClass().getResource("inactiveclose.gif"));

      //Change to US Locale
      Locale.getDefault();
      // Sets the JVM-wide default locale to US for any later locale-dependent formatting or
      // parsing.
      Locale.setDefault(Locale.US);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Initialize the applet
  public void init() {
    // The JVM vendor and version go to the Java console for diagnosing browser plug-in
    // differences.
    System.out.println("JVM Vendor : " + System.getProperty("java.vendor"));
    System.out.println("JVM Version: " + System.getProperty("java.version"));
    System.out.println("ITS Version: 1,1,1,59");

    // Each parameter is read in its own try, so one bad value only prints a stack trace and leaves
    // that field at its previous value; for example PlaceCount="abc" leaves PlaceCount at 0.
    try {
      loginName = getParameter("loginName", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      token = getParameter("token", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      password = getParameter("password", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      PlaceCount = Integer.parseInt(getParameter("PlaceCount", "0"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      placeID = getParameter("placeID", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      placeName = getParameter("placeName", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Colour parameters are hex RGB without a prefix: "FF0000" parses to 16711680, which is pure
      // red, and an empty value selects the default colour; "#FF0000" fails to parse and leaves
      // the Color field unset.
      textareaBgColor = getParameter("textareaBgColor", "");
      if (textareaBgColor.length() == 0) {
        chatareaBgColor = Color.white;
      } else {
        chatareaBgColor = new Color(Integer.parseInt(textareaBgColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      textareaSentColor = getParameter("textareaSentColor", "");
      if (textareaSentColor.length() == 0) {
        chatareaSentColor = Color.blue;
      } else {
        // Same hex rule; the default for sent text is blue.
        chatareaSentColor = new Color(Integer.parseInt(textareaSentColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      textareaReceivedColor = getParameter("textareaReceivedColor", "");
      if (textareaReceivedColor.length() == 0) {
        chatareaReceivedColor = Color.black;
      } else {
        // Same hex rule; the default for received text is black.
        chatareaReceivedColor = new Color(Integer.parseInt(textareaReceivedColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      textareaHistoryColor = getParameter("textareaHistoryColor", "");
      if (textareaHistoryColor.length() == 0) {
        chatareaHistoryColor = Color.gray;
      } else {
        // Same hex rule; the default for history text is gray.
        chatareaHistoryColor = new Color(Integer.parseInt(textareaHistoryColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      textareaEventColor = getParameter("textareaEventColor", "");
      if (textareaEventColor.length() == 0) {
        chatareaEventColor = Color.red;
      } else {
        // Same hex rule; the default for event text is red.
        chatareaEventColor = new Color(Integer.parseInt(textareaEventColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      layoutBgColor = getParameter("layoutBgColor", "");
      if (layoutBgColor.length() == 0) {
        appletBgColor = Color.white;
      } else {
        // The layout colour becomes the background of the applet-level widgets and is also passed
        // to every place panel.
        appletBgColor = new Color(Integer.parseInt(layoutBgColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      tabReceivedBgColor = getParameter("tabReceivedBgColor", "");
      if (tabReceivedBgColor.length() == 0) {
        TabNewMessageColor = Color.blue;
      } else {
        // Background used on a tab that has new messages; passed to each SecurePlacePanel along
        // with the flash colour below.
        TabNewMessageColor = new Color(Integer.parseInt(tabReceivedBgColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      tabFlashColor = getParameter("tabFlashColor", "");
      if (tabFlashColor.length() == 0) {
        TabAlertColor = Color.blue;
      } else {
        TabAlertColor = new Color(Integer.parseInt(tabFlashColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The archive switches default to "0" except autoRetrieveArchive, which defaults to "1".
      searchArchive = getParameter("searchArchive", "");
      if (searchArchive.length() == 0) {
        searchArchive = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      isSendDisabledBeforeArchive = getParameter("isSendDisabledBeforeArchive", "");
      if (isSendDisabledBeforeArchive.length() == 0) {
        isSendDisabledBeforeArchive = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      displayGetArchiveButton = getParameter("displayGetArchiveButton", "");
      if (displayGetArchiveButton.length() == 0) {
        displayGetArchiveButton = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      autoRetrieveArchive = getParameter("autoRetrieveArchive", "");
      if (autoRetrieveArchive.length() == 0) {
        autoRetrieveArchive = "1";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      displayBuddylist = getParameter("displayBuddylist", "");
      // An empty or missing value defaults to showing the buddy list, which changes the layout
      // chosen in jbInit.
      if (displayBuddylist.length() == 0) {
        displayBuddylist = "1";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      MilitaryTime = getParameter("MilitaryTime", "");
      if (MilitaryTime.length() == 0) {
        MilitaryTime = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      moderatorTextColor = getParameter("moderatorTextColor", "");
      if (moderatorTextColor.length() == 0) {
        // Received text from a moderator defaults to magenta when no hex value is given.
        moderatorTextReceivedColor = Color.magenta;
      } else {
        moderatorTextReceivedColor = new Color(Integer.parseInt(moderatorTextColor.trim(), 16));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      multilineTextEntry = getParameter("multilineTextEntry", "");
      if (multilineTextEntry.length() == 0) {
        multilineTextEntry = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      SametimeHostName = getParameter("SametimeHostName", "");
      if (SametimeHostName.length() == 0) {
        // Without an explicit host, the login goes to the host the applet's code was loaded from.
        SametimeHostName = getCodeBase().getHost().toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Both retry values default to 10 and are used when the login starts and again whenever
      // loggedOut sees a reconnect in progress.
      reconnectAttempts = Integer.parseInt(getParameter("reconnectAttempts",
		  "10"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      timeout = Integer.parseInt(getParameter("timeout", "10"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      placeKey = getParameter("placeKey", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      allowFileTransfer = getParameter("allowFileTransfer", "");
      if (allowFileTransfer.length() == 0) {
        allowFileTransfer = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // The default is given twice because a parameter present with an empty value returns ""
      // rather than the default.
      displayRecentVisitors = getParameter("displayRecentVisitors", "1");
      if (displayRecentVisitors.length() == 0) {
        displayRecentVisitors = "1";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      RetrieveCompressedArchive = getParameter("RetrieveCompressedArchive",
		  "0");
      if (RetrieveCompressedArchive.length() == 0) {
        RetrieveCompressedArchive = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      clientDebug = getParameter("clientDebug", "0");
      if (clientDebug.length() == 0) {
        clientDebug = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      CustomURLProtocols = getParameter("CustomURLProtocols", "");
      if (CustomURLProtocols.length() > 0) {
        CustomURLProtocols = CustomURLProtocols + ",http://,https://,ftp://";
      } else {
        CustomURLProtocols = "http://,https://,ftp://";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      ServerTime = getParameter("ServerTime", "");
      if (ServerTime.length() == 0) {
        ServerTime = "0";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      loginTimeout = Integer.parseInt(getParameter("loginTimeout",
             "10"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // Float.valueOf accepts fractional offsets, so "5.5" gives 5.5; a non-numeric value leaves
      // the field at 0.
      ServerTimeZone = Float.valueOf(getParameter("serverGMTTimeDifference","0")).floatValue();
    } catch (Exception e) {
      e.printStackTrace();
    }    
    try {
      ClientTimeZone = Float.valueOf(getParameter("clientGMTTimeDifference","0")).floatValue();
    } catch (Exception e) {
      e.printStackTrace();
    }  
    try {
      displayPlaceServerInTab = getParameter("displayPlaceServerInTab","");
      if (displayPlaceServerInTab.length() ==0){
        displayPlaceServerInTab = "0";
      }
    } catch (Exception e){
      e.printStackTrace();
    }
                    
    try {
      // jbInit must run before STLogin because the login and storage callbacks end in LoadPlaces,
      // which adds pages to Tabs and SplitPane; since both share one try, a failure in jbInit also
      // skips the login.
      jbInit();
      STLogin();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the widgets: a split pane whose divider carries two arrow images, the tab control with
   * its popup menu, and two one-shot timers, without any session work.
   */
  private void jbInit() throws Exception {
    log(Logger.LogTypeInformation, "jbInit()",
		Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    this.setLayout(borderLayout1);
    menuCloseSession.setLabel("Close Session");
    menuCloseSession.addActionListener(new
				Places_menuCloseSession_actionAdapter(this));
    log(Logger.LogTypeInformation, "jbInit()", "Initializing SplitPane",
		Logger.LogPriorityInformative);
    SplitPane.setLicenseKey("6kF9x:ywAz.7FOdSNaahWUSaHQfUPcSZYWUcJN");
    SplitPane.setBorder(new AWTTitleBorder(6,
				1, new Color(0, 0, 0), "",
				new Font("dialog", Font.PLAIN, 10), new Color(0, 0, 0),
				1));
    SplitPane.setDividerSize(10);
    SplitPane.setDividerBackground(SystemColor.control);
    SplitPane.setLayout(borderLayout2);
    // The split pane's third child is taken as its divider and switched to absolute layout, so the
    // placeholder and arrows can be placed with setBounds.
    SplitPane.setDividerLocation(800);
    splitPaneDivider = (SplitPaneDivider) SplitPane.getComponent(2);
    splitPaneDivider.setLayout(null);
    panelPlaceHolder.setLayout(null);
    // Inside the 10-pixel divider, the placeholder fills y 0 to 18, the right arrow y 18 to 28 and
    // the left arrow y 28 to 38.
    panelPlaceHolder.setBounds(new Rectangle(0, 0, 13, 18));
    panelPlaceHolder.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    panelPlaceHolder.setBackground(appletBgColor);

    //  Right Arrow Image
    log(Logger.LogTypeInformation, "jbInit()", "Initializing AWTImage",
		Logger.LogPriorityInformative);
    awtIMRight.setLicenseKey("6kF9x:ywAz.7FOdSNaahWUSaHQfUPcSZYWUcJN");
    awtIMRight.setImage(getClass().getResource("spRight.gif"));
    // Clicking the right arrow pushes the divider to the right edge or restores it from the left
    // edge; see awtIMRight_mouseClicked.
    awtIMRight.addMouseListener(new Places_awtIMRight_mouseAdapter(this));
    awtIMRight.setBounds(new Rectangle(0, 18, 10, 10));
    awtIMRight.setBorder(new AWTBorder(6,
				1, new Color(0, 0, 0)));
    awtIMRight.setDisplay(AWTImage.STRETCH);
    awtIMRight.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    //  Left Arrow Image
    log(Logger.LogTypeInformation, "jbInit()", "Initializing AWTImage",
		Logger.LogPriorityInformative);
    awtIMLeft.setLicenseKey("6kF9x:ywAz.7FOdSNaahWUSaHQfUPcSZYWUcJN");
    awtIMLeft.setImage(getClass().getResource("spLeft.gif"));
    // Clicking the left arrow collapses the divider to 0 or restores it from the right edge; see
    // awtIMLeft_mouseClicked.
    awtIMLeft.addMouseListener(new Places_awtIMLeft_mouseAdapter(this));
    awtIMLeft.setBounds(new Rectangle(0, 28, 10, 10));
    awtIMLeft.setBorder(new AWTBorder(6,
				1, new Color(0, 0, 0)));
    awtIMLeft.setDisplay(AWTImage.STRETCH);
    awtIMLeft.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Mouse movement over the tabs swaps in the active close icon on the tab under the pointer.
    Tabs.addMouseMotionListener(new Places_Tabs_mouseMotionAdapter(this));

    //Timer to update the divider positions of the panels
    timerUpdatePanels.setLicenseKey("6kF9x:ywAz.7FOdSNaahWUSaHQfUPcSZYWUcJN");
    // 10000 ms interval; LoadPlaces starts this timer and its tick stops it, so the divider reset
    // runs once, about 10 seconds after the places load.
    timerUpdatePanels.setInterval(10000);
    timerUpdatePanels.addTimerListener(new
				Places_timerUpdatePanels_timerAdapter(this));

    splitPaneDivider.add(panelPlaceHolder, null);
    splitPaneDivider.add(awtIMRight, null);
    splitPaneDivider.add(awtIMLeft, null);
    Tabs.setText3DColor(Color.white);
    Tabs.setFont(new Font("Default", Font.PLAIN, 12));
    Tabs.setTabShape(1);
    Tabs.setScrollShape(1);
    Tabs.setBorderStyle(3);
    Tabs.setText3D(0);
    Tabs.setDarkInactiveTabs(true);
    Tabs.setLineUpInactiveTabs(true);
    Tabs.setDoubleBuffered(true);

    Tabs.addMouseListener(new Places_Tabs_mouseAdapter(this));
    Tabs.setBackground(appletBgColor);
    popupMenuTab.add(menuCloseSession);
    // Any pages are cleared before places are added, and the popup is attached to the tab control
    // so it can later be shown at click coordinates on it.
    Tabs.removeAllPages();
    Tabs.add(popupMenuTab);
    bShowPopupMenu = true;

    // With the buddy list on, Tabs sit on the left of the split pane, and an empty Panel holds the
    // right side until LoadPlaces puts a TreePanel there; otherwise Tabs fill the applet alone.
    if (displayBuddylist.equals("1")) {
      this.add(SplitPane, BorderLayout.CENTER);
      SplitPane.setLeftComponent(Tabs);
      SplitPane.setRightComponent(new Panel()); //Initialize panel
      SplitPane.setDividerLocation(800);
    } else {
      this.add(Tabs, BorderLayout.CENTER);
    }

    //Timer to check the file size after uploading has completed
    log(Logger.LogTypeInformation, "jbInit()", "Initializing Timer",
		Logger.LogPriorityInformative);
    timer.setLicenseKey("6kF9x:ywAz.7FOdSNaahWUSaHQfUPcSZYWUcJN");
    // 100 ms interval; checkFileSize starts it and the tick stops it, giving one file-size check
    // shortly after each call.
    timer.setInterval(100);
    timer.addTimerListener(new Places_timer_timerAdapter(this));

    log(Logger.LogTypeInformation, "jbInit()",
		Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }

  //Start the applet
  public void start() {
  }

  //Stop the applet
  public void stop() {
  }

  //Destroy the applet
  public void destroy() {
    // Logs out, then stops and unloads the session; any exception, for example when no login ever
    // ran, is ignored so destroy always returns.
    try {
      communityService.logout();
      session.stop();
      session.unloadSession();
    } catch (Exception ex) {
    }
  }

  //Get Applet information
  public String getAppletInfo() {
    return "Applet Information";
  }

  //Get parameter info
  public String[][] getParameterInfo() {
    // Name, type and description triples reported to the applet host for the listed parameters.
    String[][] pinfo = {
		{"loginName", "String", ""},
		{"token", "String", ""},
		{"password", "String", ""},
		{"PlaceCount", "int", ""},
		{"placeID", "String", ""},
		{"placeName", "String", ""},
		{"textareaBgColor", "String", ""},
		{"textareaSentColor", "String", ""},
		{"textareaReceivedColor", "String", ""},
		{"textareaHistoryColor", "String", ""},
		{"textareaEventColor", "String", ""},
		{"layoutBgColor", "String", ""},
    };
    return pinfo;
  }

  /**
   * Creates the session, loads its components, binds the community, storage and chat UI services
   * with this applet as listener, configures the connections and starts the login that suits the
   * credential parameters. loggedOut calls it again for two reason values after the old session
   * has been unloaded.
   */
  public void STLogin() {
    log(Logger.LogTypeInformation, "STLogin()",
		Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    try {
      CallScript = JSObject.getWindow(this);
    } catch (JSException js) {
    }
    try {
      // The session name includes this applet's toString, so each applet instance gets its own
      // name; creating a session under a name already in use raises DuplicateObjectException.
      session = new STSession("Places " + this);
    } catch (DuplicateObjectException exception) {
      exception.printStackTrace();
    }
    // With file transfer allowed, every component is loaded; otherwise only the semantic
    // components plus the named list below are loaded, and any failure while loading that list is
    // ignored.
    if (allowFileTransfer.equals("1")) {
      session.loadAllComponents();
    } else {
      session.loadSemanticComponents();
      String[] strComponents = new String[] {
		  "com.lotus.sametime.announcement.AnnouncementComp",
		  "com.lotus.sametime.awareness.AwarenessComp",
		  "com.lotus.sametime.appshare.AppShareComp",
		  "com.lotus.sametime.community.STBase",
		  "com.lotus.sametime.conf.ConfComp",
		  "com.lotus.sametime.directory.DirectoryComp",
		  "com.lotus.sametime.im.ImComp",
		  "com.lotus.sametime.lookup.LookupComp",
		  "com.lotus.sametime.names.NamesComp",
		  "com.lotus.sametime.places.PlacesComp",
		  "com.lotus.sametime.post.PostComp",
		  "com.lotus.sametime.storage.StorageComp",
		  "com.lotus.sametime.streamedmedia.StreamedMediaComp",
		  "com.lotus.sametime.token.TokenComp",
		  "com.lotus.sametime.whiteboard.WhiteboardComp",
		  "com.lotus.sametime.wih.WihComp",
		  "com.lotus.sametime.announcementui.AnnouncementUIComp",
		  "com.lotus.sametime.commui.CommUIComp",
		  "com.lotus.sametime.chatui.ChatUIComp",
		  "com.lotus.sametime.resourceloader.ResourceLoaderComp"
      };
      try {
        session.loadComponents(strComponents);
      } catch (Exception ex) {}
    }

    // The session is started before its services are looked up by component name, and listeners
    // are attached before any login call so that no login or storage event is missed.
    session.start();
    communityService = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
    communityService.addLoginListener(this);
    storageService = (StorageService) session.getCompApi("com.lotus.sametime.storage.StorageComp");
    storageService.addStorageServiceListener(this);
    chatUI = (ChatUI) session.getCompApi("com.lotus.sametime.chatui.ChatUIComp");
    chatUI.addMeetingListener(this);

    // Connections are given in order: a socket on port 1533, then HTTP on port 80, each with
    // loginTimeout in milliseconds (10 gives 10000).
    Connection[] aConnections = new Connection[2];
    aConnections[0] = new SocketConnection(1533, loginTimeout * 1000);
    aConnections[1] = new HttpConnection(80, loginTimeout * 1000);
    communityService.setConnectivity(aConnections);

    // Automatic reconnect is configured before the login so it also covers the first connection.
    communityService.enableAutomaticReconnect(reconnectAttempts, timeout);
    // A token login is skipped for the name "Anonymous"; for example loginName "Anonymous" with a
    // token and no password falls through to the anonymous dialog. If all three credentials are
    // empty, no login is attempted.
    if (token.length() > 0 && !loginName.equals("Anonymous")) {
      communityService.loginByToken(SametimeHostName, loginName, token);
    } else if (password.length() > 0) {
      communityService.loginByPassword(SametimeHostName, loginName, password);
    } else if (loginName.length() > 0) {
      if (loginName.equals("Anonymous")) {
	// The dialog is modal and centred: with a 1024-pixel-wide screen, x = (1024 - 325) / 2 = 349;
	// show() blocks until it closes, so GetUserName is read only after the user has answered.
	AnonymousLogin anonymousLogin = new AnonymousLogin(new Frame(),
				"Instant Team Session", true);
	anonymousLogin.setSize(325, 135);
	anonymousLogin.setLocation( (Toolkit.getDefaultToolkit().getScreenSize().width - 325) / 2,
		(Toolkit.getDefaultToolkit().getScreenSize().height - 135) / 2);
	anonymousLogin.setResizable(false);
	anonymousLogin.show();
	communityService.loginAsAnon(SametimeHostName, anonymousLogin.GetUserName());
      } else {
	communityService.loginAsAnon(SametimeHostName, loginName);
      }
    }
    log(Logger.LogTypeInformation, "STLogin()",
		Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }

  /**
   * Builds one tab per place described by the parameters, tells the page which place's alerts to
   * show, and adds the buddy list panel; guarded by bIsFirstLogin so it only runs once per applet.
   */
  public void LoadPlaces() {
    log(Logger.LogTypeInformation, "LoadPlaces()",
		Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    boolean bIsFirstUnsecuredPlace = false;
    if (bIsFirstLogin) {
      bIsFirstLogin = false;
      System.out.println(communityService.getConnectionInfo().toString());

      try {
        // Place 0 is only added when both its name and ID are non-empty; an empty key marks it
        // unsecured, and if it is the first such place it gets the first-unsecured flag.
        if (placeName.length() > 0 && placeID.length() > 0) {
	  if (placeKey.length() == 0) {
	    if (!bIsFirstUnsecuredPlaceLocated) {
	      bIsFirstUnsecuredPlaceLocated = true;
	      bIsFirstUnsecuredPlace = true;
	    }
	  }
	  //Add to hashtable
	  PlaceTable.put(placeID, "0");
	  // Passes tab index 0 and the current settings; values changed after this call do not reach
	  // the panel through these arguments.
	  Tabs.addPage(new SecurePlacePanel(session,
				communityService.getLogin().getMyUserInstance().getName(),
				placeName, placeID, chatareaBgColor,
				chatareaSentColor, chatareaReceivedColor,
				chatareaHistoryColor, chatareaEventColor,
				appletBgColor, getAppletContext(), CallScript,
				Tabs, 0, TabNewMessageColor, TabAlertColor,
				searchArchive, isSendDisabledBeforeArchive,
				bIsFirstUnsecuredPlace,
				displayGetArchiveButton, autoRetrieveArchive,
				getParameter("placeModerator", "0"),
				MilitaryTime, moderatorTextReceivedColor,
				multilineTextEntry, placeKey,
				strFontName, intFontStyle, intFontSize,
				bHideDate, bHideTime, bHideEvents, bWrapText,
				bDisplayInitials, displayRecentVisitors,
				RetrieveCompressedArchive, clientDebug,
				CustomURLProtocols, intNameColumnWidth,ServerTime,ServerTimeZone,ClientTimeZone,displayPlaceServerInTab), placeName);
	  // The applet is laid out again after each page is added, before that page's tab component is
	  // named.
	  validate();
	  //Add tab PlaceID
	  Tabs.getCompAt(0).setName(placeID);
	  Tabs.setImageAt(imInActiveClose, 0);
	  // Reset so that later places are built with the flag false.
	  bIsFirstUnsecuredPlace = false;
        }

        // Indices 1 to PlaceCount-1 are read; with PlaceCount 3, place 0 added and place 1 missing
        // its name, place 2 becomes tab 1 and PlaceTable maps its ID to "1".
        if (PlaceCount > 1) {
	  for (int i = 1; i < PlaceCount; i++) {
	    // The tab index is the number of tabs already added, as places without a name or ID
	    // are skipped.
	    if (getParameter("placeName" + i, "").length() > 0 &&
		getParameter("placeID" + i, "").length() > 0) {
	      int intTabIndex = Tabs.getCount();
	      if (getParameter("placeKey" + i, "").length() == 0) {
		if (!bIsFirstUnsecuredPlaceLocated) {
		  bIsFirstUnsecuredPlaceLocated = true;
		  bIsFirstUnsecuredPlace = true;
		}
	      }
	      //Add to hashtable
	      PlaceTable.put(getParameter("placeID" + i, ""), String.valueOf(intTabIndex));
	      //Add panel to tab
	      Tabs.addPage(new SecurePlacePanel(session,
			communityService.getLogin().getMyUserInstance().getName(),
			getParameter("placeName" + i, ""), getParameter("placeID" + i, ""),
			chatareaBgColor, chatareaSentColor, chatareaReceivedColor,
			chatareaHistoryColor, chatareaEventColor,
			appletBgColor, getAppletContext(), CallScript, Tabs, intTabIndex,
			TabNewMessageColor, TabAlertColor, searchArchive,
			isSendDisabledBeforeArchive, bIsFirstUnsecuredPlace,
			displayGetArchiveButton, autoRetrieveArchive,
			getParameter("placeModerator" + i, "0"), MilitaryTime,
			moderatorTextReceivedColor, multilineTextEntry,
			getParameter("placeKey" + i, ""),
			strFontName, intFontStyle,
			intFontSize, bHideDate, bHideTime, bHideEvents,
			bWrapText, bDisplayInitials, displayRecentVisitors,
			RetrieveCompressedArchive, clientDebug,
			CustomURLProtocols, intNameColumnWidth,ServerTime,ServerTimeZone,ClientTimeZone,displayPlaceServerInTab), getParameter("placeName" + i, "0"));
	      validate();
	      //Add tab PlaceID
	      Tabs.getCompAt(intTabIndex).setName(getParameter("placeID" + i, ""));
	      Tabs.setImageAt(imInActiveClose, intTabIndex);
	      bIsFirstUnsecuredPlace = false;
	    }
	  }
        }

        // What populateAlerts receives depends on the first tab: "PROTECTED" for a secured place,
        // otherwise its place ID. If this or anything above throws, the error is logged and the
        // buddy list step below still runs.
        SecurePlacePanel TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(0);
        String[] strParam = new String[1];
        strParam[0] = "PROTECTED";
        if (!TmpPanel.getPlacePanel().bIsPlaceSecured) {
	  strParam[0] = Tabs.getCompAt(0).getName(); //Return the place id
        }
        // Starts the one-shot timer that resets the divider positions about 10 seconds after
        // loading.
        timerUpdatePanels.start();
        CallScript.call("populateAlerts", strParam);
      } catch (Exception e) {
	log(Logger.LogTypeInformation, "LoadPlaces()", e.toString(),
		Logger.LogPriorityConsoleError);
      }

      // The TreePanel replaces the placeholder Panel; the divider is set to 800 and then 795,
      // while the position remembered for the arrows is 800.
      if (displayBuddylist.equals("1")) {
        //Add load panel in splitpane
        SplitPane.setRightComponent(new TreePanel(session, appletBgColor,
				SplitPane, Tabs, allowFileTransfer));
        SplitPane.setDividerLocation(800);
        SplitPane.setDividerLocation(795);
        intDividerLocation = 800;
      }
    }
    log(Logger.LogTypeInformation, "LoadPlaces()",
		Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }

  /**
   * Applies stored settings from tagged text in which <data> holds <fontsettings>, <colorsettings>
   * and <layoutsettings>. A missing font or section element stops the whole parse, while a missing
   * colour or layout item only prints a message. Any exception is swallowed, so settings already
   * applied stay in place: with <fontsize>abc</fontsize>, the font name is applied and nothing
   * after it.
   */
  void ParseUserSettings(String strXMLSource) {
    try {
      log(Logger.LogTypeInformation, "ParseUserSettings(" + strXMLSource +
		  ")", Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
      // Each level is searched with a new ITArchiveChatDataRoutinues over the enclosing text, and
      // a null result is treated as missing.
      ITArchiveChatDataRoutinues formattedXML = new ITArchiveChatDataRoutinues(strXMLSource);
      String masterRecord = formattedXML.getStrBetweenTags("<data>", "</data>");
      if (masterRecord == null) {
        System.out.println("master record is corrupt");
        return;
      }
      ITArchiveChatDataRoutinues formattedFontXML = new ITArchiveChatDataRoutinues(masterRecord);
      String fontRecord = formattedFontXML.getStrBetweenTags(
		  "<fontsettings>", "</fontsettings>");
      if (fontRecord == null) {
        System.out.println("font record is corrupt");
        return;
      }
      ITArchiveChatDataRoutinues formattedFontName = new ITArchiveChatDataRoutinues(fontRecord);
      String tmpFontName = formattedFontName.getStrBetweenTags("<fontname>",
		  "</fontname>");
      if (tmpFontName == null) {
        System.out.println("font name is corrupt");
        return;
      } else {
        strFontName = tmpFontName;
      }
      String tmpFontSize = formattedFontName.getStrBetweenTags("<fontsize>",
		  "</fontsize>");
      if (tmpFontSize == null) {
        System.out.println("font size is corrupt");
        return;
      } else {
        // Font size and style are decimal integers; the style value is used as an AWT Font style
        // constant such as Font.PLAIN.
        intFontSize = Integer.parseInt(tmpFontSize);
      }
      String tmpFontStyle = formattedFontName.getStrBetweenTags("<fontstyle>",
		  "</fontstyle>");
      if (tmpFontStyle == null) {
        System.out.println("font style is corrupt");
        return;
      } else {
        intFontStyle = Integer.parseInt(tmpFontStyle);
      }

      // This section is only reached when all three font values were present, so an incomplete
      // font section also prevents colours and layout from being applied.
      ITArchiveChatDataRoutinues formattedColorXML = new ITArchiveChatDataRoutinues(masterRecord);
      String ColorRecord = formattedColorXML.getStrBetweenTags(
		  "<colorsettings>", "</colorsettings>");
      if (ColorRecord == null) {
        System.out.println("Color record is corrupt");
        return;
      }
      ITArchiveChatDataRoutinues formattedColorNames = new ITArchiveChatDataRoutinues(ColorRecord);
      //HistoryColor
      String tmpHistoryColor = formattedColorNames.getStrBetweenTags(
		  "<archivedtext>", "</archivedtext>");
      if (tmpHistoryColor == null) {
        System.out.println("Archived Text Color record is corrupt");
      } else {
        // Stored colours are decimal RGB values, unlike the hex page parameters: "255" gives blue
        // and "16711680" gives red.
        chatareaHistoryColor = new Color(Integer.parseInt(tmpHistoryColor));
      }
      //SentColor
      String tmpSentColor = formattedColorNames.getStrBetweenTags(
		  "<senttext>", "</senttext>");
      if (tmpSentColor == null) {
        System.out.println("Sent Text Color record is corrupt");
      } else {
        chatareaSentColor = new Color(Integer.parseInt(tmpSentColor));
      }
      //ReceivedColor
      String tmpReceivedColor = formattedColorNames.getStrBetweenTags(
		  "<receivedtext>", "</receivedtext>");
      if (tmpReceivedColor == null) {
        System.out.println("Received Text Color record is corrupt");
      } else {
        chatareaReceivedColor = new Color(Integer.parseInt(tmpReceivedColor));
      }
      //EventColor
      String tmpEventColor = formattedColorNames.getStrBetweenTags(
		  "<eventtext>", "</eventtext>");
      if (tmpEventColor == null) {
        System.out.println("Event Text Color record is corrupt");
      } else {
        chatareaEventColor = new Color(Integer.parseInt(tmpEventColor));
      }
      //BackgroundColor
      String tmpBackColor = formattedColorNames.getStrBetweenTags(
		  "<background>", "</background>");
      if (tmpBackColor == null) {
        System.out.println("Background Color record is corrupt");
      } else {
        chatareaBgColor = new Color(Integer.parseInt(tmpBackColor));
      }

      ITArchiveChatDataRoutinues formattedLayoutXML = new ITArchiveChatDataRoutinues(masterRecord);
      String LayoutRecord = formattedLayoutXML.getStrBetweenTags(
		  "<layoutsettings>", "</layoutsettings>");
      if (LayoutRecord == null) {
        System.out.println("Layout record is corrupt");
        return;
      }
      ITArchiveChatDataRoutinues formattedLayoutSettings = new ITArchiveChatDataRoutinues(LayoutRecord);
      String tmpHideDate = formattedLayoutSettings.getStrBetweenTags(
		  "<hidedate>", "</hidedate>");
      if (tmpHideDate == null) {
        System.out.println("HideDate setting has corrupt value");
      } else {
        // Only the exact text "true" turns a layout switch on; any other value turns it off.
        bHideDate = tmpHideDate.equals("true");
      }
      String tmpHideTime = formattedLayoutSettings.getStrBetweenTags(
		  "<hidetime>", "</hidetime>");
      if (tmpHideTime == null) {
        System.out.println("HideTime setting has corrupt value");
      } else {
        bHideTime = tmpHideTime.equals("true");
      }
      String tmpHideEvents = formattedLayoutSettings.getStrBetweenTags(
		  "<hideevents>", "</hideevents>");
      if (tmpHideEvents == null) {
        System.out.println("Hide Event setting has corrupt value");
      } else {
        bHideEvents = tmpHideEvents.equals("true");
      }
      String tmpWrapText = formattedLayoutSettings.getStrBetweenTags(
		  "<wraptext>", "</wraptext>");
      if (tmpWrapText == null) {
        System.out.println("Wrap Text setting has corrupt value");
      } else {
        bWrapText = tmpWrapText.equals("true");
      }
      String tmpDisplayInitials = formattedLayoutSettings.getStrBetweenTags(
		  "<displayinitials>", "</displayinitials>");
      if (tmpDisplayInitials == null) {
        System.out.println("Display Initials setting has corrupt value");
      } else {
        bDisplayInitials = tmpDisplayInitials.equals("true");
      }
      String tmpNameColumnWidth = formattedLayoutSettings.getStrBetweenTags(
		  "<namecolumnwidth>", "</namecolumnwidth>");
      if (tmpNameColumnWidth == null) {
        System.out.println("Name Column width setting has corrupt value");
      } else {
        // Width of the name column passed to each panel; a non-numeric value ends the parse here.
        intNameColumnWidth = Integer.parseInt(tmpNameColumnWidth);
      }
      log(Logger.LogTypeInformation, "ParseUserSettings()",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception ex) {}
  }

  /**
   * Records the path and starts the 100 ms timer; the tick reads the file's size and passes it to
   * the page's submitFile function. A second call before the tick replaces the path, so only one
   * size is reported.
   */
  public void checkFileSize(String pathToFile) {
    log(Logger.LogTypeInformation, "checkFileSize(" + pathToFile + ")",
		Logger.LogEventEnteredFunction, Logger.LogPriorityConsoleInformative);
    log(Logger.LogTypeInformation, "checkFileSize(" + pathToFile + ")",
		"path received...." + pathToFile,
		Logger.LogPriorityConsoleInformative);
    strFilePath = pathToFile;
    timer.start();
    log(Logger.LogTypeInformation, "checkFileSize(" + pathToFile + ")",
		Logger.LogEventExitedFunction, Logger.LogPriorityConsoleInformative);
  }

  /**
   * Finds the place's tab through PlaceTable and asks its panel to fetch alerts again. An unknown
   * ID makes the table return null, and Integer.parseInt(null) throws NumberFormatException, which
   * is logged as an error.
   */
  public void RefreshAlertsforPlace(String UniquePlaceID) {
    try {
      log(Logger.LogTypeInformation, "RefreshAlertsforPlace(" + UniquePlaceID + ")",
		  Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
      log(Logger.LogTypeInformation, "RefreshAlertsforPlace(" + UniquePlaceID + ")",
		  "Refreshing tab for PlaceID: " + UniquePlaceID,
		  Logger.LogPriorityInformative);
      int TabID = Integer.parseInt( (String) PlaceTable.get(UniquePlaceID));
      SecurePlacePanel TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(TabID);
      log(Logger.LogTypeInformation, "RefreshAlertsforPlace(" + UniquePlaceID + ")",
		  "About to retrieve alerts for PlaceID: " + UniquePlaceID,
		  Logger.LogPriorityConsoleInformative);
      TmpPanel.getPlacePanel().GetAlerts();
      log(Logger.LogTypeInformation, "RefreshAlertsforPlace(" + UniquePlaceID + ")",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception e) {
      log(Logger.LogTypeError, "RefreshAlertsforPlace(" + UniquePlaceID + ")",
		  e.toString(), Logger.LogPriorityConsoleError);
    }
  }

  /**
   * Sends the message through the place panel of the tab mapped to this ID; unknown IDs fail the
   * same way as in RefreshAlertsforPlace and are logged.
   */
  public void SendText(String UniquePlaceID, String AlertMessage) {
    try {
      log(Logger.LogTypeInformation, "SendText(" + UniquePlaceID + "," + AlertMessage + ")",
		  Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
      int TabID = Integer.parseInt( (String) PlaceTable.get(UniquePlaceID));
      SecurePlacePanel TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(TabID);
      TmpPanel.getPlacePanel().sendText(AlertMessage);
      log(Logger.LogTypeInformation, "SendText(" + UniquePlaceID + "," + AlertMessage + ")",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception e) {
      log(Logger.LogTypeError, "SendText(" + UniquePlaceID + "," + AlertMessage + ")",
		  e.toString(), Logger.LogPriorityConsoleError);
    }
  }

  /**
   * Asks the place panel of the mapped tab to rebuild its plugin tabs.
   */
  public void ModifiedPluginTabs(String UniquePlaceID) {
    try {
      log(Logger.LogTypeInformation, "ModifiedPluginTabs(" + UniquePlaceID + ")",
		  Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
      int TabID = Integer.parseInt( (String) PlaceTable.get(UniquePlaceID));
      SecurePlacePanel TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(TabID);
      TmpPanel.getPlacePanel().RefreshPluginTabs();
      log(Logger.LogTypeInformation, "ModifiedPluginTabs(" + UniquePlaceID + ")",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception e) {
      log(Logger.LogTypeError, "ModifiedPluginTabs(" + UniquePlaceID + ")",
		  e.toString(), Logger.LogPriorityConsoleError);
    }
  }

  /**
   * Static so it can be called without an applet reference; an index at or past the tab count is
   * ignored, and history is loaded only for a panel that exists.
   */
  public static void GetChatHistory(int index, PVTab tabs) {
    try {
      Logger.logToConsole(Logger.LogTypeInformation, "Places",
		  "GetChatHistory(" + index + "," + tabs + ")",
		  Logger.LogEventEnteredFunction);
      Logger.logToConsole(Logger.LogTypeInformation, "Places",
		  "GetChatHistory(" + index + "," + tabs + ")",
		  "Get chat history for tab: " + index);
      if (tabs.getCount() > index) {
        SecurePlacePanel TmpPanel = (SecurePlacePanel) tabs.getPanelAt(index);
        TmpPanel.getPlacePanel().ChatHistory();
      }
      Logger.logToConsole(Logger.LogTypeInformation, "Places",
		  "GetChatHistory(" + index + "," + tabs + ")",
		  Logger.LogEventExitedFunction);
    } catch (Exception e) {
      Logger.logToConsole(Logger.LogTypeError, "Places",
		  "GetChatHistory(" + index + "," + tabs + ")", e.toString());
    }
  }

  /**
   * Moves the inner divider of every unsecured place; secured places keep their own position. Any
   * exception ends the loop, so tabs after the failing one are left unchanged.
   */
  public static void UpdateDividerPosition(int position, PVTab tabs) {
    Logger.logToConsole(Logger.LogTypeInformation, "Places",
		"UpdateDividerPosition(" + position + "," + tabs + ")",
		Logger.LogEventEnteredFunction);
    // Update divider position for all places
    try {
      for (int i = 0; i < tabs.getCount(); i++) {
        SecurePlacePanel TmpPanel = (SecurePlacePanel) tabs.getPanelAt(i);
        if (!TmpPanel.getPlacePanel().bIsPlaceSecured) {
	  TmpPanel.getPlacePanel().SplitPane.setDividerLocation(position);
        }
      }
    } catch (Exception e) {
      Logger.logToConsole(Logger.LogTypeError, "Places", "", e.toString());
    }
    Logger.logToConsole(Logger.LogTypeInformation, "Places",
		"UpdateDividerPosition(" + position + "," + tabs + ")",
		Logger.LogEventExitedFunction);
  }

  /**
   * Only logs the result; tabs are not built here but after the stored settings query returns in
   * attrQueried.
   */
  public void loggedIn(LoginEvent loginEvent) {
    log(Logger.LogTypeInformation, "loggedIn()", "success",
		Logger.LogPriorityInformative);
  }

  /**
   * Turns the numeric reason into a message and log priority, re-logs in for two specific reasons,
   * and otherwise re-applies the reconnect settings while a reconnect is in progress.
   */
  public void loggedOut(LoginEvent loginEvent) {
    String strHexErrorCode = new String();
    String strErrorDescription = new String();
    int intLogType = 0;

    // Integer.toHexString prints a negative int as its eight-digit two's complement, and
    // toUpperCase makes it match the constants below, for example "8000021A".
    strHexErrorCode = Integer.toHexString(loginEvent.getReason()).toUpperCase();
    //check the error codes and set the error string
    if (strHexErrorCode.equals("8000020D")) {
      strErrorDescription = "Cannot connect with Sametime server, unable to login";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("8000020E")) {
      strErrorDescription = "This user has been removed from the server, unable to login";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000020F")) {
      strErrorDescription = "Cannot connect with Sametime Server, VP protocol error";
      intLogType = Logger.LogPriorityInformative;
    } else if (strHexErrorCode.equals("80000210")) {
      strErrorDescription = "Cannot connect with Sametime Server, user has been restricted";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000211")) {
      strErrorDescription = "Unable to login to Sametime server, check your username and password";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000212")) {
      strErrorDescription = "Cannot connect with Sametime Server, encryption mismatch occurred";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000213")) {
      strErrorDescription = "This user is unregistered on the sametime server, unable to login";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000214")) {
      strErrorDescription = "Unable to login to Sametime server, the server verification service is down";
      intLogType = Logger.LogPriorityInformative;
    } else if (strHexErrorCode.equals("80000216")) {
      strErrorDescription = "This user has been idle for too long, logged out by server";
      intLogType = Logger.LogPriorityInformative;
    } else if (strHexErrorCode.equals("80000217")) {
      strErrorDescription = "The Guest name is already in use, try later";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000218")) {
      strErrorDescription = "Cannot connect with Sametime Server, user is already signed on";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000219")) {
      strErrorDescription = "Cannot connect with Sametime Server, the user has signed on again";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000021A")) {
      strErrorDescription = "Cannot connect with Sametime Server, anonymous user is not allowed";
      intLogType = Logger.LogPriorityInformative;
    } else if (strHexErrorCode.equals("8000021B")) {
      strErrorDescription = "Cannot connect with Sametime Server, registration mode is not supported";
      intLogType = Logger.LogPriorityInformative;
    } else if (strHexErrorCode.equals("8000021C")) {
      strErrorDescription = "Cannot connect with Sametime Server, user does not have appropriate privilege level";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000021D")) {
      strErrorDescription = "Cannot connect with Sametime Server, email address must be used";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000021E") ||
	       strHexErrorCode.equals("8000021F")) {
      strErrorDescription = "Cannot connect with Sametime Server, error in DNS";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000220")) {
      strErrorDescription = "This server name was not found, unable to login";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000221")) {
      strErrorDescription = "Cannot connect with Sametime Server, connection broken";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000222")) {
      strErrorDescription = "Cannot connect with Sametime Server, connection aborted by host machine";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000223")) {
      strErrorDescription = "Cannot connect with Sametime Server, connection has been refused";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000224")) {
      strErrorDescription = "Cannot connect with Sametime Server, connection has been reset";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000225")) {
      strErrorDescription = "Cannot connect with Sametime Server, connection timed out";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000226")) {
      strErrorDescription = "Cannot connect with Sametime Server, connection closed";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000227")) {
      strErrorDescription = "Cannot connect with Sametime Server, Disconnected due to login in 2 Sametime servers concurrently";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000229")) {
      strErrorDescription = "Disconnected due to login from another computer";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000022A")) {
      strErrorDescription = "Cannot connect with Sametime Server as the user is already logged in from another machine";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000207")) {
      strErrorDescription = "Sametime Server is unreachable";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000206")) {
      strErrorDescription = "Sametime Server is down";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000205")) {
      strErrorDescription = "Network down";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000208")) {
      strErrorDescription = "TCP/IP protocol error";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000203")) {
      strErrorDescription = "Not enough resources for connection";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000022B")) {
      strErrorDescription = "Unable to log in because the server is either unreachable or not configured properly";
      intLogType = Logger.LogPriorityWarning;
    } else if (strHexErrorCode.equals("80000202")) {
      strErrorDescription = "There is no permission to connect";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000201")) {
      strErrorDescription = "There are no resources to connect";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000021C")) {
      strErrorDescription = "User does not have appropriate privilege level";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000020A")) {
      strErrorDescription = "Proxy Error";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000020B")) {
      strErrorDescription = "Server is full";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("8000020C")) {
      strErrorDescription = "Server is not responding";
      intLogType = Logger.LogPriorityStopError;
    } else if (strHexErrorCode.equals("80000200")) {
      strErrorDescription = "Connection/disconnection errors";
      intLogType = Logger.LogPriorityStopError;
    } else {
      strErrorDescription = "Logged Out";
      intLogType = Logger.LogPriorityInformative;
    }

    // The log line holds both the decimal reason and its hex form, such as "( 0x80000211 Unable to
    // login ... )".
    log(Logger.LogTypeInformation, "loggedOut()", String.valueOf(loginEvent.getReason()) + " ( 0x" + strHexErrorCode + " " + strErrorDescription + " )", intLogType);
    System.out.println("Logged in Failed / Logged Out...." +
		loginEvent.getReason());
    System.out.println("Is Reconnecting...." + loginEvent.isReconnecting());

    // Without a reconnect in progress, only these two reason values start a full re-login; every
    // other reason leaves the applet logged out.
    if (!loginEvent.isReconnecting()) {
      if (loginEvent.getReason() == -2147483614 ||
	  loginEvent.getReason() == -2147483100) {
        // The old session is stopped and unloaded first, which frees its name for the new one.
        session.stop();
        session.unloadSession();
        STLogin();
      }
    } else {
      // While the service is reconnecting, the same retry count and timeout as at login are
      // applied again.
      communityService.enableAutomaticReconnect(reconnectAttempts, timeout);
    }
  }

  /**
   * Handles tab clicks on a new thread so the AWT event thread returns at once. A right click on a
   * labelled tab opens the close menu. Any other click closes the tab whose close icon is under
   * the pointer, renumbers the remaining panels and PlaceTable, repaints the current tab and
   * refreshes the page's alerts.
   */
  void Tabs_mouseClicked(MouseEvent e) {
    try {
      // Run as separate thread
      new Thread() {
	public void run() {
	  log(Logger.LogTypeInformation, "Tabs_mouseClicked(" + e + ")",
		  Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
	  // Only a right click with no other modifier counts as a popup request; any other click,
	  // including a right click with Shift held, goes to the close branch.
	  if (e.getModifiers() == MouseEvent.BUTTON3_MASK) { // popup menu
	    if (Tabs.getLabelAt(Tabs.hitTest(e.getX(), e.getY(), true)).length() > 0 &&
		bShowPopupMenu) {
	      String strPlace = Tabs.getLabelAt(Tabs.hitTest(e.getX(), e.getY(), true));
	      // The menu label is the tab text up to one character before the first "(": for "Team
	      // (3)", indexOf gives 5, the substring is "Team", and the label becomes "Close Team
	      // session".
	      menuCloseSession.setLabel("Close " +
				  strPlace.substring(0, strPlace.indexOf("(") - 1) +
				  " session");
	      intSelectedTab = Tabs.hitTest(e.getX(), e.getY(), true);
	      bShowPopupMenu = false;
	      popupMenuTab.show(Tabs, e.getX(), e.getY());
	    } else {
	      bShowPopupMenu = true;
	    }
	  } else { //any other click closes the tab
	    bShowPopupMenu = true;
	    //leave the place of the tab whose close icon was clicked, and remove the tab
	    int intDeleteIndex = Tabs.deleteTabIndex(e.getX(), e.getY());
	    if (intDeleteIndex >= 0) {
	      ((SecurePlacePanel) Tabs.getPanelAt(intDeleteIndex)).getPlacePanel().CloseSession();
	    }
	    Tabs.removePageAt(intDeleteIndex);
	    //remove hashtable content
	    PlaceTable.clear();
	    SecurePlacePanel TmpPanel;
	    for (int i = 0; i < Tabs.getCount(); i++) {
	      PlaceTable.put(Tabs.getCompAt(i).getName(), String.valueOf(i));
	      TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(i);
	      TmpPanel.getPlacePanel().SetintTabIndex(i);
	    }

	    // The tab now current is recoloured and repainted at once, so it does not keep the
	    // new-message or flash colour.
	    Tabs.getCompAt(Tabs.getCurrentIndex()).setBackground(appletBgColor);
	    Tabs.paint(Tabs.getGraphics());
	    Tabs.getPageAt(Tabs.getCurrentIndex()).m_panel.setBackground(appletBgColor);
	    Tabs.getPageAt(Tabs.getCurrentIndex()).m_panel.paint(Tabs.getPageAt(Tabs.getCurrentIndex()).m_panel.getGraphics());
	    Tabs.getPageAt(Tabs.getCurrentIndex()).m_panel.paintAll(Tabs.getPageAt(Tabs.getCurrentIndex()).m_panel.getGraphics());
	    Tabs.getPageAt(Tabs.getCurrentIndex()).m_panel.repaint();
	    Tabs.repaint();
	    TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(Tabs.getCurrentIndex());
	    // As in LoadPlaces, the page receives "PROTECTED" for a secured place and the place ID
	    // otherwise.
	    String[] strParam = new String[1];
	    strParam[0] = "PROTECTED";
	    if (!TmpPanel.getPlacePanel().bIsPlaceSecured) {
	      strParam[0] = TmpPanel.getPlacePanel().getPlaceId(); //Return the place id
	    }

	    try {
	      log(Logger.LogTypeInformation, "Tabs_mouseClicked(" + e + ")",
		      "Calling javascript() populateAlerts()",
		      Logger.LogPriorityConsoleInformative);
	      CallScript.call("populateAlerts", strParam);
	    } catch (Exception ex) {
	      log(Logger.LogTypeError, "Tabs_mouseClicked(" + e + ")",
		      ex.toString(), Logger.LogPriorityConsoleError);
	    }
	    TmpPanel.getPlacePanel().UpdateTableDisplay();
	  }
	  log(Logger.LogTypeInformation, "Tabs_mouseClicked(" + e + ")",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
	} //end of run()
      }
    .start();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Closes the session of the tab saved in intSelectedTab by the right click and removes that tab.
   * It then rebuilds PlaceTable and the panel indices as the click handler does, and refreshes the
   * page's alerts for the tab now current.
   */
  void menuCloseSession_actionPerformed(ActionEvent e) {
    try {
      log(Logger.LogTypeInformation, "menuCloseSession_actionPerformed(" + e +
		  ")", Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
      SecurePlacePanel TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(intSelectedTab);
      TmpPanel.getPlacePanel().CloseSession();
      //Remove current tab
      Tabs.removePageAt(intSelectedTab);
      //remove hashtable content
      PlaceTable.clear();
      for (int i = 0; i < Tabs.getCount(); i++) {
        PlaceTable.put(Tabs.getCompAt(i).getName(), String.valueOf(i));
        TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(i);
        TmpPanel.getPlacePanel().SetintTabIndex(i);
      }
      TmpPanel = (SecurePlacePanel) Tabs.getPanelAt(Tabs.getCurrentIndex());
      String[] strParam = new String[1];
      strParam[0] = "PROTECTED";
      if (!TmpPanel.getPlacePanel().bIsPlaceSecured) {
        strParam[0] = TmpPanel.getPlacePanel().getPlaceId(); //Return the place id
      }
      try {
        log(Logger.LogTypeInformation, "menuCloseSession_actionPerformed(" +
		    e + ")", "Calling javascript() populateAlerts()",
		    Logger.LogPriorityConsoleInformative);
        CallScript.call("populateAlerts", strParam);
      } catch (Exception ex) {
        log(Logger.LogTypeError, "menuCloseSession_actionPerformed(" + e + ")",
		    ex.toString(), Logger.LogPriorityConsoleError);
      }
      TmpPanel.getPlacePanel().UpdateTableDisplay();
      log(Logger.LogTypeInformation, "menuCloseSession_actionPerformed(" + e +
		  ")", Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception ex) {
      log(Logger.LogTypeError, "menuCloseSession_actionPerformed(" + e + ")",
		  ex.toString(), Logger.LogPriorityConsoleError);
    }
  }


  /**
   * Re-arms the popup menu and shows every close icon as inactive once the pointer leaves the
   * tabs.
   */
  void Tabs_mouseExited(MouseEvent e) {
    try {
      bShowPopupMenu = true;
      for (int i = 0; i < Tabs.getCount(); i++) {
        Tabs.setImageAt(imInActiveClose, i);
      }
      Tabs.paint(Tabs.getGraphics());
      Tabs.paint0(Tabs.getGraphics());
      Tabs.repaint();
      Tabs.doLayout();
    } catch (Exception Ex) {}
  }

  /**
   * If the divider is collapsed at 0, the saved position is restored. Otherwise it is saved and
   * the divider moves to width - 10: with a width of 1000 and the divider at 800, it saves 800 and
   * moves to 990. A second click at 990 does nothing.
   */
  void awtIMRight_mouseClicked(MouseEvent e) {
    log(Logger.LogTypeInformation, "awtIMRight_mouseClicked(" + e + ")",
		Logger.LogEventEnteredFunction,
		Logger.LogPriorityConsoleInformative);
    try {
      //check right move
      if (SplitPane.getDividerLocation() == 0) {
        SplitPane.setDividerLocation(intDividerLocation);
      } else {
        if (SplitPane.getDividerLocation() < SplitPane.getSize().width - 10) {
	  intDividerLocation = SplitPane.getDividerLocation();
	  SplitPane.setDividerLocation(SplitPane.getSize().width - 10);
        }
      }
    } catch (Exception ex) {
      log(Logger.LogTypeError, "awtIMRight_mouseClicked(" + e + ")",
		  ex.toString(), Logger.LogPriorityConsoleError);
    }
    log(Logger.LogTypeInformation, "awtIMRight_mouseClicked(" + e + ")",
		Logger.LogEventExitedFunction,
		Logger.LogPriorityConsoleInformative);
  }

  /**
   * From the right edge (at or beyond width - 10), the saved position is restored. Otherwise a
   * divider above 0 is saved and moved to 0: at 800 it saves 800 and collapses, and the right
   * arrow then brings it back to 800.
   */
  void awtIMLeft_mouseClicked(MouseEvent e) {
    log(Logger.LogTypeInformation, "awtIMLeft_mouseClicked(" + e + ")",
		Logger.LogEventEnteredFunction,
		Logger.LogPriorityConsoleInformative);
    try {
      //check left move
      if (SplitPane.getDividerLocation() >= SplitPane.getSize().width - 10) {
        SplitPane.setDividerLocation(intDividerLocation);
      } else {
        if (SplitPane.getDividerLocation() > 0) {
	  intDividerLocation = SplitPane.getDividerLocation();
	  SplitPane.setDividerLocation(0);
        }
      }
    } catch (Exception ex) {
      log(Logger.LogTypeError, "awtIMLeft_mouseClicked(" + e + ")",
		  ex.toString(), Logger.LogPriorityConsoleError);
    }
    log(Logger.LogTypeInformation, "awtIMLeft_mouseClicked(" + e + ")",
		Logger.LogEventExitedFunction,
		Logger.LogPriorityConsoleInformative);
  }

  /**
   * Only prints to the console; the failure code is not used.
   */
  public void meetingCreationFailed(MeetingInfo meetingInfo, int code) {
    System.out.println("Failed to join meeting");
  }

  public void launchMeeting(MeetingInfo meetingInfo, URL uRL) {
    log(Logger.LogTypeInformation, "launchMeeting(" + meetingInfo + "," + uRL + ")",
		Logger.LogEventEnteredFunction,
		Logger.LogPriorityConsoleInformative);
    try {
      // Opens the meeting URL in a new browser window through the applet context.
      getAppletContext().showDocument(uRL, "_blank");
    } catch (Exception e) {
      log(Logger.LogTypeError, "launchMeeting(" + meetingInfo + "," + uRL + ")",
		  e.toString(), Logger.LogPriorityConsoleError);
    }
    log(Logger.LogTypeInformation, "launchMeeting(" + meetingInfo + "," + uRL + ")",
		Logger.LogEventExitedFunction,
		Logger.LogPriorityConsoleInformative);
  }

  /**
   * Reads the size of the file at strFilePath and passes it as text to the page's submitFile
   * function. File.length gives 0 for a missing file, so 0 is reported then. The timer is stopped
   * here, so each checkFileSize call produces a single report.
   */
  void timer_timerTick(TimerEvent e) {
    log(Logger.LogTypeInformation, "timer_timerTick(" + e + ")",
		Logger.LogEventEnteredFunction,
		Logger.LogPriorityConsoleInformative);
    long lngFileSize = 0;
    try {
      File file = new File(strFilePath);
      lngFileSize = file.length();
    } catch (Exception ex) {
      log(Logger.LogTypeError, "timer_timerTick(" + e + ")", ex.toString(),
		  Logger.LogPriorityConsoleError);
    }
    log(Logger.LogTypeInformation, "timer_timerTick(" + e + ")",
		"File size is " + lngFileSize,
		Logger.LogPriorityConsoleInformative);
    timer.stop();
    try {
      String[] strParam = new String[1];
      strParam[0] = String.valueOf(lngFileSize);
      log(Logger.LogTypeInformation, "timer_timerTick(" + e + ")",
		  "Calling javascript() submitFile()",
		  Logger.LogPriorityConsoleInformative);
      CallScript.call("submitFile", strParam);
    } catch (Exception ex) {
      log(Logger.LogTypeError, "timer_timerTick(" + e + ")", ex.toString(),
		  Logger.LogPriorityConsoleError);
    }
    log(Logger.LogTypeInformation, "timer_timerTick(" + e + ")",
		Logger.LogEventExitedFunction,
		Logger.LogPriorityConsoleInformative);
  }

  public void attrStored(StorageEvent storageEvent) {
  }

  public void attrUpdated(StorageEvent storageEvent) {
  }

  /**
   * Acts only on the answer to this applet's own settings query. A result of 0 means success, and
   * the first attribute's string is parsed as user settings. LoadPlaces runs for that query
   * whether it succeeded or not, so without stored settings the places are built with the
   * parameter values and defaults.
   */
  public void attrQueried(StorageEvent storageEvent) {
    log(Logger.LogTypeInformation, "attrQueried(" + storageEvent + ")",
		Logger.LogEventEnteredFunction,
		Logger.LogPriorityConsoleInformative);
    try {
      if (IntQueryID == storageEvent.getRequestId()) {
        if (storageEvent.getRequestResult() == 0) {        //successful
	  STAttribute attribute = (STAttribute) storageEvent.getAttrList().firstElement();
	  String strUserSettings = attribute.getString();
	  if (strUserSettings != null) {
	    ParseUserSettings(strUserSettings);
	  }
        }
        LoadPlaces();
      }
      log(Logger.LogTypeInformation, "attrQueried(" + storageEvent + ")",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception e) {
      log(Logger.LogTypeError, "attrQueried(" + storageEvent + ")",
		  e.toString(), Logger.LogPriorityConsoleError);
    }

  }

  /**
   * Each time storage becomes available, attribute 300080 is queried and the new request ID is
   * kept for attrQueried; a repeat query does not rebuild tabs because LoadPlaces runs once.
   */
  public void serviceAvailable(StorageEvent storageEvent) {
    log(Logger.LogTypeInformation,
		"Storage serviceAvailable(" + storageEvent + ")",
		Logger.LogEventEnteredFunction,
		Logger.LogPriorityConsoleInformative);
    //Process stored "User Settings"
    IntQueryID = storageService.queryAttr(300080);
    log(Logger.LogTypeInformation,
		"Storage serviceAvailable(" + storageEvent + ")",
		Logger.LogEventExitedFunction,
		Logger.LogPriorityConsoleInformative);
  }

  public void serviceUnavailable(StorageEvent storageEvent) {
  }

  /**
   * Writes to the Java console only when clientDebug is "1". Priorities 1 to 4 are also sent to
   * the page's LoadMessage function as "type : date time : Places : function : description~||~N",
   * with N the priority, and any other priority sends nothing to the page. Every exception, for
   * example with no script window, is ignored so logging never interrupts the caller.
   */
  final void log(String strLogType, String strFunctionName,
	      String strDescription, int intPriority) {
    try {
      if (clientDebug.equals("1")) {
        Logger.logToConsole(strLogType, "Places", strFunctionName, strDescription);
      }
      String[] strParam;
      switch (intPriority) {
        case 1: {
	  strParam = new String[1];
	  strParam[0] = strLogType + " : " +
		      dateFormat.format(new java.util.Date()) + " : Places : " +
		      strFunctionName + " : " + strDescription + "~||~1";
	  CallScript.call("LoadMessage", strParam);
	  break;
        }
        case 2: {
	  strParam = new String[1];
	  strParam[0] = strLogType + " : " +
		      dateFormat.format(new java.util.Date()) + " : Places : " +
		      strFunctionName + " : " + strDescription + "~||~2";
	  CallScript.call("LoadMessage", strParam);
	  break;
        }
        case 3: {
	  strParam = new String[1];
	  strParam[0] = strLogType + " : " +
		      dateFormat.format(new java.util.Date()) + " : Places : " +
		      strFunctionName + " : " + strDescription + "~||~3";
	  CallScript.call("LoadMessage", strParam);
	  break;
        }
        case 4: {
	  strParam = new String[1];
	  strParam[0] = strLogType + " : " +
		      dateFormat.format(new java.util.Date()) + " : Places : " +
		      strFunctionName + " : " + strDescription + "~||~4";
	  CallScript.call("LoadMessage", strParam);
	  break;
        }
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Shows the active close icon only on the tab whose close icon is under the pointer and the
   * inactive icon on all others, then repaints the tab strip.
   */
  void Tabs_mouseMoved(MouseEvent e) {
    try {
      //check for X, to put up image
      int intTabIndex = Tabs.deleteTabIndex(e.getX(), e.getY());
      for (int i = 0; i < Tabs.getCount(); i++) {
        if (i == intTabIndex) {
	  Tabs.setImageAt(imActiveClose, i);
        } else {
	  Tabs.setImageAt(imInActiveClose, i);
        }
      }
      Tabs.paint0(Tabs.getGraphics());
    } catch (Exception Ex) {}
  }

  /**
   * These widget fields are declared after the methods, but instance field initializers run before
   * any constructor body, so they already exist when init and jbInit use them.
   */
  BorderLayout borderLayout1 = new BorderLayout();
  MenuItem menuCloseSession = new MenuItem();
  AWTSplitPane SplitPane = new AWTSplitPane();
  BorderLayout borderLayout2 = new BorderLayout();
  PopupMenu popupMenuTab = new PopupMenu();
  PVTab Tabs = new PVTab();
  /**
   * Assigned in jbInit from the split pane's children; used only there.
   */
  SplitPaneDivider splitPaneDivider;
  Panel panelPlaceHolder = new Panel();
  AWTImage awtIMRight = new AWTImage();
  AWTImage awtIMLeft = new AWTImage();
  Timer timer = new Timer();
  Timer timerUpdatePanels = new Timer();

  /**
   * One formatter shared by all instances, giving a day, month-name, year and 24-hour time prefix
   * on every log line sent to the page.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat(
      "dd.MMM.yyyy HH:mm:ss");

  /**
   * Stops the timer so it fires only once, puts the buddy list divider back at 800 when the buddy
   * list is shown, and moves every unsecured place's inner divider to 175.
   */
  void timerUpdatePanels_timerTick(TimerEvent e) {
    try {
      log(Logger.LogTypeInformation, "timerUpdatePanels_timerTick()",
		  Logger.LogEventEnteredFunction,
		  Logger.LogPriorityConsoleInformative);
      timerUpdatePanels.stop();
      if (displayBuddylist.equals("1")) {
        SplitPane.setDividerLocation(800);
      }
      UpdateDividerPosition(175, Tabs);
      log(Logger.LogTypeInformation, "timerUpdatePanels_timerTick()",
		  Logger.LogEventExitedFunction,
		  Logger.LogPriorityConsoleInformative);
    } catch (Exception Ex) {
      log(Logger.LogTypeError, "timerUpdatePanels_timerTick()", Ex.toString(),
		  Logger.LogPriorityConsoleError);
    }
  }
}

/**
 * Forwards each tick of the file-size timer to timer_timerTick; start and stop notices are
 * ignored.
 */
class Places_timer_timerAdapter implements com.cydevia.util.timer.TimerListener {
  private Places adaptee;

  Places_timer_timerAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void timerTick(TimerEvent e) {
    adaptee.timer_timerTick(e);
  }

  public void timerStarted(TimerEvent e) {
  }

  public void timerStopped(TimerEvent e) {
  }
}

/**
 * Forwards clicks on the right arrow image to the applet's handler.
 */
class Places_awtIMRight_mouseAdapter extends java.awt.event.MouseAdapter {
  private Places adaptee;

  Places_awtIMRight_mouseAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    this.adaptee.awtIMRight_mouseClicked(e);
  }
}

/**
 * Forwards clicks on the left arrow image to the applet's handler.
 */
class Places_awtIMLeft_mouseAdapter extends java.awt.event.MouseAdapter {
  private Places adaptee;

  Places_awtIMLeft_mouseAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    this.adaptee.awtIMLeft_mouseClicked(e);
  }
}

/**
 * Forwards the Close Session menu item's action to menuCloseSession_actionPerformed.
 */
class Places_menuCloseSession_actionAdapter implements java.awt.event.ActionListener {
  private Places adaptee;

  Places_menuCloseSession_actionAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.menuCloseSession_actionPerformed(e);
  }
}

/**
 * Forwards clicks and mouse exits on the tab control; other mouse events use MouseAdapter's empty
 * methods.
 */
class Places_Tabs_mouseAdapter extends java.awt.event.MouseAdapter {
  private Places adaptee;

  Places_Tabs_mouseAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.Tabs_mouseClicked(e);
  }

  public void mouseExited(MouseEvent e) {
    adaptee.Tabs_mouseExited(e);
  }
}

/**
 * Forwards ticks of the one-shot divider timer to timerUpdatePanels_timerTick; start and stop
 * notices are ignored.
 */
class Places_timerUpdatePanels_timerAdapter implements
	com.cydevia.util.timer.TimerListener {
  private Places adaptee;

  Places_timerUpdatePanels_timerAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void timerTick(TimerEvent e) {
    adaptee.timerUpdatePanels_timerTick(e);
  }

  public void timerStarted(TimerEvent e) {
  }

  public void timerStopped(TimerEvent e) {
  }
}

/**
 * Forwards mouse moves over the tab control so the close icon under the pointer can be
 * highlighted.
 */
class Places_Tabs_mouseMotionAdapter extends java.awt.event.MouseMotionAdapter {
  private Places adaptee;

  Places_Tabs_mouseMotionAdapter(Places adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseMoved(MouseEvent e) {
    adaptee.Tabs_mouseMoved(e);
  }
}
