/*
 * Static logging facade that forwards each call to a replaceable instance. The default writes
 * location;message and then the stack trace to STD_OUT. setLogger swaps in a subclass, whose
 * logThrowable_ then receives every later call.
 */
package com.sap.engine.boot.loader;

import com.sap.engine.system.SystemEnvironment;

public class LoggingFactory {

  private static final String SEPARATOR = ";";
  
  private static LoggingFactory impl = new LoggingFactory();
  
  protected LoggingFactory() {
  }
  
  public void logThrowable_(Class location, String message, Throwable cause) {
      SystemEnvironment.STD_OUT.println(location + SEPARATOR + message);
      cause.printStackTrace(SystemEnvironment.STD_OUT);
  }
  
  public static void logThrowable(Class location, String message, Throwable cause) {
      impl.logThrowable_(location, message, cause);
  }
  
  public static void setLogger(LoggingFactory newImpl) {
      impl = newImpl;
  }
}
