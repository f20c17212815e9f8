package com.lotus.sametime.storage;

import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.types.STAttribute;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (community toolkit): the logged-in user's attributes, kept by the relay server per
 * user name in memory. serviceAvailable fires once logged in, serviceUnavailable when the login
 * ends. queryAttr and storeAttr return a request id at once; the answer comes as attrQueried
 * (result 0 with the attribute, or non-zero and no attribute when the key has no value) or
 * attrStored with that id. Requests made while logged out get no answer.
 */
public class StorageService {
  private final CommunityService community;
  private final List<StorageServiceListener> listeners = new CopyOnWriteArrayList<>();
  private int lastRequestId;

  public StorageService(CommunityService community) {
    this.community = community;
    community.addReceiver(this::receive);
  }

  public void addStorageServiceListener(StorageServiceListener listener) {
    listeners.add(listener);
  }

  public synchronized Integer queryAttr(int key) {
    community.send("query", ++lastRequestId, key);
    return lastRequestId;
  }

  public synchronized Integer storeAttr(STAttribute attr) {
    community.send("store", ++lastRequestId, attr.getKey(), attr.getString());
    return lastRequestId;
  }

  private void receive(Object[] m) {
    Vector attrs = new Vector();
    switch ((String) m[0]) {
      case "loggedIn":
        listeners.forEach(l -> l.serviceAvailable(new StorageEvent(this, 0, 0, attrs)));
        break;
      case "loggedOut":
        listeners.forEach(l -> l.serviceUnavailable(new StorageEvent(this, 0, 0, attrs)));
        break;
      case "stored":
        listeners.forEach(l -> l.attrStored(new StorageEvent(this, (Integer) m[1], (Integer) m[2], attrs)));
        break;
      case "queried":
        if ((Integer) m[2] == 0) {
          attrs.add(new STAttribute((Integer) m[3], (String) m[4]));
        }
        listeners.forEach(l -> l.attrQueried(new StorageEvent(this, (Integer) m[1], (Integer) m[2], attrs)));
        break;
      case "updated":
        attrs.add(new STAttribute((Integer) m[1], (String) m[2]));
        listeners.forEach(l -> l.attrUpdated(new StorageEvent(this, 0, 0, attrs)));
        break;
      default:
    }
  }
}
