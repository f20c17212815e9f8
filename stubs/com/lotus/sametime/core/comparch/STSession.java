package com.lotus.sametime.core.comparch;

import com.lotus.sametime.awareness.AwarenessService;
import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.filetransfer.FileTransferService;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.storage.StorageService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in (community toolkit): a named session holding the loaded components, each reached by
 * its component name through getCompApi:
 * "com.lotus.sametime.community.STBase" CommunityService (sign-in and the wire to the relay
 * server, relay.RelayServer), "com.lotus.sametime.storage.StorageComp" StorageService,
 * "com.lotus.sametime.places.PlacesComp" PlacesService, "com.lotus.sametime.awareness.AwarenessComp"
 * AwarenessService (online users and status messages), "com.lotus.sametime.filetransfer.FileTransferComp"
 * FileTransferService and "com.lotus.sametime.chatui.ChatUIComp" ChatUI. Every other component
 * name is skipped, and getCompApi returns null for a component not loaded. A name stays taken
 * from the constructor until unloadSession.
 */
public class STSession {
  private static final String COMMUNITY = "com.lotus.sametime.community.STBase";
  private static final String[] ALL = {COMMUNITY, "com.lotus.sametime.storage.StorageComp",
      "com.lotus.sametime.places.PlacesComp", "com.lotus.sametime.awareness.AwarenessComp",
      "com.lotus.sametime.filetransfer.FileTransferComp", "com.lotus.sametime.chatui.ChatUIComp"};
  private static final Set<String> liveNames = new HashSet<>();
  private final String name;
  private final Map<String, Object> components = new HashMap<>();

  public STSession(String name) throws DuplicateObjectException {
    synchronized (liveNames) {
      if (!liveNames.add(name)) {
        throw new DuplicateObjectException("A session named " + name + " exists");
      }
    }
    this.name = name;
  }

  public synchronized void loadAllComponents() {
    loadComponents(ALL);
  }

  /** Loads the community component, on which the others rest. */
  public synchronized void loadSemanticComponents() {
    loadComponents(new String[] {COMMUNITY});
  }

  public synchronized void loadComponents(String[] names) {
    for (String n : names) {
      if (components.containsKey(n)) {
        continue;
      }
      if (n.equals(COMMUNITY)) {
        components.put(n, new CommunityService());
        continue;
      }
      loadComponents(new String[] {COMMUNITY});
      CommunityService community = (CommunityService) components.get(COMMUNITY);
      switch (n) {
        case "com.lotus.sametime.storage.StorageComp":
          components.put(n, new StorageService(community));
          break;
        case "com.lotus.sametime.places.PlacesComp":
          components.put(n, new PlacesService(community));
          break;
        case "com.lotus.sametime.awareness.AwarenessComp":
          components.put(n, new AwarenessService(community));
          break;
        case "com.lotus.sametime.filetransfer.FileTransferComp":
          components.put(n, new FileTransferService(community));
          break;
        case "com.lotus.sametime.chatui.ChatUIComp":
          components.put(n, new ChatUI());
          break;
        default:
      }
    }
  }

  /** The components work from loading on; there is nothing more to start. */
  public void start() {
  }

  /** Logs the community out. */
  public synchronized void stop() {
    CommunityService community = (CommunityService) components.get(COMMUNITY);
    if (community != null) {
      community.logout();
    }
  }

  /** Stops the session, drops its components and frees its name. */
  public synchronized void unloadSession() {
    stop();
    components.clear();
    synchronized (liveNames) {
      liveNames.remove(name);
    }
  }

  public synchronized Object getCompApi(String name) {
    return components.get(name);
  }
}
