/*
 * Drives the Places applet end to end against a local RelayServer. start writes a page script
 * whose functions append to a calls string, merges default applet parameters with the test's name
 * and value pairs, and runs init and start inside a shown frame. page() reads that string back
 * through the applet's CallScript, so most checks are on which page functions the applet called.
 * Other relay users log in through the Community helpers and listen to a place through recorder
 * proxies that write every callback into a StringBuffer. close tears down applet, frame and relay
 * after each test; relay stays null in tests that start none.
 */
package places;

import static org.junit.jupiter.api.Assertions.*;
import static places.Community.*;

import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.LoginEvent;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.places.PlaceListener;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.storage.StorageService;
import com.lotus.sametime.storage.StorageServiceListener;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import relay.RelayServer;

class PlacesTest {
  RelayServer relay;
  Places places;
  Frame frame = new Frame();

  /** The applet as a page starts it: its parameters, and a page script that records its calls. */
  Places start(String... params) throws Exception {
    // Each start gets a fresh directory, so page.js and its calls variable begin empty; pageScript
    // names the script inside it.
    Path dir = Files.createTempDirectory("page");
    Files.writeString(dir.resolve("page.js"), "var calls = '';\n"
        + "function populateAlerts(id) { calls += 'populateAlerts(' + id + ')\\n'; }\n"
        + "function LoadMessage(m) { calls += m + '\\n'; }\n"
        + "function submitFile(size) { calls += 'submitFile(' + size + ')\\n'; }\n"
        + "var pluginTabs = 'Wiki|http://localhost/wiki';\n"
        + "function getPluginTabs(id) { return pluginTabs; }\n");
    // The defaults describe two places: Sales at index 0 with no key and Board at index 1 with
    // key. Map.of is immutable, so it is copied into a HashMap that the pairs below can override,
    // for example placeName set to an empty string.
    Map<String, String> p = new HashMap<>(Map.of("loginName", "Ann", "placeName", "Sales",
        "placeID", "sales-1", "PlaceCount", "2", "placeName1", "Board", "placeID1", "board-1",
        "placeKey1", "key", "SametimeHostName", "localhost", "pageScript", "page.js"));
    // params are read as name, value pairs; an odd count throws on params[i + 1].
    for (int i = 0; i < params.length; i += 2) {
      p.put(params[i], params[i + 1]);
    }
    places = new Places();
    places.setStub(pageIn(dir, p));
    frame.add(places);
    frame.setSize(1000, 600);
    // The applet is shown in a 1000 by 600 frame; the hidden-tab test hit-tests tab positions
    // inside it.
    frame.setVisible(true);
    places.init();
    places.start();
    return places;
  }

  String page() {
    // calls holds one line per page call, such as populateAlerts(sales-1) or a LoadMessage text;
    // valueOf turns a null result into the text null instead of throwing.
    return String.valueOf(places.CallScript.eval("calls"));
  }

  /**
   * Builds a dynamic proxy for any listener interface. Each call appends the method name and its
   * arguments, as in memberEntered[sales-1, Ann], and returns null, so it only suits methods that
   * return void.
   */
  static <T> T recorder(Class<T> type, StringBuffer events) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (o, m, a) -> {
      events.append(m.getName()).append(Arrays.toString(a)).append('\n');
      return null;
    }));
  }

  /** Another user of the relay in the place, hearing what happens there. */
  static StringBuffer enter(STSession user, String place, String key) throws Exception {
    StringBuffer events = new StringBuffer();
    ((PlacesService) user.getCompApi("com.lotus.sametime.places.PlacesComp"))
        .enter(place, key, recorder(PlaceListener.class, events));
    // The buffer is handed back only after the entered callback is recorded, so the caller is
    // already in the place.
    waitFor(() -> events.indexOf("entered") >= 0);
    return events;
  }

  SecurePlacePanel tab(int i) {
    // Each tab page is a SecurePlacePanel that wraps the place's PlacePanel.
    return (SecurePlacePanel) places.Tabs.getPanelAt(i);
  }

  @AfterEach
  void close() {
    places.destroy();
    frame.dispose();
    if (relay != null) {
      relay.close();
    }
  }

  /**
   * Runs once with a password and once with an empty one; both must open one tab per place and
   * apply the settings Ann stored first.
   */
  @ParameterizedTest
  @ValueSource(strings = {"secret", ""})
  void signInByPasswordOrAnonymousOpensATabPerPlaceWithStoredSettings(String password) throws Exception {
    relay = RelayServer.start(1533);
    STSession ann = login(relay, "Ann");
    StringBuffer stored = new StringBuffer();
    StorageService storage = (StorageService) ann.getCompApi("com.lotus.sametime.storage.StorageComp");
    storage.addStorageServiceListener(recorder(StorageServiceListener.class, stored));
    // The settings are stored before the applet starts, so its sessions can read them back: font
    // Serif, size 16, style 1, sent-text colour 0xFF8000 and wrapped text, each checked on both
    // panels below.
    storage.storeAttr(new STAttribute(300080, "<data><fontsettings><fontname>Serif</fontname>"
        + "<fontsize>16</fontsize><fontstyle>1</fontstyle></fontsettings><colorsettings><senttext>"
        + 0xFF8000 + "</senttext></colorsettings><layoutsettings><wraptext>true</wraptext>"
        + "</layoutsettings></data>"));
    // storeAttr answers through the listener; waiting for attrStored keeps the applet from
    // starting before the value is stored.
    waitFor(() -> stored.indexOf("attrStored") >= 0);

    start("password", password);
    waitFor(() -> page().contains("populateAlerts(sales-1)"));
    assertEquals(2, places.Tabs.getCount());
    // PlaceTable maps each place ID to its tab index, kept as a string.
    assertEquals(Map.of("sales-1", "0", "board-1", "1"), places.PlaceTable);
    for (int i = 0; i < 2; i++) {
      PlacePanel p = tab(i).getPlacePanel();
      // Only the second place, which has placeKey1, is secured.
      assertEquals(i == 1, p.bIsPlaceSecured);
      assertEquals("Serif", p.strFontName);
      assertEquals(16, p.intFontSize);
      assertEquals(new Color(0xFF8000), p.tablePanel.SentTextColor);
      assertTrue(p.bWrapText);
    }
    waitFor(() -> places.SplitPane.getRightComponent() instanceof TreePanel);
    logout(ann);
  }

  @Test
  void skippedPlacesLeaveNoGapInTheTabs() throws Exception {
    relay = RelayServer.start(1533);
    // With the first two names empty and PlaceCount 3, only placeName2 makes a tab, and it must
    // take index 0 rather than 2.
    start("placeName", "", "placeName1", "", "PlaceCount", "3", "placeName2", "Other", "placeID2", "other-2");
    waitFor(() -> page().contains("populateAlerts("));
    assertTrue(page().contains("populateAlerts(other-2)"));
    assertEquals(Map.of("other-2", "0"), places.PlaceTable);
    assertEquals(0, tab(0).getPlacePanel().intTabIndex);
  }

  @Test
  void aResetLoginStartsAgainInANewSession() throws Exception {
    relay = RelayServer.start(1533);
    start();
    waitFor(() -> page().contains("populateAlerts(sales-1)"));
    // A CONNECTION_RESET logout is fed in by hand, after which the applet must log in again.
    places.loggedOut(new LoginEvent(new CommunityService(), LoginEvent.CONNECTION_RESET, false));
    waitFor(() -> page().contains("loggedIn() : success"));
    // Every LoadMessage line ends with a newline, so text always follows a match and split yields
    // one part more than there are matches: 2 means exactly one success line in calls. The pause
    // lets any later line arrive before counting.
    Thread.sleep(300);
    assertEquals(2, page().split("loggedIn\\(\\) : success").length);
  }

  @Test
  void checkFileSizeGivesThePageTheSize() throws Exception {
    // A 1234-byte file; no relay is started, and checkFileSize must still pass the length to the
    // page's submitFile.
    Path file = Files.write(Files.createTempFile("upload", ".bin"), new byte[1234]);
    start();
    places.checkFileSize(file.toString());
    waitFor(() -> page().contains("submitFile(1234)"));
  }

  @Test
  void sendTextReachesAKnownPlaceOnly() throws Exception {
    relay = RelayServer.start(1533);
    STSession bob = login(relay, "Bob");
    // Bob enters sales-1 with no key before Ann, so his recorder hears her arrival and her text.
    StringBuffer heard = enter(bob, "sales-1", "");
    start();
    waitFor(() -> heard.indexOf("memberEntered[sales-1, Ann]") >= 0
        && page().contains("populateAlerts(sales-1)"));
    // nowhere is not in PlaceTable; its text must not reach Bob, and PlaceTable must stay as it
    // was.
    places.SendText("nowhere", "lost");
    places.SendText("sales-1", "hello");
    waitFor(() -> heard.indexOf("textReceived") >= 0);
    // Only the first three arguments of textReceived are matched; the text after the fourth is
    // left unchecked.
    assertTrue(heard.toString().contains("textReceived[sales-1, Ann, hello, false, "));
    assertFalse(heard.toString().contains("lost"));
    assertEquals(Map.of("sales-1", "0", "board-1", "1"), places.PlaceTable);
    logout(bob);
  }

  @Test
  void anotherUsersLineShowsInTheChatTable() throws Exception {
    relay = RelayServer.start(1533);
    STSession bob = login(relay, "Bob");
    enter(bob, "sales-1", "");
    start();
    // Waiting for bArchiveReceived means Bob's line arrives after the archive and is added as a
    // new record.
    waitFor(() -> page().contains("populateAlerts(sales-1)") && tab(0).getPlacePanel().bArchiveReceived);
    ((PlacesService) bob.getCompApi("com.lotus.sametime.places.PlacesComp")).sendText("sales-1", "hi Ann", false);
    TableMerger table = tab(0).getPlacePanel().tablePanel.table;
    // Two model rows here hold the one record Bob sent; its text is in column 2 of row 0, and that
    // column must have a width.
    waitFor(() -> table.m_model.getRowCount() == 2);
    assertEquals("hi Ann", table.m_model.getTextAt(0, 2));
    assertTrue(table.m_model.getColumn(2).getWidth() > 0);
    logout(bob);
  }

  @Test
  void aSecuredFirstPlaceGetsItsArchiveAndThenSends() throws Exception {
    relay = RelayServer.start(1533);
    STSession bob = login(relay, "Bob");
    // Bob enters with key k and speaks before Ann arrives, so Ann can only get the line through
    // the archive.
    enter(bob, "sales-1", "k");
    ((PlacesService) bob.getCompApi("com.lotus.sametime.places.PlacesComp")).sendText("sales-1", "before Ann", false);
    // placeKey k secures the first place, and isSendDisabledBeforeArchive keeps its send button
    // disabled until the archive arrives. The page is told about a secured place as PROTECTED
    // rather than by its ID.
    start("placeKey", "k", "isSendDisabledBeforeArchive", "1");
    waitFor(() -> page().contains("populateAlerts(PROTECTED)"));
    PlacePanel p = tab(0).getPlacePanel();
    waitFor(() -> p.butSend.isEnabled());
    assertEquals("before Ann", p.tablePanel.table.m_model.getTextAt(0, 2));
    assertEquals("ARCHIVEDTEXT", p.tablePanel.table.m_model.getRow(0).getLabelText());
    logout(bob);
  }

  @Test
  void aHiddenTabShowsEachLineOnceWithTheArchiveFirstWhenChosen() throws Exception {
    relay = RelayServer.start(1533);
    STSession bob = login(relay, "Bob");
    // board-1 is the second place, so its tab is not the one shown.
    enter(bob, "board-1", "key");
    PlacesService bobs = (PlacesService) bob.getCompApi("com.lotus.sametime.places.PlacesComp");
    bobs.sendText("board-1", "before Ann", false);
    start();
    waitFor(() -> places.Tabs.getCount() == 2 && tab(1).getPlacePanel().bArchiveReceived);
    PlacePanel p = tab(1).getPlacePanel();
    bobs.sendText("board-1", "after Ann", false);
    // Two cached records means the archive line and the live line each arrived once.
    waitFor(() -> p.tablePanel.vTableRecords.size() == 2);
    // Scans x along y 5 until hitTest finds tab 1, then presses there to show that tab.
    int x = 0;
    while (places.Tabs.hitTest(x, 5, true) != 1) {
      x++;
    }
    places.Tabs.dispatchEvent(new MouseEvent(places.Tabs, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false));
    // The pause lets the tab switch finish before the records are read.
    Thread.sleep(500);
    StringBuilder texts = new StringBuilder();
    for (Object r : p.tablePanel.vTableRecords) {
      texts.append(((TableRecord) r).getRecordText()).append('|');
    }
    // A duplicate line or a reversed order would change this string.
    assertEquals("before Ann|after Ann|", texts.toString());
    logout(bob);
  }

  @Test
  void closingATabByItsMenuLeavesThePlaceAndRenumbersTheRest() throws Exception {
    relay = RelayServer.start(1533);
    STSession bob = login(relay, "Bob");
    StringBuffer heard = enter(bob, "sales-1", "");
    start();
    waitFor(() -> heard.indexOf("memberEntered[sales-1, Ann]") >= 0
        && page().contains("populateAlerts(sales-1)"));
    // The close menu acts on intSelectedTab, set here to the Sales tab.
    places.intSelectedTab = 0;
    places.menuCloseSession_actionPerformed(null);
    waitFor(() -> heard.indexOf("memberLeft[sales-1, Ann]") >= 0);
    assertEquals(1, places.Tabs.getCount());
    // Board moves from index 1 to 0 in PlaceTable and in its panel's intTabIndex, and the page is
    // told about the remaining secured place as PROTECTED.
    assertEquals(Map.of("board-1", "0"), places.PlaceTable);
    assertEquals(0, tab(0).getPlacePanel().intTabIndex);
    assertTrue(page().contains("populateAlerts(PROTECTED)"));
    logout(bob);
  }

  @Test
  void pluginButtonsFollowThePageAfterModifiedPluginTabs() throws Exception {
    relay = RelayServer.start(1533);
    start();
    waitFor(() -> page().contains("populateAlerts(sales-1)"));
    PlacePanel p = tab(0).getPlacePanel();
    // The page's getPluginTabs returns name|url lines; the first tab starts with one button for
    // the single line.
    assertEquals("Wiki", ((Button) p.panelPlugins.getComponent(0)).getLabel());
    // Two newline-separated entries replace pluginTabs. ModifiedPluginTabs must rebuild the
    // buttons, taking each label from before the bar and each action command from the URL after
    // it.
    places.CallScript.eval("pluginTabs = 'Files|http://localhost/files\\nDocs|http://localhost/docs'");
    places.ModifiedPluginTabs("sales-1");
    assertEquals(2, p.panelPlugins.getComponentCount());
    assertEquals("Docs", ((Button) p.panelPlugins.getComponent(1)).getLabel());
    assertEquals("http://localhost/docs", ((Button) p.panelPlugins.getComponent(1)).getActionCommand());
  }

  @Test
  void aRefusedConnectionIsLoggedWithItsDescription() throws Exception {
    // No relay is started, so login fails, and the page gets loggedOut with the code in decimal
    // and in hex, its description and the trailing ~||~1.
    start();
    waitFor(() -> page().contains(
        "loggedOut() : -2147483101 ( 0x80000223 Cannot connect with Sametime Server, connection has been refused )~||~1"));
  }
}
