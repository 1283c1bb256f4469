package com.sap.engine.interfaces.messaging.api.logger;

import com.sap.engine.interfaces.messaging.api.Message;

/**
 * Decides how long a logged message is kept.
 */
public interface MessageLogRetentionProvider {

  /** The retention period of the message, in days. */
  int getMessageRetentionPeriod(Message message);
}
