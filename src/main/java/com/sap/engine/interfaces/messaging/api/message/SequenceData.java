package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.api.MessageDirection;

/**
 * The data of a message sequence of the store.
 */
public interface SequenceData {

  MessageDirection getDirection();

  /** The message to restart the sequence with. */
  String getRestartMessageId();
}
