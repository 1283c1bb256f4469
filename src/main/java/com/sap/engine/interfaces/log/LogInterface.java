package com.sap.engine.interfaces.log;

/**
 * The interface of the log service ("log"): services start and end their named loggers through
 * it.
 */
public interface LogInterface {

  void activateLogger(String name);

  void destroyLogger(String name);
}
