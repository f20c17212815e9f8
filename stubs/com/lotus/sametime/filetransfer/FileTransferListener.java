package com.lotus.sametime.filetransfer;

/**
 * Stand-in (community toolkit): told of files received, and of files that could not be sent.
 */
public interface FileTransferListener {
  void fileReceived(String fromUser, String fileName, byte[] data);

  /** The file did not reach toUser: a readable reason, such as the user not being online. */
  void fileFailed(String toUser, String fileName, String reason);
}
