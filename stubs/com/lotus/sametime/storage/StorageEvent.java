package com.lotus.sametime.storage;

import java.util.EventObject;
import java.util.Vector;

/**
 * Stand-in (community toolkit): a storage answer, with the request id that queryAttr or storeAttr
 * returned, its result (0 done, non-zero not done) and the attributes (STAttribute) it carries.
 */
public class StorageEvent extends EventObject {
  private final int requestId;
  private final int requestResult;
  private final Vector attrList;

  public StorageEvent(StorageService source, int requestId, int requestResult, Vector attrList) {
    super(source);
    this.requestId = requestId;
    this.requestResult = requestResult;
    this.attrList = attrList;
  }

  public int getRequestId() {
    return requestId;
  }

  public int getRequestResult() {
    return requestResult;
  }

  public Vector getAttrList() {
    return attrList;
  }
}
