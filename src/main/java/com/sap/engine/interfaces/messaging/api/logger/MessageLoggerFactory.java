package com.sap.engine.interfaces.messaging.api.logger;

/**
 * Creates the message loggers of the messaging system and gives access to what they logged.
 */
public interface MessageLoggerFactory {

  MessageLogger getLogger(String name);

  MessageLoggerAccess getLoggerAccess();

  void registerRetentionProvider(MessageLogRetentionProvider provider);

  void unregisterRetentionProvider();
}
