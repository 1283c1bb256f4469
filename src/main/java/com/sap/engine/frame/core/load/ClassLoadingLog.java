/*
 * Logging helpers for class loading that forward to the logging library: throwables and errors go
 * to a given Location at ERROR severity, and warnings go through SimpleLogger under the SYS_SERVER
 * category.
 */
package com.sap.engine.frame.core.load;

import com.sap.engine.boot.loader.LoggingFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

public final class ClassLoadingLog extends LoggingFactory {

  /**
   * Builds a fresh Location named after locationClass on every call, with the fixed kernel.sda and
   * BC-JAS-COR values, then traces the cause at ERROR.
   */
  public void logThrowable_(Class locationClass, String message, Throwable cause) {
    Location location = Location.getLocation(locationClass.getName(), "kernel.sda", "BC-JAS-COR");
    location.traceThrowableT(Severity.ERROR, message, cause);
  }//logThrowable_()

  public static void traceThrowableT(Location location,String msg, Throwable t){
    location.traceThrowableT(Severity.ERROR, msg, t);
  }

  public static void traceThrowableT(Location location, String context, String msg, Throwable t){
    location.traceThrowableT(Severity.ERROR, context, msg, t);
  }//traceThrowableT()

  public static void errorT(Location location, String context, String msg){
    location.errorT(context, msg);
  }

  public static void categoryWarningT(String category, Location location, String description, Object... descriptionArgs) {
    SimpleLogger.log(Severity.WARNING, Category.SYS_SERVER, location, category, description, descriptionArgs);
  }

}//class ClassLoadingLog
