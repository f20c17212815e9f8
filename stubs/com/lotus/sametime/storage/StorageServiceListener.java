package com.lotus.sametime.storage;

/**
 * Stand-in (community toolkit): told of the storage service's state and of its answers.
 */
public interface StorageServiceListener {
  void serviceAvailable(StorageEvent event);

  void serviceUnavailable(StorageEvent event);

  void attrStored(StorageEvent event);

  void attrQueried(StorageEvent event);

  /** An attribute stored by another login of the same user. */
  void attrUpdated(StorageEvent event);
}
