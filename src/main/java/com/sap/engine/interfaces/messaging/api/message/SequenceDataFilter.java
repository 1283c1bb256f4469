package com.sap.engine.interfaces.messaging.api.message;

import java.util.Date;

import com.sap.engine.interfaces.messaging.api.MessageDirection;

/**
 * Selects message sequences of the store.
 */
public interface SequenceDataFilter {

  String getProtocol();

  void setProtocol(String protocol);

  MessageDirection getDirection();

  void setDirection(MessageDirection direction);

  String getSequenceId();

  void setSequenceId(String sequenceId);

  SequenceStatus getSequenceStatus();

  void setSequenceStatus(SequenceStatus status);

  Date getStartDate();

  Date getEndDate();

  int getMaxResultSize();
}
