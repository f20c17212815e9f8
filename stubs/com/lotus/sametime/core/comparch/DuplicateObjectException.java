package com.lotus.sametime.core.comparch;

/**
 * Stand-in (community toolkit): thrown by STSession when a live session already has the name.
 */
public class DuplicateObjectException extends Exception {
  public DuplicateObjectException(String message) {
    super(message);
  }
}
