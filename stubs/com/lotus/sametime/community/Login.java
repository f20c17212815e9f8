package com.lotus.sametime.community;

/**
 * Stand-in (community toolkit): the current login, whose user has the name the relay server
 * accepted.
 */
public class Login {
  private final UserInstance user;

  Login(String name) {
    user = new UserInstance(name);
  }

  public UserInstance getMyUserInstance() {
    return user;
  }
}
