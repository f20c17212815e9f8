package com.lotus.sametime.awareness;

import com.lotus.sametime.community.CommunityService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (community toolkit): the users online in the community (one entry per name, however
 * many logins it has), each with a status message ("" until set). The relay server sends the
 * whole list on login and every change after it; getOnlineUsers gives the list as it is now.
 * When the login ends everyone goes offline here. Events come on the session's connection thread.
 */
public class AwarenessService {
  private final CommunityService community;
  private final List<AwarenessListener> listeners = new CopyOnWriteArrayList<>();
  private final Map<String, String> online = new LinkedHashMap<>();

  public AwarenessService(CommunityService community) {
    this.community = community;
    community.addReceiver(this::receive);
  }

  public void addAwarenessListener(AwarenessListener listener) {
    listeners.add(listener);
  }

  /** A copy of the online users, name to status message, in order of coming online. */
  public synchronized Map<String, String> getOnlineUsers() {
    return new LinkedHashMap<>(online);
  }

  /** Sets my status message; every login's AwarenessService (mine too) hears statusChanged. */
  public void setStatusMessage(String message) {
    community.send("status", message);
  }

  private void receive(Object[] m) {
    switch ((String) m[0]) {
      case "online":
        put((String) m[1], (String) m[2]);
        listeners.forEach(l -> l.userOnline((String) m[1], (String) m[2]));
        break;
      case "status":
        put((String) m[1], (String) m[2]);
        listeners.forEach(l -> l.statusChanged((String) m[1], (String) m[2]));
        break;
      case "offline":
        remove((String) m[1]);
        listeners.forEach(l -> l.userOffline((String) m[1]));
        break;
      case "loggedOut":
        for (String user : getOnlineUsers().keySet()) {
          remove(user);
          listeners.forEach(l -> l.userOffline(user));
        }
        break;
      default:
    }
  }

  private synchronized void put(String user, String status) {
    online.put(user, status);
  }

  private synchronized void remove(String user) {
    online.remove(user);
  }
}
