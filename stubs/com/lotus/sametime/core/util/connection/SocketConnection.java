package com.lotus.sametime.core.util.connection;

/**
 * Stand-in (community toolkit): a direct socket to the relay server (relay.RelayServer).
 */
public class SocketConnection extends Connection {
  public SocketConnection(int port, int timeout) {
    super(port, timeout);
  }
}
