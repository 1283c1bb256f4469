package com.sap.engine.services.rmi_p4.exception;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Trace locations and the log category of the P4 remote-call runtime.
 */
public class P4Logger {

  private static final Location location = Location.getLocation("com.sap.engine.services.rmi_p4");
  private static final Location connLocation = Location.getLocation("com.sap.engine.services.rmi_p4.Connection");
  private static final Category category = Category.SYS_SERVER;

  public static Location getLocation() {
    return location;
  }

  /** Location of the connection layer (sockets, frames). */
  public static Location getConnLocation() {
    return connLocation;
  }

  public static Category getCategory() {
    return category;
  }

  /** Whether the bytes of each message are dumped to the trace; on when the system property p4.dump is true. */
  public static boolean dumpMessages() {
    return Boolean.getBoolean("p4.dump");
  }

  /** The stack trace of the throwable as text. */
  public static String exceptionTrace(Throwable t) {
    if (t == null) {
      return "null";
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  public static void logDebug(String message) {
    if (location.beDebug()) {
      location.debugT(message);
    }
  }

  /** Traces the message of a method, with its arguments put in place of {0}, {1}, ... */
  public static void trace(int severity, String method, String message) {
    if (location.beLogged(severity)) {
      location.debugT(method + ": " + message);
    }
  }

  /** As trace(severity, method, message); the message id is written before the text. */
  public static void trace(int severity, String method, String message, String messageId, Object[] args) {
    if (location.beLogged(severity)) {
      location.debugT(method + ": [" + messageId + "] " + java.text.MessageFormat.format(message, args));
    }
  }

  public static void traceDebug(Class source, String method, Throwable t) {
    if (location.beDebug()) {
      location.debugT((source == null ? "" : source.getName() + ".") + method + ": " + exceptionTrace(t));
    }
  }

}
