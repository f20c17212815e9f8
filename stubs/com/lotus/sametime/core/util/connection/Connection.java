package com.lotus.sametime.core.util.connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in (community toolkit): one way to reach the community, a port and a timeout in
 * milliseconds. CommunityService tries the connections it is given in order.
 */
public abstract class Connection {
  private final int port;
  private final int timeout;

  protected Connection(int port, int timeout) {
    this.port = port;
    this.timeout = timeout;
  }

  /** Connects to the host on this port; the timeout bounds the connect and the sign-in answer. */
  public Socket open(String host) throws IOException {
    Socket socket = new Socket();
    try {
      socket.connect(new InetSocketAddress(host, port), timeout);
      socket.setSoTimeout(timeout);
    } catch (IOException e) {
      socket.close();
      throw e;
    }
    return socket;
  }
}
