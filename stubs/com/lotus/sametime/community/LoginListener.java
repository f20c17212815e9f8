package com.lotus.sametime.community;

/**
 * Stand-in (community toolkit): told when the community logs in and out.
 */
public interface LoginListener {
  void loggedIn(LoginEvent event);

  void loggedOut(LoginEvent event);
}
