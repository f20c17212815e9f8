package com.lotus.sametime.filetransfer;

import com.lotus.sametime.community.CommunityService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (community toolkit): sends a file, its name and bytes, through the relay server to
 * every login of a user online; each of them hears fileReceived. Events come on the session's
 * connection thread.
 */
public class FileTransferService {
  private final CommunityService community;
  private final List<FileTransferListener> listeners = new CopyOnWriteArrayList<>();

  public FileTransferService(CommunityService community) {
    this.community = community;
    community.addReceiver(this::receive);
  }

  public void addFileTransferListener(FileTransferListener listener) {
    listeners.add(listener);
  }

  public void sendFile(String toUser, String fileName, byte[] data) {
    community.send("file", toUser, fileName, data);
  }

  private void receive(Object[] m) {
    if (m[0].equals("file")) {
      listeners.forEach(l -> l.fileReceived((String) m[1], (String) m[2], (byte[]) m[3]));
    } else if (m[0].equals("fileFailed")) {
      listeners.forEach(l -> l.fileFailed((String) m[1], (String) m[2], (String) m[3]));
    }
  }
}
