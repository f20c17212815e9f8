package com.lotus.sametime.community;

/**
 * Stand-in (community toolkit): a logged-in user, known by name.
 */
public class UserInstance {
  private final String name;

  UserInstance(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
