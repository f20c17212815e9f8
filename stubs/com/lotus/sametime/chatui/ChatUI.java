package com.lotus.sametime.chatui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (community toolkit): the chat UI component, only its meeting listeners. Meetings are
 * not rebuilt (no meeting server), so nothing calls the listeners kept here.
 */
public class ChatUI {
  private final List<MeetingListener> meetingListeners = new CopyOnWriteArrayList<>();

  public void addMeetingListener(MeetingListener listener) {
    meetingListeners.add(listener);
  }
}
