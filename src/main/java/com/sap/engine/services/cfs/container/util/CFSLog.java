package com.sap.engine.services.cfs.container.util;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

/**
 * Provides logging and tracing for CFS Container component.
 * 
 */
public class CFSLog {
  
  private static final String DC_LOCATION = "com.sap.engine.services.tc~je~cfs";
  /**
   * Category and location are fixed when the class loads; all trace output goes through this
   * location.
   */
  private static Category category = Category.SYS_SERVER;
  private static Location location = Location.getLocation(DC_LOCATION);

  /**
   * Traces the active category and location once, when the class is loaded.
   */
  static
  {
      if(isPathTraceable()) {
        tracePath("The Log was reinitialized with [{0}] [{1}].", category, location);
      }

  }

  public static Category getCategory(){
    return category;
  }

  public static Location getLocation(){
    return location;
  }

  /**
   * Both the message ID and the message are formatted with args; a null ID is passed on as "" for
   * SimpleLogger.
   */
  private static void traceThrowable(String messageID, String message, Throwable tb, int severity, Object... args) {
    if(isErrorTraceable()) {
      if(messageID==null)
        SimpleLogger.traceThrowable(severity, location, tb, "", message, args);
      else
        SimpleLogger.traceThrowable(severity, location, tb, messageID, message, args);
    }
  }

  /**
  * Traces a throwable object.
  * It is a shortcut for 'traceThrowable(null, t.getLocalizedMessage(), t)' call.
  *
  * @param t a throwable object.
  *
  * @throws NullPointerException if not set. See more for 'traceThrowable' methods.
  */
  public static void traceThrowable(Throwable t) {
    // A null throwable raises NullPointerException here.
    traceThrowable(null, t.getLocalizedMessage(), t);
  }

  /**
  * Traces a throwable with Error severity, a given message ID and message.
  *
  * @param messageID a message id.
  * @param message a message in text form.
  * @throws NullPointerException if not set. See more for 'trace' methods.
  */
  public static void traceThrowable(String messageID, String message, Throwable tb, Object... args) {
    traceThrowable(messageID, message, tb, Severity.ERROR, args);
  }

  /**
  * Traces a throwable with a given severity, message ID and message.
  *
  * @param severity the severity assign to this message (see class Severity)
  * @param messageID a message id.
  * @param message a message in text form.
  * @throws NullPointerException if not set. See more for 'trace' methods.
  */
  public static void traceThrowable(int severity, String messageID, String message, Throwable tb, Object... args) {
    traceThrowable(messageID, message, tb, severity, args);
  }

  /**
  * Tests whether the string tracing of Path severity level is supported.
  *
  * NOTE:
  * This is not tested 1) on default or set category 2) on default or set location.
  *
  * See also com.sap.tc.logging.SimpleLogger 'bePath, beError, beWarning...' methods
  * to test respectivelly if the tracing of specific severity level is supported.
  *
  * @return boolean result whether the string tracing of Path severity level is supported.
  */
  public static boolean isPathTraceable() {
    return location.bePath();
  }

  /**
  * Tests whether the string tracing of Information severity level is supported.
  *
  * NOTE:
  * This is not tested 1) on default or set category 2) on default or set location.
  *
  * See also com.sap.tc.logging.SimpleLogger 'bePath, beError, beWarning...' methods
  * to test respectivelly if the tracing of specific severity level is supported.
  *
  * @return boolean result whether the string tracing of Information severity level is supported.
  */
  public static boolean isInfoTraceable() {
    return location.beInfo();
  }

  /**
  * Tests whether the string tracing of Debug severity level is supported.
  *
  * NOTE:
  * This is not tested 1) on default or set category 2) on default or set location.
  *
  * See also com.sap.tc.logging.SimpleLogger 'bePath, beError, beWarning...' methods
  * to test respectivelly if the tracing of specific severity level is supported.
  *
  * @return boolean result whether the string tracing of Debug severity level is supported.
  */
  public static boolean isDebugTraceable() {
    return location.beDebug();
  }

  /**
  * Tests whether the string tracing of Error severity level is supported.
  *
  * NOTE:
  * This is not tested 1) on default or set category 2) on default or set location.
  *
  * See also com.sap.tc.logging.SimpleLogger 'bePath, beError, beWarning...' methods
  * to test respectivelly if the tracing of specific severity level is supported.
  *
  * @return boolean result whether the string tracing of Error severity level is supported.
  */
  public static boolean isErrorTraceable() {
    return location.beError();
  }

  /**
  * Tests whether the string tracing of Warning severity level is supported.
  *
  * NOTE:
  * This is not tested 1) on default or set category 2) on default or set location.
  *
  * See also com.sap.tc.logging.SimpleLogger 'bePath, beError, beWarning...' methods
  * to test respectivelly if the tracing of specific severity level is supported.
  *
  * @return boolean result whether the string tracing of Warning severity level is supported.
  */
  public static boolean isWarningTraceable() {
    return location.beWarning();
  }

  /**
   * It does not check severity itself: traceError checks isErrorTraceable first, but the other
   * public trace methods call this directly and leave filtering to SimpleLogger.
   */
  private static void trace(String messageID, String message, int severity, Object... args) {
    SimpleLogger.trace(severity, location, messageID, message, args);
  }

  /**
  * Traces a message with Path severity.
  *
  * @param message a message in text form.
  * @throws NullPointerException if not set. See more for 'trace' methods.
  * @see com.sap.tc.logging.Severity
  */
  public static void tracePath(String message, Object... args) {
    trace("", message, Severity.PATH, args);
  }

  /**
  * Traces an information message with a given message ID and message.
  *
  * @param messageID a message id.
  * @param message a message in text form.
  * @throws NullPointerException if not set. See more for 'trace' methods.
  * @see com.sap.tc.logging.Severity
  */
  public static void traceInfo(String messageID, String message, Object... args) {
    trace(messageID, message, Severity.INFO, args);
  }

  /**
  * Traces a message with Debug severity.
  *
  * @param message a message in text form.
  * @throws NullPointerException if not set. See more for 'trace' methods.
  * @see com.sap.tc.logging.Severity
  */
  public static void traceDebug(String message, Object... args) {
    trace("", message, Severity.DEBUG, args);
  }

  /**
  * Traces an error with a given location,message ID and message.
  *
  * @param messageID a message id.
  * @param message a message in text form.
  *
  * @throws NullPointerException if not set. See more for 'trace' methods.
  */
  public static void traceError(String messageID, String message, Object... args) {
    if (isErrorTraceable()) {
      trace(messageID, message, Severity.ERROR, args);
    }
  }

  /**
  * Traces a warning with a given location,message ID and message.
  *
  * @param messageID a message id.
  * @param message a message in text form.
  * @throws NullPointerException if not set. See more for 'trace' methods.
  */
  public static void traceWarning(String messageID, String message, Object... args) {
    trace(messageID, message, Severity.WARNING, args);
  }
  
}
