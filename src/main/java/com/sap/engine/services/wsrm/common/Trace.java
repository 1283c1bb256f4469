/*
 * Wraps one shared logging Location and puts a short version id, taken from the constructor
 * argument, in front of each trace text. The entering, exiting, debug, info and warning methods
 * first check the level on LOG and return null when it is off, otherwise the library's LogRecord.
 * The error, throwing and catching methods log without a check of their own. The overloads taking
 * an Object[] or TransportableMessage ignore that argument and delegate to the simpler form.
 */
package com.sap.engine.services.wsrm.common;

import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

public class Trace {

  public static String WS_RM_LOCATION = "com.sap.engine.services.wsrm";
  /**
   * A single static Location shared by all Trace instances, looked up once from WS_RM_LOCATION
   * when the class initializes; changing WS_RM_LOCATION later does not move LOG.
   */
  public static Location LOG = Location.getLocation(
      WS_RM_LOCATION);
  private String shortVersionID;

  /**
   * Keeps the text after the last slash: "a/b/c" gives "c", "a/b/" gives "b" because split drops
   * trailing empty strings, and "/" fails with ArrayIndexOutOfBoundsException.
   */
  public Trace(String versionID) {
    String[] s = versionID.split("/");
    shortVersionID = s[s.length-1];
  }

  
  /**
   * The id is joined straight to data with no separator, so id "v1" and data "foo" log as "Enter:
   * v1foo".
   */
  public LogRecord entering(String data) {
    if (LOG.beDebug())
      return LOG.debugT("Enter: " + shortVersionID + data);
    return null;
  }

  public LogRecord exiting(String data) {
    if (LOG.beDebug())
      return LOG.debugT("Exit: " + shortVersionID + data);
    return null;
  }  

  /**
   * Logs through SimpleLogger with the fixed severity value 500; the overload below takes the
   * severity as an argument.
   */
  public LogRecord catching(String msgId, Throwable rootCause) {
    return SimpleLogger.traceThrowable(500, LOG, shortVersionID + msgId,
        rootCause);
  }
  
  public LogRecord catching(int severity, String msgId, Throwable rootCause) {
    return SimpleLogger.traceThrowable(severity, LOG, shortVersionID + msgId,
        rootCause);
  }
  
  public LogRecord errorT(String data, String msg) {
    return LOG.errorT("Error: " + shortVersionID + data, msg);  
  }

  public LogRecord entering(String data, Object[] param) {
    return entering(data);
  }

  public LogRecord throwing(String data, Throwable thr) {
    return LOG.throwing("Throwing: " + shortVersionID + data, thr);
  }

  public LogRecord exiting(String data, TransportableMessage res) {
    return exiting(data);
  }

  public LogRecord infoT(String data, String msg) {
    if (LOG.beInfo())
      return LOG.infoT("Info: " + shortVersionID + data, msg);
    return null;
	}  

  public LogRecord warningT(String data, String msg, Object[] param) {
    if (LOG.beWarning())
      return LOG.warningT("Warning: " + shortVersionID + data, msg);
    return null;
  }

  public LogRecord errorT(String data, String msg, Object[] param) {
    return errorT(data, msg);
  }

  /**
   * Adds the profile in parentheses, so data "send" and profile "p1" become "send (profile: p1)"
   * after the exit prefix and id.
   */
  public LogRecord exiting(String data, String outputProf) {
    return exiting(data + " (profile: " + outputProf +")");
  }

  public LogRecord debugT(String data, String msg) {
    if (LOG.beDebug())
      return LOG.debugT("Debug: " + shortVersionID + data, msg);
    return null;
  }

  public LogRecord debugT(String data, String msg, Object[] param) {
    return debugT(data, msg);
  }
    
  public LogRecord exiting(String data, Object[] param) {
    return exiting(data);
  }
  
  /**
   * The message starts with Severity.toString of the given level and a colon, and the same
   * severity is passed on to the Location.
   */
  public LogRecord traceThrowableT(String data, int severity, String msg, Throwable thr) {
    return LOG.traceThrowableT(severity, Severity.toString(severity) + ":" +
        shortVersionID + data, msg, thr);
  }
  
  
}
