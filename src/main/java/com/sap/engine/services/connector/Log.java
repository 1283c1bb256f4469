package com.sap.engine.services.connector;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static logging helpers. The location is set by the last constructed Log, and until then every
 * call does nothing.
 */
public class Log {

  static Category cat = null;
  static Location loc = null;

  public Log(Location log) {
    // Overwrites the shared static location for all callers.
    loc = log;
  } // end of constructor "Log()"


  public static void logDebug(String message) {
    if (loc != null) {
         loc.debugT(message);
      }
  } // end of method "logDebug()"


  public static void logInfo(String message) {
    if (loc != null) {
      loc.infoT(message);
    }
  } // end of method "logInfo()"


  public static void logWarning(String message) {
    if (loc != null) {
      loc.warningT(message);
    }
  } // end of method "logWarning()"


  public static void logThrowable(Throwable throwable) {

    if (loc != null) {
      loc.traceThrowableT(500, "connector_0902", throwable);
    }
  } // end of method "logThrowable()"


  public static final String objectToObjectString(Object o) {
    if (o == null) {
      return "null";
    } else {
      // Identity form class@hexHash. It never calls toString(), so it cannot fail on the object's
      // own formatting.
      return (o.getClass().getName() + "@" + Integer.toHexString(o.hashCode()));
    }
  } // end of method "objectToObjectString()"
  

  public static final String objectToFullString(Object o) {
    if (o == null) {
      return "null";
    } else {
      return (o.getClass().getName() + "@" + Integer.toHexString(o.hashCode())+ " --> " + o.toString());
    }
  } // end of method "objectToFullString()"
  

  public static final String objectToString(Object o){
    // Unlike the helpers above, this returns null rather than "null" for a null argument.
    return o == null ? null : o.toString();
  } // end of method "objectToString()"

 
  /**
   * Captures the current call stack through a new exception; the top frame is this method.
   */
  public static final String getStackTrace() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Exception ex = new Exception();
    ex.printStackTrace(new PrintStream(baos));
    return baos.toString();
  } // end of method "getStackTrace()"

  
  public static String getStackTrace(Throwable t)
	{
		StringWriter stringWriter = new StringWriter();
		// The autoflush writer ensures the whole trace is in the buffer before it is read.
		t.printStackTrace(new PrintWriter(stringWriter, true));
		return stringWriter.toString();
	}

} // end of class "Log"
