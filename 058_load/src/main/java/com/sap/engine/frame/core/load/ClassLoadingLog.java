/*
 * Thin forwarding helpers over the SAP logging API: each method hands its arguments to a Location
 * or SimpleLogger call with a fixed severity, so callers supply only location, text and throwable.
 */
package com.sap.engine.frame.core.load;

import com.sap.engine.boot.loader.LoggingFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

public final class ClassLoadingLog extends LoggingFactory {

  /**
   * Unlike the other helpers, this one is an instance method; it builds a Location from the class
   * name on every call, so clazz must not be null.
   */
  public void logThrowable_(Class clazz, String problem, Throwable ex) {
    Location location = Location.getLocation(clazz.getName(), "kernel.sda", "BC-JAS-COR");
    location.traceThrowableT(500, problem, ex);
  }

  public static void traceThrowableT(Location location, String message, Throwable t) {
    location.traceThrowableT(500, message, t);
  }

  public static void traceThrowableT(Location location, String description, String message, Throwable t) {
    location.traceThrowableT(500, description, message, t);
  }

  public static void errorT(Location location, String description, String message) {
    location.errorT(description, message);
  }

  /**
   * Logs to the SYS_SERVER category at level 400, forwarding str before text.
   */
  public static void categoryWarningT(String str, Location location, String text, Object... params) {

    SimpleLogger.log(400, Category.SYS_SERVER, location, str, text, params);

  }

}
