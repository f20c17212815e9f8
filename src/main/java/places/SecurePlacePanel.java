/*
 * Wraps one PlacePanel as the page of a place tab. The constructor hands every value it gets to
 * PlacePanel, puts the inner panel in the page's center and registers a component listener. Each
 * time AWT reports the page shown, the adapter class below forwards the event to
 * this_componentShown, which calls the inner panel's TabShown, so the inner panel hears of every
 * showing of its tab. getPlacePanel gives callers the inner panel for everything else.
 */
package places;

import com.lotus.sametime.core.comparch.STSession;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ComponentEvent;

import netscape.javascript.JSObject;

import pv.awt.PVTab;

/**
 * The tab page of one place: it holds the PlacePanel built from the place's values. A place with
 * a key is secured and entered with that key.
 */
public class SecurePlacePanel extends Panel {
  BorderLayout borderLayout = new BorderLayout();
  /**
   * The page's only child, created once in the constructor and returned by getPlacePanel.
   */
  PlacePanel placePanel;

  public SecurePlacePanel(STSession session, String myName, String placeName,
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
    // Every argument goes on to PlacePanel in the order received, and the page itself reads only
    // appletBack, as its background. A new place setting therefore has to be added both here and
    // in the PlacePanel constructor, in matching position.
    placePanel = new PlacePanel(session, myName, placeName, placeID, chatBack,
		  sent, received, history, event, appletBack, appletContext,
		  callScript, tabs, tabIndex, tabNewMessage, tabAlert, searchArchive,
		  isSendDisabledBeforeArchive, isFirstUnsecuredPlace,
		  displayGetArchiveButton, autoRetrieveArchive, placeModerator,
		  militaryTime, moderatorText, multilineTextEntry, placeKey, fontName,
		  fontStyle, fontSize, hideDate, hideTime, hideEvents, wrapText,
		  displayInitials, displayRecentVisitors, retrieveCompressedArchive,
		  clientDebug, customURLProtocols, nameColumnWidth, serverTime,
		  serverTZ, clientTZ, displayPlaceServerInTab);
    this.setLayout(borderLayout);
    this.setBackground(appletBack);
    this.add(placePanel, BorderLayout.CENTER);
    // The adapter's componentShown is the only path to this_componentShown.
    this.addComponentListener(new SecurePlacePanel_this_componentAdapter(this));
  }

  public PlacePanel getPlacePanel() {
    return placePanel;
  }

  /**
   * Runs on the AWT event thread for every componentShown event, not just the first, so TabShown
   * can be called many times for one place.
   */
  void this_componentShown(ComponentEvent e) {
    placePanel.TabShown();
  }
}

/**
 * Forwards componentShown to its SecurePlacePanel; the other ComponentAdapter callbacks stay
 * empty.
 */
class SecurePlacePanel_this_componentAdapter extends java.awt.event.ComponentAdapter {
  private SecurePlacePanel adaptee;

  SecurePlacePanel_this_componentAdapter(SecurePlacePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentShown(ComponentEvent e) {
    adaptee.this_componentShown(e);
  }
}
