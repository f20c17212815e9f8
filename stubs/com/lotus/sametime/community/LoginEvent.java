package com.lotus.sametime.community;

import java.util.EventObject;

/**
 * Stand-in (community toolkit): a login or logout, with the reason code of a logout (the codes
 * below; places.Places maps them to descriptions) and whether an automatic reconnect follows.
 */
public class LoginEvent extends EventObject {
  /** Logged in, or logged out on request. */
  public static final int OK = 0;
  /** Any other connection error. */
  public static final int CONNECTION_ERROR = 0x80000200;
  /** The host name is not known. */
  public static final int SERVER_NOT_FOUND = 0x80000220;
  /** No relay server listens on the host and port. */
  public static final int CONNECTION_REFUSED = 0x80000223;
  public static final int CONNECTION_RESET = 0x80000224;
  /** No connect or no sign-in answer within the connection's timeout. */
  public static final int CONNECTION_TIMED_OUT = 0x80000225;
  /** The relay server closed the connection. */
  public static final int CONNECTION_CLOSED = 0x80000226;

  private final int reason;
  private final boolean reconnecting;

  public LoginEvent(CommunityService source, int reason, boolean reconnecting) {
    super(source);
    this.reason = reason;
    this.reconnecting = reconnecting;
  }

  public int getReason() {
    return reason;
  }

  public boolean isReconnecting() {
    return reconnecting;
  }
}
