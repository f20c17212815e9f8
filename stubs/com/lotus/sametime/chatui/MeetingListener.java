package com.lotus.sametime.chatui;

import java.net.URL;

/**
 * Stand-in (community toolkit): told when a meeting could not be created or is to be opened at a
 * URL.
 */
public interface MeetingListener {
  void meetingCreationFailed(MeetingInfo meetingInfo, int reason);

  void launchMeeting(MeetingInfo meetingInfo, URL url);
}
