/*
 * Writes each message twice: once to the server category and location, and once to the job log
 * category and location, so a job's own log carries a copy. The job log copy has its message
 * prefixed with PROVIDER, a dot, the message id and a hash, while the server copy keeps the raw
 * text. The combined method logs a short notice only when the server location accepts the
 * severity, then traces the throwable to both locations in every case. Two helpers look up
 * component names through the current thread's context class loader.
 */
package com.sap.engine.services.scheduler.runtime.logging;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.SimpleLogger;

public class JobSchedulerLoggingHelper {

  public static final String PROVIDER = "com.sap";

  public static void logAndDuplicate(int severity,
      Category serverCategory, Location serverLocation,
      Category jobLogCategory, Location jobLogLocation,
      String id, String msg) {
    SimpleLogger.log(severity, serverCategory, serverLocation, id, msg);
    // Example: id "A1" and msg "Failed" become "com.sap.A1#Failed" in the job log.
    SimpleLogger.log(severity, jobLogCategory, jobLogLocation, id, PROVIDER + "." + id + "#" + msg);
  }

  public static void logAndDuplicate(int severity,
      Category serverCategory, Location serverLocation,
      Category jobLogCategory, Location jobLogLocation,
      String id, String msg, Object... params) {
    SimpleLogger.log(severity, serverCategory, serverLocation, id, msg, params);
    SimpleLogger.log(severity, jobLogCategory, jobLogLocation, id, PROVIDER + "." + id + "#" + msg, params);
  }

  public static void traceThrowableAndDuplicate(int severity,
      Location serverLocation, Location jobLogLocation,
      String id, String msg, Throwable t) {
    SimpleLogger.traceThrowable(severity, serverLocation, id, msg, t);
    SimpleLogger.traceThrowable(severity, jobLogLocation, id, PROVIDER + "." + id + "#" + msg, t);
  }

  public static void traceThrowableAndDuplicate(int severity,
      Location serverLocation, Location jobLogLocation,
      String id, String msg, Throwable t, Object... params) {
    // This overload passes t before id and msg, which selects the SimpleLogger form that also
    // takes params.
    SimpleLogger.traceThrowable(severity, serverLocation, t, id, msg, params);
    SimpleLogger.traceThrowable(severity, jobLogLocation, t, id, PROVIDER + "." + id + "#" + msg, params);
  }

  public static void logAndTraceThrowableAndDuplicate(int severity,
      Location serverLocation, Category serverCategory,
      Location jobLogLocation, Category jobLogCategory,
      Throwable t,
      String id, String msg, Object... params) {
    if (SimpleLogger.isWritable(severity, serverLocation)) {
      // The appended hint points readers to the traces written by the next call. Only the server
      // location's severity is checked, so the job log copy is skipped too when the server
      // location is not writable at that level.
      JobSchedulerLoggingHelper.logAndDuplicate(severity, serverCategory, serverLocation, jobLogCategory, jobLogLocation, id, msg+" For more details, check the server traces.", params);
    }
    // Runs whatever the check above decides, and passes the original msg without the appended
    // hint.
    JobSchedulerLoggingHelper.traceThrowableAndDuplicate(severity, serverLocation, jobLogLocation, id, msg, t, params);
  }

  public static String getCsnComponentByCurrentClassLoader() {
    return LoggingUtilities.getCsnComponentByClassLoader(Thread.currentThread().getContextClassLoader());
  }

  public static String getDcNameByCurrentClassLoader() {
    return LoggingUtilities.getDcNameByClassLoader(Thread.currentThread().getContextClassLoader());
  }

}
