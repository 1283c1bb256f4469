package com.sap.engine.services.webservices.tools;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Logs throwables of the web services runtime to a category about a location, and makes the
 * one-line message shown to a user for a throwable and its causes.
 */
public class ExceptionManager {

  /**
   * Logs the throwable with its stack trace, its message as the record's text.
   */
  public static void logThrowable(int severity, Category category, Location location, String method, Throwable thr) {
    logThrowable(severity, category, location, method, getErrorMessage(thr), thr);
  }

  public static void logThrowable(int severity, Category category, Location location, String method, String msg, Throwable thr) {
    category.logThrowable(severity, location, msg, method, thr);
  }

  /**
   * The message of the throwable followed by those of its causes ("Caused by: ..."); a throwable
   * without a message is named by its class.
   */
  public static String getErrorMessage(Throwable thr) {
    StringBuffer buffer = new StringBuffer();
    Throwable current = thr;
    while (current != null) {
      if (current != thr) {
        buffer.append(" Caused by: ");
      }
      String message = current.getLocalizedMessage();
      buffer.append(message != null ? message : current.getClass().getName());
      if (current.getCause() == current) {
        break;
      }
      current = current.getCause();
    }
    return buffer.toString();
  }
}
