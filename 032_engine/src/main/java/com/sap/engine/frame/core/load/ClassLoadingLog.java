package com.sap.engine.frame.core.load;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log message severity levels constants.
 */
public class ClassLoadingLog {

  /** category for fatal messages */
  private final static Category catServerCritical = Category.getCategory(Category.SYS_SERVER, "Critical");
  
  // ======= counterparts of the location API =======
  public final static byte MIN_VALUE = 0;
  /**
   * MIN_VALUE and MAX_VALUE bound this range; DEBUG through EMERGENCY run from 0 to 8 in
   * increasing severity.
   */
  public final static byte DEBUG = 0;
  public final static byte TRACE = 1;
  public final static byte INFO = 2;
  public final static byte NOTICE = 3;
  public final static byte WARNING = 4;
  public final static byte ERROR = 5;
  public final static byte CRITICAL = 6;
  public final static byte ALERT = 7;
  public final static byte EMERGENCY = 8;
  public final static byte MAX_VALUE = 8;

  /**
   * Inserts a Throwable's String representation in a log message before logging.
   * 
   * @param location the <code>Location</code> that should write the message
   * @param severity including one of the following: DEBUG, TRACE, INFO, NOTICE,
   *        WARNING, ERROR, CRITICAL, ALERT, EMERGENCY
   * @param text the text of the message; typically this is just a key whose associated
   *        String in the external catalog conveys the actually meaning.
   * @param t the Throwable for which the stack trace will be part of the logged message.
   */
  public static void logThrowable(Location location, byte severity, String text, Throwable t) {
    // Renders the full stack trace to a string so it can travel as the message argument.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // A null Throwable throws NullPointerException here, before anything is logged.
    t.printStackTrace(pw);
    logMessage(location, severity, text, sw.toString());
  }
  
   /**
   * Inserts a Throwable's String representation in a log message before logging.
   * 
   * @param location the <code>Location</code> the Location that should write the message
   * @param severity including one of the following: DEBUG, TRACE, INFO, NOTICE,
   *        WARNING, ERROR, CRITICAL, ALERT, EMERGENCY
   * @param text the text of the message; typically this is just a key whose associated
   *        String in the external catalog conveys the actually meaning.
   * @param t the Throwable for which the stack trace will be part of the logged message.
   * @param pars_to_format    the array of parameters to be formatted according to the
   *        catalog message format.
   */
  public static void logThrowable(Location location, byte severity, String text, Throwable t, Object pars_to_format[]) {
    // Same as the other overload, but the catalog parameters are passed through for formatting.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    logMessage(location, severity, text, sw.toString(), pars_to_format);
  }

  /**
   * Logs a message.
   * 
   * @param location the <code>Location</code> the Location that should write the message
   * @param severity including one of the following: DEBUG, TRACE, INFO, NOTICE,
   *        WARNING, ERROR, CRITICAL, ALERT, EMERGENCY
   * @param text the text of the message; typically this is just a key whose associated
   *        String in the external catalog conveys the actually meaning.
   */
  public static void logMessage(Location location, byte severity, String text, String msg) {
    // Levels are grouped into five sinks: 0-1 debug trace, 2-3 path trace, 4 warning, 5 error, 6-8
    // the fatal category.
    switch (severity) {
      case DEBUG:
      case TRACE:
        location.debugT(text, msg);
        break;
        
      case INFO:
      case NOTICE:
        location.pathT(text, msg);
        break;
        
      case WARNING:
        Category.SYS_SERVER.warningT(location, text, msg);
        break;
        
      case ERROR:
        Category.SYS_SERVER.errorT(location, text, msg);
        break;
          
      case CRITICAL:
      case ALERT:
      case EMERGENCY:
        // ALERT and EMERGENCY are not distinguished from CRITICAL; all go to the "Critical"
        // category as fatal.
        catServerCritical.fatalT(location, text, msg);
        break;
        
      // Severities outside 0-8 are dropped silently rather than rejected.
      default:
        // do nothing, nowhere to log
    }
  }
    
  /**
   * Logs a message.
   * 
   * @param location the <code>Location</code> the Location that should write the message
   * @param severity including one of the following: DEBUG, TRACE, INFO, NOTICE,
   *        WARNING, ERROR, CRITICAL, ALERT, EMERGENCY
   * @param text the text of the message; typically this is just a key whose associated
   *        String in the external catalog conveys the actually meaning.
   * @param pars_to_format    the array of parameters to be formatted according to the
   *        catalog message format.
   */
  public static void logMessage(Location location, byte severity, String text, String msg, Object pars_to_format[]) {
    // The mapping must stay identical to the overload without parameters so both give the same
    // severity routing.
    switch (severity) {
      case DEBUG:
      case TRACE:
        location.debugT(text, msg, pars_to_format);
        break;
        
      case INFO:
      case NOTICE:
        location.pathT(text, msg, pars_to_format);
        break;
        
      case WARNING:
        Category.SYS_SERVER.warningT(location, text, msg, pars_to_format);
        break;
        
      case ERROR:
        Category.SYS_SERVER.errorT(location, text, msg, pars_to_format);
        break;
          
      case CRITICAL:
      case ALERT:
      case EMERGENCY:
        catServerCritical.fatalT(location, text, msg, pars_to_format);
        break;
        
      default:
        // do nothing, nowhere to log
    }
  }
    
}
