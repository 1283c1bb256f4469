package com.sap.engine.bootstrap.logging;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.bootstrap.BootstrapProperties;
import com.sap.engine.bootstrap.online.ThrowableEntry;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.PropertiesConfigurator;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class provides logging functionalities.
 * <p>It also keeps a memory reserve that is released when an <code>OutOfMemoryError</code> is handled,
 * so the JVM gets terminated correctly.
 */
public class Logger {
  private static final String LOGGING_LOCATION_NAME = "com.sap.engine.bootstrap";
  public static final Location location = Location.getLocation(LOGGING_LOCATION_NAME);
  public static final String lineSeparator = System.getProperty("line.separator");
  private final static String START_DELIMITER_LINE = lineSeparator + "-----[Bootstrap Module "
      + "started]--------[" + new Date().toString() + "]-------";
  private final static String STOP_DELIMITER_LINE = lineSeparator + "-----[Bootstrap Module "
      + "finished]-------[";

  private static boolean initialized = false;
  private static OnlineLogger onlineLogger = null;
  private static Vector accumulatedLogs = new Vector();
  /**
   * Messages are accumulated only while fewer than twice this value are queued, which is 20 by
   * default. Because it is a byte, raising it beyond 127 is not possible.
   */
  public static byte accumulatedLogsLimit = 10;

  //reserve 100 KB memory for OOM handling
  private static byte[] memoryReservation = new byte[100 * 1024];
  private static Runtime runtime = Runtime.getRuntime();
  /**
   * The JVM exits with this status after an out-of-memory error, letting the launcher tell it
   * apart from a normal exit.
   */
  private final static int OOM_EXIT_CODE = 666;

  private final static String oomMessage = "OutOfMemory error; thread dump initiated" + lineSeparator;
  /**
   * The message is converted to a char array ahead of time, so printing it during an out-of-memory
   * error needs no new string allocation.
   */
  private final static char[] oomArray = oomMessage.toCharArray();

  /**
   * This method is used for initializing of the Bootstrap logging framework.<br>
   * If there is any information that has been already logged by accumulating it with the <code>accumulate</code>
   * flag of the <code>log</code> methods, during the invocation of this method all accumulated messages will be written.
   * Here in case that a log file name is specified, this method adds it to the property list.
   * The location can be <code>null</code>, in which case the log file is created in the current directory.
   *
   * @param path specified location of the log file.
   * @param logFileName determines the filename of the log file. Can be <code>null</code>.
   * @param properties properties of Bootstrap module used for configuring the logging framework.
   */
  public static void init(String path, String logFileName, BootstrapProperties properties) {
    if (logFileName != null) {
      if (path != null) {
        if (!path.endsWith(File.separator)) {
          path = path + File.separator;
        }
      } else {
        path = "";
      }

      properties.setLoggingLocation(path + logFileName);
    }

    //Now we have the properties loaded - go and initialize the logging provider for the current location.
    PropertiesConfigurator pc = new PropertiesConfigurator(properties.getLoggingProperties());
    pc.configure();

    // When the logging configuration enables debug for this location, the bootstrap properties
    // switch to debug mode as well.
    if (location.beDebug()) {
      properties.setDebugMode(true);
    }

    // This must be set before the accumulated messages are flushed, because log(Vector) does
    // nothing while uninitialized.
    initialized = true;
    //check for accumulated logs and flush them to the configured logging outputs
    log(accumulatedLogs);
  }

  /**
   * This method is used only when the Bootstrap framework is used as a library and the user must handle
   * the logging on-his-own. It gets passed an <code>OnlineLogger</code> instance and after the method is
   * invoked it will be used for the online handling of exceptions and errors during initialization and
   * synchronization process.
   *
   * @param onlineLogger The Online Logger to be passed.
   */
  public static synchronized void initLibrary(OnlineLogger onlineLogger) {
    // After this call, buildMessage adds no severity prefix, and logThrowable also records
    // throwables in this logger.
    Logger.onlineLogger = onlineLogger;
    initialized = true;
  }

  /**
   * This method is used to release all the handled resources and to enable
   * the logger to be used again, if the Bootstrap framework has been already initialized.
   *
   */
  public static void release(){
      // Messages that arrive after this point go back to accumulation or the console until init is
      // called again.
      initialized = false;
      onlineLogger = null;
  }

  /**
   * This method allows writing a formatted message into the logging outputs. If you log an Object,
   * its <code>toString()</code> will be used as argument's value.
   * If flagged to do so, this method will keep the messages before the logging framework is initialized
   * and will write them there once it is, so no information is lost. Messages that are not flagged
   * for accumulation are printed into the console until the logging framework is initialized.
   * <p>
   *
   * @param severity constant telling the type of message: info/debug/error/fatal etc.
   * <p> By <b>debug</b> messages we mark any kind of information that is usually unimportant and should be verbose.
   * <li> by <b>info</b> messages we mark informative messages that provide information about the course of the processes;
   * <li> by <b>warnings</b> we mark messages about something that might be wrong and might lead to a wrong result for the work flow;
   * <li> by <b>errors</b> we mark either recoverable errors or errors that we believe might lead to wrong result or work;
   * <li> by <b>fatal errors</b> we mark only those errors that make further processing impossible.
   *
   * @param messageID the ID of the message.
   * @param message text of the message;
   * @param args an array with arguments that will be used in the parsing of the message.
   * @param accumulate a boolean value indicating if we want to keep the message before the logging framework is initialized
   * @param t throwable that has been thrown. This can be null or a throwable to be logged
   */
  public static void log(int severity, String message) {
    log(severity, null, message, (Object[]) null, false, null);
  }

  public static void log(int severity, String message, boolean accumulate) {
    log(severity, null, message, (Object[]) null, accumulate, null);
  }

  public static void log(int severity, String messageID, String message, boolean accumulate) {
    log(severity, messageID, message, (Object[]) null, accumulate, null);
  }

  public static void log(int severity, String messageID, String message, Object[] args) {
    log(severity, messageID, message, args, false, null);
  }

  public static void log(int severity, String message, Object[] args) {
    log(severity, null, message, args, false, null);
  }

  public static void log(int severity, String messageID, String message) {
    log(severity, messageID, message, null, false, null);
  }

  public static void log(int severity, String messageID, String message, Object[] args, boolean accumulate) {
    log(severity, messageID, message, args, accumulate, null);
  }

  public static void log(int severity, String messageID, String message, Object[] args, boolean accumulate, Throwable t) {

    // Once initialized, output goes through the configured logging framework. Before that, a
    // message is either queued or printed directly to the console.
    if (initialized) {
      message = buildMessage(severity, message, args);

      if (t != null) {
        message += lineSeparator + getStackTrace(t);
      }
      SimpleLogger.trace(severity, location, messageID, message);
    } else {
      if (accumulate) {
        // Once the queue is full, further accumulated messages are not stored. The flush call here
        // does nothing while uninitialized.
        if (accumulatedLogs.size() < accumulatedLogsLimit * 2) {
          LogMessage logMessage = new LogMessage(severity, messageID, message, args, t);
          accumulatedLogs.add(logMessage);
        } else {
          log(accumulatedLogs);
        }
      } else {
        message = buildMessage(severity, message, args);
        if (t != null) {
          message += lineSeparator + getStackTrace(t);
        }
        System.out.println(message);
      }
    }

  }

  /**
   * The stack trace is rendered into memory so that it can be appended to the message text.
   */
  private static String getStackTrace(Throwable t) {
    StringBuffer stackTrace = new StringBuffer("");
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(baos);
    t.printStackTrace(ps);
    try {
      ps.flush();
      baos.flush();
    } catch (IOException e) {
      stackTrace.append(e.getMessage());
    }
    stackTrace.append(baos.toString());
    try {
      ps.close();
      baos.close();
    } catch (IOException e) {
      stackTrace.append(e.getMessage());
    }
    return stackTrace.toString();
  }

  public static String buildMessage(int severity, String message, Object... args) {
    // Each argument replaces only the first "{n}" for its index, and exactly three characters are
    // replaced. For example, "a {0} b" with "x" gives "a x b". A null message fails here.
    StringBuilder messageBuilder = new StringBuilder(message);
    int argumentIndex;
    if (args != null) {
      int ix = 0;
      for (Object obj : args) {
        argumentIndex = messageBuilder.indexOf("{" + ix + '}');
        if (argumentIndex > -1) {
          messageBuilder.replace(argumentIndex, argumentIndex + 3, (obj == null ? "null" : obj.toString()));
        }
        ix++;
      }
    }

    // A severity prefix is added only while no online logger is set. Only 600 receives visible
    // text; 400 and 500 insert nothing, and other values are left unchanged.
    if (onlineLogger == null) {
      String severityText = null;
      switch (severity) {
        case 400:
          severityText = "";
          break;
        case 500:
          severityText = "";
          break;
        case 600:
          severityText = "FATAL: ";
          break;
      }

      if (severityText != null) {
        //insert the severity text after any leading whitespace
        int i = 0;
        // Leading characters up to and including space are skipped so that the prefix follows any
        // indentation or line breaks. For example, "\n  boom" becomes "\n  FATAL: boom".
        while (i < messageBuilder.length() && messageBuilder.codePointAt(i) <= 32) {
          i++;
        }
        messageBuilder.insert(i, severityText);
      }
    }
    return messageBuilder.toString();
  }

  /**
   * This method allows writing a group of messages into the logging outputs.
   * This is very much like logging each message individually but we do not want to construct the message again.
   * It has an effect only once the logging framework is initialized.
   *
   * @param logs vector with logs to be printed, The vector should consist of
   * <code>LogMessage</code> objects, otherwise <code>IllegalArgumentException</code>s are thrown.
   */
  private static void log(Vector logs) {
    if (initialized) {
      Enumeration enumElements = logs.elements();
      LogMessage logMessage = null;
      try {
        while (enumElements.hasMoreElements()) {
          // Each entry is logged again with accumulate set to false, so formatting happens only
          // now and the queue cannot grow while it is being flushed.
          logMessage = (LogMessage) enumElements.nextElement();
          log(logMessage.getSeverity(), logMessage.getMessageID(), logMessage.getMessage(), logMessage.getArgs(), false, logMessage.getThrowable());
        }
      }
      catch (ClassCastException cce) {
        throw new IllegalArgumentException("Vector does not contain the expected element types");
      }
      catch (NoSuchElementException nsee) {
        throw new IllegalArgumentException("Vector does not contain the expected number of elements");
      }

      // The shared queue is cleared only after every entry has been written. If an entry fails,
      // the remaining entries stay queued.
      accumulatedLogs.clear();
    }
  }

  /**
   * The component name and the component type text are appended as the last two arguments. With
   * two arguments given, they become {2} and {3}, and with none they become {0} and {1}.
   */
  private static Object[] extendArgs(String componentName, int componentType, Object[] args) {
    Object[] extendedArgs;
    if (args != null) {
      extendedArgs = new Object[args.length + 2];
      System.arraycopy(args, 0, extendedArgs, 0, args.length);
    } else {
      extendedArgs = new Object[2];
    }
    int i = extendedArgs.length;
    extendedArgs[i - 2] = componentName;
    extendedArgs[i - 1] = ThrowableEntry.getComponentTypeText(componentType);
    return extendedArgs;
  }

  public static void logThrowable(String componentName, int componentType, int severity,
      String messageID, String message, Throwable t, Object[] args) {
    // The throwable is always written to the normal log and is additionally recorded in the online
    // logger when one is set.
    log(severity, messageID, message, extendArgs(componentName, componentType, args), false, t);
    if (onlineLogger != null) {
      onlineLogger.logThrowable(componentName, componentType, severity, message, t);
    }
  }

  public static void logInitialHeader() {
    log(BootstrapProperties.locationSeverity, START_DELIMITER_LINE);
  }

  public static void logFooter() {
    log(BootstrapProperties.locationSeverity, STOP_DELIMITER_LINE + new Date().toString() + "]-------" + lineSeparator);
  }

  /**
   * The order matters: memory is freed first, the least allocating output comes next, and halt
   * runs in the finally block. halt skips shutdown hooks, so the JVM stops even if one of the
   * earlier steps fails.
   */
  public static void handleOOM(OutOfMemoryError oom) {
    try {
      /**
       * Release the allocated memory reserve.
       */
      memoryReservation = null;

      /**
       * First, free all non-used memory to make worker space for the
       * following activities.
       */
      runtime.gc();

      /**
       * The next step should create a thread dump.
       * To cope with very low free memory, the message is written directly to the
       * standard output, avoiding even the basic Logger framework.
       */
      try {
        // The catch block keeps a second out-of-memory error during printing from skipping the
        // thread dump and the later steps.
        System.out.print(oomArray);
      } catch (OutOfMemoryError o) {
        //nothing more can be done here - we exit anyway
      }

      com.sap.bc.proj.jstartup.JStartupFramework.getThreadDump(oomMessage);

      /**
       * Dump the stack trace of the OOM error on the System.err stream.
       */
      oom.printStackTrace(System.err);

      /**
       * In the last step we just log the information about it.
       */
      logThrowable("JVM", 4, 600, null, "Component [{0}] of type [{1}] " + lineSeparator + "Message: " + oomMessage,
          oom, null);
    } finally {
      /**
       * Set JStartup to terminated state and halt the JVM.
       */
      com.sap.bc.proj.jstartup.JStartupFramework.setState((byte) 5);
      runtime.halt(OOM_EXIT_CODE);
    }
  }

  /**
   * This method is used when no OOM has occurred, but a thread dump is necessary. It will produce text log record for the
   * reason why the dump has been taken and a thread dump. The dump will be taken with the
   * <code>JStartupFramework.getThreadDump(msg)</code> method.
   *
   * @param reason rationale to be logged as a header before a verbose thread dump.
   */
  public static void produceThreadDump(String reason) {
    Date d = new Date();
    String info = "Thread [" + Thread.currentThread().getName() + "] initiated a full thread dump on ["
        + d + "] due to: [" + reason + ']';
    // The reason is logged before the dump is taken so that the log explains the dump that
    // follows.
    log(500, info);
    com.sap.bc.proj.jstartup.JStartupFramework.getThreadDump(reason);
  }
}
