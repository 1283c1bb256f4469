package com.sap.engine.configtool.log;

/**
 * Logs events listener
 */
public interface LogsListener {
  /**
   * Notified when a new message is logged
   */
  public void logPerformed(final String message);
}
