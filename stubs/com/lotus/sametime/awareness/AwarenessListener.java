package com.lotus.sametime.awareness;

/**
 * Stand-in (community toolkit): told of users coming online (me included), going offline and
 * changing their status message.
 */
public interface AwarenessListener {
  void userOnline(String user, String statusMessage);

  void userOffline(String user);

  void statusChanged(String user, String statusMessage);
}
