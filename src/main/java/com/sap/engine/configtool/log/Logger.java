package com.sap.engine.configtool.log;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.JOptionPane;

/**
 * Class in order to log errors, warnings, info, fatals
 * to the location, category for general log and
 * category for system changes
 * Also provides a tracing ability
 */
public class Logger {
  /**
   * Error code returned when a fatal error occur
   */
  public final static int ERROR_CODE = 31415;
  
  /**
   * Trace file name
   */
  private final static String TRACE_FILE = "configtool.trc";

  /**
   * General log file name
   */
  private final static String LOG_FILE = "configtool.log";

  /**
   * System changes file name.
   */
  private final static String LOG_FILE_CHANGES = "../cluster/change/log/" + LOG_FILE;

  /**
   * Static log location
   */
  private static Location location = Location.getLocation(
      "configtool", "sap.com~tc~je~configtool", "BC-JAS-ADM-ADM-CFT");

  /**
   * Logging category
   */
  private static Category category = null;

  /**
   * Logging category for the system changes
   */
  private static Category changes = null;

  /**
   * Logs listener, that will be called whenever new event occurs
   */
  private static LogsListener listener = null;

  /**
   * DC Name
   */
  private static final String DC_NAME = "sap.com~tc~je~configtool";
  /**
   * CSN component
   */
  private static final String CSN_COMPONENT = "BC-JAS-ADM-ADM-CFT";

  /**
   * Static logger initialization
   */
  static {
    // Initialize the default tracer
    LoggingUtilities.defaultConfiguration(location, TRACE_FILE);
    // WARNING becomes the trace threshold, so debug() output and INFO entries on the location are
    // filtered unless the severity is raised elsewhere.
    location.setEffectiveSeverity(Severity.WARNING);

    // Create the general log configuration
    category = Category.getCategory(Category.getRoot(), "configtool");
    // The general log category is a child of the root category and writes to LOG_FILE.
    LoggingUtilities.defaultConfiguration(category, LOG_FILE);

    // Create the changes log configuration
    changes = Category.getCategory(Category.SYS_CHANGES, "configtool");
    // Change records go to a separate category under SYS_CHANGES. Its file path is relative, so
    // where it lands depends on the working directory at start-up.
    LoggingUtilities.defaultConfiguration(changes, LOG_FILE_CHANGES);
  }

  /**
   * @return Returns the listener.
   */
  public static LogsListener getListener() {
    // The listener is a single static slot shared by the whole process. It may be null when nobody
    // is listening.
    return listener;
  }

  /**
   * @param listener The listener to set.
   */
  public static void setListener(LogsListener listener) {
    // Setting a listener replaces any previous one, and null turns notification off. Access is not
    // synchronised.
    Logger.listener = listener;
  }
  
  /**
   * Log a info message
   */
  public static void logInfo(String message, String code) {
    log(Severity.INFO, message, code);
  }

  /**
   * Warning log a message with exception
   */
  public static void logWarning(String message, String code, Throwable exception) {
    log(Severity.WARNING, message, code, exception);
  }

  /**
   * Warning log a message
   */
  public static void logWarning(String message, String code) {
    log(Severity.WARNING, message, code);
  }

  /**
   * Error log a message with exception
   */
  public static void logError(String message, String code, Throwable exception) {
    log(Severity.ERROR, message, code, exception);
  }

  /**
   * Error log a message
   */
  public static void logError(String message, String code) {
    log(Severity.ERROR, message, code);
  }

  /**
   * Fatal log a message with exception
   */
  public static void logFatal(String message, String code, Throwable exception) {
    // The entry is written before the exit, so the fatal message reaches the log and the listener
    // before the JVM stops.
    log(Severity.FATAL, message, code, exception);
    
    // Exit from ConfigTool
    System.exit(ERROR_CODE);
  }

  /**
   * Fatal log a message
   */
  public static void logFatal(String message, String code) {
    // Same order as the overload with an exception: log first, then exit with ERROR_CODE.
    log(Severity.FATAL, message, code);

    // Exit from ConfigTool
    System.exit(ERROR_CODE);
  }

  /**
   * Log a message
   * 
   * @param severity
   *          The log severity
   * @param message
   *          The message
   * @param code
   *          The logging code
   * @param exception
   *          The exception
   */
  public static void log(int severity, String message, String code,
                         Throwable exception) {
    // Log the error to the category and the tracer
    LoggingUtilities.logAndTrace(severity, category, location, exception, code,
                                 DC_NAME, CSN_COMPONENT, message, new Object[] {});

    // Notify the listener
    if (listener != null) {
      // The listener receives the severity name in upper case plus the message, for example
      // "ERROR: Error loading secure store.". The code is not passed on. The English locale keeps
      // the upper-casing independent of the default locale.
      listener.logPerformed(Severity.toString(severity).toUpperCase(Locale.ENGLISH)
          + ": " + message);
    }
  }

  /**
   * Log a message
   * 
   * @param severity
   *          The log severity
   * @param message
   *          The message
   * @param code
   *          The logging code
   */
  public static void log(int severity, String message, String code) {
    // Without an exception, this goes through SimpleLogger and does not use the DC and CSN
    // identifiers that the exception overload passes.
    SimpleLogger.log(severity, category, location, code, message);

    // Notify the listener
    if (listener != null) {
      listener.logPerformed(Severity.toString(severity).toUpperCase(Locale.ENGLISH)
          + ": " + message);
    }
  }
  
  /**
   * Trace a debug messages
   */
  public static void debug(String message) {
    // Debug text goes only to the trace location, not to the category or the listener. With the
    // WARNING threshold set at start-up it is normally dropped.
    location.logT(Severity.DEBUG, message);
  }

  /**
   * Show a popup window and display the specified error message
   * 
   * @param frame
   *          The parent frame
   * @param sever
   *          The message severity
   * @param message
   *          The message to be diplayed
   */
  private static void msgBox(Frame frame, int sever, String message) {
    // Create the appropriate message according to the error severity
    switch (sever) {
      // Each known severity maps to its own dialog title and icon. FATAL uses the same icon as
      // ERROR but a different title.
      case Severity.INFO:
        JOptionPane.showMessageDialog(frame, message, "Config Tool - Information",
                                      JOptionPane.INFORMATION_MESSAGE);
        break;

      case Severity.WARNING:
        JOptionPane.showMessageDialog(frame, message, "Config Tool - Warning",
                                      JOptionPane.WARNING_MESSAGE);
        break;

      case Severity.ERROR:
        JOptionPane.showMessageDialog(frame, message, "Config Tool - Error",
                                      JOptionPane.ERROR_MESSAGE);
        break;

      case Severity.FATAL:
        JOptionPane.showMessageDialog(frame, message, "Config Tool - Fatal Error",
                                      JOptionPane.ERROR_MESSAGE);
        break;

      // Any other severity value shows no dialog at all, yet logMessageBox still logs it.
      default:
        break;
    }
  }

  /**
   * Show a popup window and display the specified message
   * 
   * @param frame
   *          The parent frame
   * @param sever
   *          The message severity
   * @param message
   *          The message to be diplayed
   * @param code
   *          The logging code in order to trace the message
   */
  public static void logMessageBox(Frame frame, int sever, String message,
                                   String code) {
    // Display the message box
    msgBox(frame, sever, message);
    // Log the message
    log(sever, message, code);
  }

  /**
   * Show a popup window and display the specified message
   * 
   * @param frame
   *          The parent frame
   * @param sever
   *          The message severity
   * @param message
   *          The message to be diplayed
   * @param code
   *          The logging code in order to trace the message
   * @param exception
   *          The exception
   */
  public static void logMessageBox(Frame frame, int sever, String message,
                                   String code, Throwable exception) {
    // Display the message box
    msgBox(frame, sever, message);
    // Log the message
    log(sever, message, code, exception);
  }

  /**
   * Log system changes to the changes category
   * 
   * @param message
   *          The change
   * @param code
   *          The logging code in order to trace the change
   */
  public static void logChanges(String message, String code) {
    // Log the message
    SimpleLogger.log(Severity.INFO, changes, location, code, message + ".");
  }

  /**
   * Log system changes to the changes category
   * 
   * @param changes
   *          All changes
   * @param code
   *          The logging code in order to trace the changes
   */
  public static void logChanges(TreeSet<String> changes, String code) {
    // Log all messages
    for (String name : changes) {
      // A TreeSet hands the entries over in sorted order, and duplicates have already been merged.
      logChanges(name, code);
    }
  }

  /**
   * Log a change to the changes category
   * 
   * @param message
   *          The change
   * @param code
   *          The logging code in order to trace the change
   * @param template
   *          If a template or instance value is changed
   * @param path
   *          The db path
   * @param reset
   *          Inherited value if an instance value and reset
   */
  public static void logChanges(String message, String code, boolean template,
                                String path, boolean reset) {
    // Unlike the single-message overload, no period is appended. The destination text ends the
    // message.
    String destination = getPath(template, path, reset);
    // Log the message
    SimpleLogger.log(Severity.INFO, changes, location, code, message + destination);
  }

  /**
   * Build and return db path for the specified message
   * 
   * @param template
   *          If a template or instance value is changed
   * @param path
   *          The db path
   * @param reset
   *          Inherited value if an instance value and reset
   * @return The db path
   */
  public static String getPath(boolean template, String path, boolean reset) {
    // With reset false, str stays empty, so the destination starts directly with " for ...".
    String str = "";
    String destination = "";

    if (template) { // If template
      // Check if reset and add default value string
      if (reset) {
        // For example, template true, reset true and path "p" give " default value for Template -
        // p".
        str = " default value";
      }
      destination = str + " for Template" + " - " + path;
    } else {
      // Otherwise instance, check if reset and add inherited value string
      if (reset) {
        // For example, template false, reset true and path "p" give " inherited value for Instance
        // - p".
        str = " inherited value";
      }
      destination = str + " for Instance" + " - " + path;
    }

    return destination;
  }

  /**
   * Format a message
   * 
   * @param task
   *          The general task
   * @param name
   *          The changed key
   * @param newValue
   *          The new value
   * @param oldValue
   *          The old value
   * @param template
   *          If it is for template or instance
   * @param path
   *          The db path
   * @return The message :<br>
   *         [task] [key] was [added/changed/reset] [from <old> to <new>] for
   *         [Template/Instance] - [dbpath]
   */
  public static String getChangeLog(String task, String name, String newValue,
                                    String oldValue, boolean template, String path) {
    // task and name are joined with no separator, so any spacing must already be in task.
    String message = task + name + " was ";
    // A null newValue always means a reset, even when oldValue is also null.
    if (newValue == null) { // Prop is reseted
      message += "reset" + " from " + oldValue;
      if (template) {
        message += " to default value";
      } else {
        message += " to inherited value";
      }
    } else if (oldValue == null) { // Prop is added
      // Reached only when newValue is not null and oldValue is null.
      message += "added" + " with value " + newValue;
    } else { // Prop value is changed
      message += "changed" + " from " + oldValue + " to " + newValue;
    }

    // Create the db path
    if (template) {
      // The destination text matches the form used by getPath when reset is false.
      message += " for Template" + " - " + path;
    } else {
      message += " for Instance" + " - " + path;
    }

    return message;
  }

  /**
   * Compares 2 lists and create a message with all elements of the old that are
   * not into the new (removed) and all elements of the new are not into the old
   * list (added)
   * 
   * @param task
   *          The general task
   * @param newList
   *          The new elements
   * @param oldList
   *          The old elements
   * @param destination
   *          The last part of the message
   *          ("for [Template/Instance] - [dbpath]")
   * @return The messages as a TreeSet
   */
  public static TreeSet<String> getChanges(String task, ArrayList newList,
                                           List oldList, String destination) {
    // Create the set
    TreeSet<String> changes = new TreeSet<String>();

    // Both loops use contains, which relies on equals of the list elements. The cost is
    // proportional to the product of the two list sizes.
    int i;
    // Search for added key
    for (i = 0; i < newList.size(); i++) {
      Object key = newList.get(i);
      // If the key is not contained into the old list
      if (!oldList.contains(key)) {
        // Add the key to the set
        String name = newList.get(i).toString();
        // The message is built from the element's toString, so a null element throws here.
        String message = task + name + " was added";
        // The set removes duplicate messages, so a key repeated in the list is reported only once.
        changes.add(message + destination);
      }
    }

    // Search for removed key
    for (i = 0; i < oldList.size(); i++) {
      Object key = oldList.get(i);
      // If the key is not contained into the new list
      if (!newList.contains(key)) {
        // Add the key to the set
        String name = oldList.get(i).toString();
        String message = task + name + " was removed";
        // Added and removed messages share one sorted set. Their order follows string comparison,
        // not which list they came from.
        changes.add(message + destination);
      }
    }

    return changes;
  }

  /**
   * Compares 2 lists and create a message with all elements of the old that are
   * not into the new (removed) and all elements of the new are not into the old
   * list (added)
   * 
   * @param task
   *          The general task
   * @param newList
   *          The new elements
   * @param oldList
   *          The old elements
   * @param template
   *          If it is for template or instance
   * @param path
   *          The db path
   * @return The messages as a TreeSet
   */
  public static TreeSet<String> getChanges(String task, ArrayList newList,
                                           List oldList, boolean template, String path) {
    // The destination text matches the forms used by getPath and getChangeLog, so all change lines
    // look alike.
    String destination = "";
    if (template) { // For template
      destination = " for Template" + " - " + path;
    } else { // For instance
      destination = " for Instance" + " - " + path;
    }

    // Return the set
    return getChanges(task, newList, oldList, destination);
  }
}
