package com.lotus.sametime.core.types;

/**
 * Stand-in (community toolkit): a stored user attribute, a numeric key with a string value.
 */
public class STAttribute {
  private final int key;
  private final String value;

  public STAttribute(int key, String value) {
    this.key = key;
    this.value = value;
  }

  public int getKey() {
    return key;
  }

  public String getString() {
    return value;
  }
}
