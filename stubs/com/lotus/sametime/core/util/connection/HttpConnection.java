package com.lotus.sametime.core.util.connection;

/**
 * Stand-in (community toolkit): the HTTP tunnel is not rebuilt. This connects like
 * SocketConnection on its own port, where no relay server listens unless started there, and so
 * fails with that port's error.
 */
public class HttpConnection extends Connection {
  public HttpConnection(int port, int timeout) {
    super(port, timeout);
  }
}
