package com.sap.engine.interfaces.log;

import java.io.Serializable;
import java.util.Properties;

/**
 *  Logger - is interface, which defines some generic actions needed by
 *  application for logging.<br>
 *  Separate logger is created for each signle location or component.<br>
 *  With such loggers you can specify individual level and place for logging data.
 */

public interface Logger extends Serializable {

  public String getName();

  /**
   * Returns false when the property was not accepted.
   */
  public boolean setLoggingProperty(String propName, String propValue);

  public String getLoggingProperty(String propName);

  public Properties getLoggingProperties();

  public void log(byte level, String message);

  public void log(byte level, byte[] message);

  /**
   * Only length bytes starting at offset are logged, e.g. offset 4 and length 10 log bytes 4
   * through 13.
   */
  public void log(byte level, byte[] message, int offset, int length);

  public void log(byte level, String message, String user, String clientIP);

  public void log(byte level, byte[] message, String user, String clientIP);

  public void log(byte level, byte[] message, byte[] user, byte[] clientIP);

  public void log(byte level, byte[] message, int offset, int length, byte[] user, byte[] clientIP);

  public void logThrowable(byte level, Throwable throwable);

  public void logThrowable(byte level, Throwable throwable, String user, String clientIP);

  // allowed only for systemlevel
  public void log(LogRecord record);

  /**
   * Returns false when the flush did not succeed.
   */
  public boolean flush();

}
