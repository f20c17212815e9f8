package com.lotus.sametime.places;

import com.lotus.sametime.community.CommunityService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in (community toolkit): chat places on the relay server, known by name. A place is made
 * by its first entry and keeps the key given then (none if empty): later entries must give that
 * key. Members hear each other's entering, leaving and text (not their own); the relay keeps
 * each place's text for its archive. One listener per place; entered places are entered again
 * after a reconnect. Events come on the session's connection thread.
 */
public class PlacesService {
  private static final List<String> PLACE_MESSAGES =
      List.of("entered", "refused", "joined", "left", "text", "archive");
  private final CommunityService community;
  private final Map<String, PlaceListener> listeners = new ConcurrentHashMap<>();
  private final Map<String, String> keys = new ConcurrentHashMap<>();

  public PlacesService(CommunityService community) {
    this.community = community;
    community.addReceiver(this::receive);
  }

  /** Enters the place with its key ("" or null for none); the listener hears entered or enterFailed. */
  public void enter(String place, String key, PlaceListener listener) {
    listeners.put(place, listener);
    keys.put(place, key == null ? "" : key);
    community.send("enter", place, keys.get(place));
  }

  public void leave(String place) {
    listeners.remove(place);
    keys.remove(place);
    community.send("leave", place);
  }

  /** Sends text to the other members of an entered place, marked as a moderator's or not. */
  public void sendText(String place, String text, boolean moderator) {
    community.send("text", place, text, moderator);
  }

  /**
   * Asks for an entered place's archive, sent gzip-compressed when compressed is true; either way
   * archiveReceived gets the text "< archive>" then for each text sent to the place in order
   * "<chatrec><username>name</username><imtext>text</imtext><time>ms</time></chatrec>", then
   * "< /archive>". ms is milliseconds since 1970-01-01 UTC in decimal; in names and text the
   * characters ampersand, less-than and greater-than are written as the XML entities amp, lt, gt.
   */
  public void queryArchive(String place, boolean compressed) {
    community.send("archive", place, compressed);
  }

  private void receive(Object[] m) {
    if (m[0].equals("loggedIn")) {
      keys.forEach((place, key) -> community.send("enter", place, key));
      return;
    }
    PlaceListener listener = PLACE_MESSAGES.contains(m[0]) ? listeners.get(m[1]) : null;
    if (listener == null) {
      return;
    }
    String place = (String) m[1];
    switch ((String) m[0]) {
      case "entered":
        listener.entered(place, (String[]) m[2]);
        break;
      case "refused":
        listeners.remove(place);
        keys.remove(place);
        listener.enterFailed(place, (String) m[2]);
        break;
      case "joined":
        listener.memberEntered(place, (String) m[2]);
        break;
      case "left":
        listener.memberLeft(place, (String) m[2]);
        break;
      case "text":
        listener.textReceived(place, (String) m[2], (String) m[3], (Boolean) m[4], (Long) m[5]);
        break;
      default:
        listener.archiveReceived(place, (Boolean) m[2] ? gunzip((byte[]) m[3]) : (String) m[3]);
    }
  }

  private static String gunzip(byte[] data) {
    try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
