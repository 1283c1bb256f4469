package com.sap.engine.interfaces.messaging.api.message;

import java.util.LinkedList;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * Thrown when a deletion of messages stopped before its end: by an error (the nested exception)
 * or by a limit (no nested exception). It carries the keys of the messages that were deleted.
 */
public class PartialDeleteException extends MessageAccessException {

  private static final long serialVersionUID = 1L;

  private final LinkedList<MessageKey> deletedKeys;

  public PartialDeleteException(String message, Exception nestedException, LinkedList<MessageKey> deletedKeys) {
    super(message, nestedException);
    this.deletedKeys = deletedKeys != null ? deletedKeys : new LinkedList<MessageKey>();
  }

  public LinkedList<MessageKey> getDeletedKeys() {
    return deletedKeys;
  }
}
