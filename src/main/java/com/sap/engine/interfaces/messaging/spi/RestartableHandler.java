package com.sap.engine.interfaces.messaging.spi;

/**
 * A handler of message processing that names the stages at which processing can be restarted.
 */
public interface RestartableHandler {

  String[] getRestartableStages();
}
