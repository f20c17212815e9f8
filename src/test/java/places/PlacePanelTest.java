/*
 * Runs PlacePanels for several users against a local RelayServer. Each panel is opened as a
 * SecurePlacePanel tab in one PVTab inside a shown frame. The tests check entered and left lines,
 * sent and received text with its colours, and the tab label and highlight. They also cover
 * key-secured places, alert colours from a page script, archived text for later users, sending
 * held back until the archive arrives, and settings dialogs whose values reach the table and
 * storage. The fields hold the shared frame and tabs and the string flags that open reads, so a
 * test can change a flag between opens.
 */
package places;

import static org.junit.jupiter.api.Assertions.*;
import static places.Community.*;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.storage.StorageEvent;
import com.lotus.sametime.storage.StorageService;
import com.lotus.sametime.storage.StorageServiceListener;
import java.applet.Applet;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import netscape.javascript.JSObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import pv.awt.PVTab;
import relay.RelayServer;

class PlacePanelTest {
  RelayServer relay;
  Frame frame = new Frame();
  PVTab tabs = new PVTab();
  JSObject page;
  /**
   * These flags are read on every call to open, so changing one affects only the places opened
   * afterwards.
   */
  String autoRetrieve = "0", compressed = "0", sendDisabled = "0";

  /** The page stand-in running this script, as the applet's getWindow gives it. */
  JSObject page(String script) throws Exception {
    Path dir = Files.createTempDirectory("page");
    Files.writeString(dir.resolve("page.js"), script);
    Applet applet = new Applet() { };
    // The stub serves the temp folder and passes page.js as the pageScript parameter. The JSObject
    // from getWindow is stored in page, and open hands it to each place.
    applet.setStub(pageIn(dir, Map.of("pageScript", "page.js")));
    return JSObject.getWindow(applet);
  }

  PlacePanel open(STSession session, String name, String key) {
    // Arguments follow the constructor's order. tabs.getCount() is the index the new page will
    // get. The name Mod alone gets 1 at its position, and the test expects text that Mod sends to
    // arrive in magenta.
    SecurePlacePanel tab = new SecurePlacePanel(session, name, "Sales", "sales-1", Color.white,
        Color.blue, Color.black, Color.gray, Color.red, Color.white, null, page, tabs,
        tabs.getCount(), Color.green, Color.yellow, "0", sendDisabled, true, "0", autoRetrieve,
        name.equals("Mod") ? "1" : "0", "1", Color.magenta, "0", key, "Dialog", 0, 12, false,
        false, false, false, false, "1", compressed, "0", "http://,https://,ftp://", 80, "0", 0, 0, "0");
    tabs.addPage(tab, "Sales");
    // The frame is shown on the first open only; later opens just validate it, so that new tabs
    // get laid out.
    if (!frame.isVisible()) {
      frame.add(tabs);
      frame.setSize(700, 400);
      frame.setVisible(true);
    }
    frame.validate();
    return tab.getPlacePanel();
  }

  static String lastText(PlacePanel p, int col) {
    // Both helpers read the row before the last, which is where the tests expect the newest line.
    // Column 0 holds the sender and column 2 the text.
    return p.tablePanel.table.m_model.getTextAt(p.tablePanel.table.m_model.getRowCount() - 2, col);
  }

  static Color lastColor(PlacePanel p) {
    return p.tablePanel.table.m_model.getRow(p.tablePanel.table.m_model.getRowCount() - 2).getForeground();
  }

  @AfterEach
  void close() {
    // Each test starts its own relay, so both the frame and that relay are closed after every
    // test.
    frame.dispose();
    relay.close();
  }

  @Test
  void twoUsersSeeTextAndEvents() throws Exception {
    relay = RelayServer.start(0);
    STSession ann = login(relay, "Ann"), mod = login(relay, "Mod");
    PlacePanel a = open(ann, "Ann", "");
    // Ann's own entry must be in the list before Mod joins, so the entered line that follows is
    // Mod's.
    waitFor(() -> a.vPeople.size() == 1);
    PlacePanel m = open(mod, "Mod", "");
    waitFor(() -> lastText(a, 2).equals("===Entered Place===") && lastText(a, 0).equals("Mod"));
    // The tab label counts the people present: two once Mod has joined.
    assertEquals("Sales (2)", tabs.getLabelAt(0));

    a.txtEntry.setText("hello there");
    // 1001 is ActionEvent.ACTION_PERFORMED, so dispatching it acts as a press of Send.
    a.butSend.dispatchEvent(new java.awt.event.ActionEvent(a.butSend, 1001, "Send"));
    // Ann's own line is added at once, before the relay could answer, and is drawn in blue.
    assertEquals("hello there", lastText(a, 2));
    assertEquals(Color.blue, lastColor(a));
    waitFor(() -> lastText(m, 2).equals("hello there"));
    assertEquals("Ann", lastText(m, 0));
    // Green is the colour open passes right after tabs.getCount().
    assertEquals(Color.green, tabs.getPageAt(1).m_background, "new text colours a hidden tab");
    // A press five pixels right of page 1's left edge selects Mod's tab, which must clear its
    // highlight.
    tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0, 5 + tabs.getPageAt(1).m_left, 5, 1, false));
    waitFor(() -> tabs.getPageAt(1).m_background == null);

    // Mod was opened with the flag set, so its text reaches Ann in magenta.
    m.sendText("moderated");
    waitFor(() -> lastText(a, 2).equals("moderated"));
    assertEquals(Color.magenta, lastColor(a));

    // When Mod closes, Ann gets a left line, the count drops to 1, and Mod stays in the people
    // list marked as a recent visitor.
    m.CloseSession();
    waitFor(() -> lastText(a, 2).equals("===Left Place==="));
    assertEquals("Sales (1)", tabs.getLabelAt(0));
    assertEquals("Mod (recent visitor)", a.lstPeople.getItem(1));
    logout(ann, mod);
  }

  @Test
  void securedPlaceRefusesAWrongKey() throws Exception {
    relay = RelayServer.start(0);
    STSession ann = login(relay, "Ann"), bob = login(relay, "Bob");
    // A non-empty key makes the place secured for the first user.
    PlacePanel a = open(ann, "Ann", "secret");
    assertTrue(a.bIsPlaceSecured);
    waitFor(() -> a.vPeople.size() == 1);
    PlacePanel b = open(bob, "Bob", "guess");
    // Bob's different key must leave his Send button disabled and a wrong-key line in his table,
    // and Ann's people list must not grow.
    waitFor(() -> !b.butSend.isEnabled());
    assertEquals("===Wrong key===", lastText(b, 2));
    assertEquals(1, a.vPeople.size());
    logout(ann, bob);
  }

  @Test
  void receivedTextMatchingAnAlertShowsInItsColour() throws Exception {
    relay = RelayServer.start(0);
    // The script's getAlerts returns one alert with bar-separated fields; the keyword net* and the
    // colour FF8000 are what the assertions below rely on.
    page = page("function getAlerts(id) { return '7|Network|net*|FF8000|0|1'; }");
    STSession ann = login(relay, "Ann"), bob = login(relay, "Bob");
    PlacePanel a = open(ann, "Ann", "");
    PlacePanel b = open(bob, "Bob", "");
    waitFor(() -> b.vPeople.size() == 2);
    b.sendText("network is down");
    waitFor(() -> lastText(a, 2).equals("network is down"));
    // network starts with net, so net* matches and the line takes the alert colour.
    assertEquals(new Color(0xFF8000), lastColor(a));
    b.sendText("a cabinet");
    waitFor(() -> lastText(a, 2).equals("a cabinet"));
    // In cabinet, net does not start a word, so the line keeps the normal black.
    assertEquals(Color.black, lastColor(a));
    logout(ann, bob);
  }

  @Test
  void laterUsersGetEarlierTextAsArchive() throws Exception {
    relay = RelayServer.start(0);
    STSession ann = login(relay, "Ann"), bob = login(relay, "Bob"), cy = login(relay, "Cy");
    PlacePanel a = open(ann, "Ann", "");
    waitFor(() -> a.vPeople.size() == 1);
    // The text holds angle brackets and an ampersand to check that they survive archiving
    // unchanged. The later users open only after Ann's archive has arrived.
    a.sendText("said <early> & once");
    a.ChatHistory();
    waitFor(() -> a.bArchiveReceived);
    // Later opens read autoRetrieve, so Bob and Cy fetch the archive on their own when they join.
    autoRetrieve = "1";
    for (STSession user : new STSession[] {bob, cy}) {
      PlacePanel p = open(user, user == bob ? "Bob" : "Cy", "");
      waitFor(() -> p.bArchiveReceived);
      assertEquals("said <early> & once", p.tablePanel.table.m_model.getTextAt(0, 2));
      assertEquals("Ann", p.tablePanel.table.m_model.getTextAt(0, 0));
      // Row 0 must be Ann's archived line, carrying the ARCHIVEDTEXT label.
      assertEquals("ARCHIVEDTEXT", p.tablePanel.table.m_model.getRow(0).getLabelText());
      // This is set after Bob's check, so Cy's place opens with compression on, and the archive
      // must read the same either way.
      compressed = "1";
    }
    logout(ann, bob, cy);
  }

  @Test
  void sendingIsOffUntilTheArchiveArrives() throws Exception {
    relay = RelayServer.start(0);
    // open reads this flag, so the place starts with sending off.
    sendDisabled = "1";
    STSession ann = login(relay, "Ann");
    PlacePanel a = open(ann, "Ann", "");
    waitFor(() -> a.vPeople.size() == 1);
    assertFalse(a.butSend.isEnabled());
    a.sendText("too soon");
    // Text sent while sending is off is dropped, so the table stays empty.
    assertEquals(0, a.tablePanel.table.m_model.getRowCount());
    a.ChatHistory();
    // Asking for history brings the archive, which turns sending back on.
    waitFor(() -> a.butSend.isEnabled());
    a.sendText("now");
    assertEquals("now", lastText(a, 2));
    logout(ann);
  }

  @Test
  void dialogSettingsReachTheTableAndComeBackFromStorage() throws Exception {
    relay = RelayServer.start(0);
    STSession ann = login(relay, "Ann");
    PlacePanel a = open(ann, "Ann", "");
    // Each dialog gets the place panel as its last argument and applies its settings to it when ok
    // is called.
    DlgLayout layout = new DlgLayout(new Frame(), "Layout", false, false, false, false, false,
        false, 80, Color.gray, Color.blue, Color.black, Color.red, Color.white,
        new Font("Dialog", 0, 12), a.getDateFormat(), a);
    // Wrap and hide-date are switched on here, and are later expected both on the table and in the
    // stored settings.
    layout.chkWrapText.setState(true);
    layout.chkHideDate.setState(true);
    layout.ok();
    DlgColor colors = new DlgColor(new Frame(), "Color", false, Color.gray, Color.blue, Color.black,
        Color.red, Color.white, a.getDateFormat(), true, false, false, false, true, 80,
        new Font("Dialog", 0, 12), a);
    // Orange is expected as the table's sent text colour and in the stored settings.
    colors.pVSentColor.setColor(Color.orange);
    colors.ok();
    DlgFont font = new DlgFont(new Frame(), "Font", false, "Serif", 1, 20, a);
    // Running an empty task with invokeAndWait lets events queued while the font dialog was built
    // be handled before the size field is changed.
    EventQueue.invokeAndWait(() -> {});
    // 2% is not a valid size, so after ok the size stays at the 20 given to the dialog.
    font.txtFontSize.setText("2%");
    font.ok();
    assertEquals(20, a.intFontSize);
    assertTrue(a.tablePanel.bWrapTextBelowName && a.tablePanel.bHideDate);
    assertEquals(Color.orange, a.tablePanel.SentTextColor);
    // SimpleDateFormat quotes literal text in its patterns, so the quotes are removed before
    // comparing.
    assertEquals("(HH:mm:ss)", a.tablePanel.dateFormat.toPattern().replace("'", ""));

    String[] stored = new String[1];
    StorageService storage = (StorageService) ann.getCompApi("com.lotus.sametime.storage.StorageComp");
    // A proxy implements the listener so that only attrQueried needs handling; every other method
    // returns null.
    storage.addStorageServiceListener((StorageServiceListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {StorageServiceListener.class}, (o, m, args) -> {
          if (m.getName().equals("attrQueried")) {
            stored[0] = ((STAttribute) ((StorageEvent) args[0]).getAttrList().firstElement()).getString();
          }
          return null;
        }));
    storage.queryAttr(300080);
    waitFor(() -> stored[0] != null);
    Places places = new Places();
    places.ParseUserSettings(stored[0]);
    // Places parses the stored string back: wrap and hide-date are on, hide-time is off, and the
    // name column width is the 80 given to the dialogs.
    assertTrue(places.bWrapText && places.bHideDate && !places.bHideTime);
    assertEquals(80, places.intNameColumnWidth);
    // The sent colour is stored between senttext tags as its RGB value with the alpha byte masked
    // off.
    assertTrue(stored[0].contains("<senttext>" + (Color.orange.getRGB() & 0xFFFFFF) + "</senttext>"));
    logout(ann);
  }
}
