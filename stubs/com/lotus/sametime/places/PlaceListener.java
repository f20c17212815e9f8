package com.lotus.sametime.places;

/**
 * Stand-in (community toolkit): told what happens in a place entered through PlacesService.
 * Times are milliseconds since 1970-01-01 UTC, stamped by the relay server.
 */
public interface PlaceListener {
  /** I am in the place; members are the names of everyone there, me included. */
  void entered(String place, String[] members);

  /** The place refused me (a wrong key, or a key for a place without one): a readable reason. */
  void enterFailed(String place, String reason);

  void memberEntered(String place, String user);

  void memberLeft(String place, String user);

  /** Text another member sent; moderator is the mark the sender gave it. */
  void textReceived(String place, String user, String text, boolean moderator, long time);

  /** The place's transcript, in the archive format that PlacesService.queryArchive describes. */
  void archiveReceived(String place, String archive);
}
