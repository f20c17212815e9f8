package com.lotus.sametime.chatui;

/**
 * Stand-in (community toolkit): a meeting. Meetings are not rebuilt (no meeting server), so it
 * carries nothing.
 */
public class MeetingInfo {
}
