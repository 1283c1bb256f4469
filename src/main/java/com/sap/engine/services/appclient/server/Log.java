package com.sap.engine.services.appclient.server;

import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

/**
 * Utility class that formats log entries for method enter and exit and logs messages.
 */
public class Log {
  
	/**
	 * Shared by every Log instance; the constructor overwrites it, so the last constructed Log
	 * decides the category.
	 */
	static Category cat = null;
  
	/**
	 * Shared static; log() reads it, so a Log must be constructed before log() is called or it
	 * fails on null.
	 */
	static Location loc = null;
  
	/**
	 * Assigns the statics through "this", so each new instance replaces the values seen by all
	 * callers.
	 */
	public Log(Location loc, Category cat) {
		this.loc = loc;
		this.cat = cat;
	}
  
  	public static void trcLMsg(int severity, Location loc, String messageCode, Object[] p) {
		AppClientResourceAccessor.trcLMsg(severity, loc, messageCode, p);
	}

	public static void trcLMsg(int severity, Location loc, String messageCode) {
		AppClientResourceAccessor.trcLMsg(severity, loc, messageCode);
	}

  /**
   * Appends a comma-separated list of arguments to the buffer.<br>
   * For instance, for new Object[] { "1", 2 } it appends "1,2".<br>
   * <strong>Note:</strong> the correctness of the result depends on Object.toString().
   *
   * @param b the buffer to append to
   * @param parameters the parameter list as an array
   */
  	private static void getParameterList(StringBuffer b, Object[] parameters) {
	if (parameters != null) {
	      int count = 0;
	      int length = parameters.length;
      
      // Appends every element but the last with a trailing comma, so the list has no trailing
      // separator; null elements print as "null".
      for (count = 0; count < length - 1 ; count++) {
		b.append(parameters[count]);
		b.append(",");
          }

	      // Guards the empty array, where length - 1 would be -1.
	      if (length > 0) {
		b.append(parameters[length - 1]);
	      }
	}
  }

	
  /**
   * Builds a log entry regarding the entrance in a method.
   *
   * @param classMethod the name of the class and the method called
   * @param parameters the calling parameters
   * @param message a custom message appended after the direction marker
   * @return the log entry generated
   */
	public static String enterMtd(String classMethod, Object[] parameters,
			String message) {
		// "->" marks entry; a null message leaves just the marker, e.g. "A.m(1,2) ->".
		String msg = "->";
		if (message != null) {
			msg = msg + message;
		}
		return logMtd(classMethod, parameters, msg);
	}

  /**
   * Builds a log entry regarding the entrance in a method.
   *
   * @param classMethod the name of the class and the method called
   * @param parameters the calling parameters
   * @return the log entry generated
   */
	public static String enterMtd(String classMethod, Object[] parameters) {
    return enterMtd(classMethod, parameters, null);
  }

  /**
   * Builds a log entry regarding the entrance in a method.
   *
   * @param classMethod the name of the class and the method called
   * @return the log entry generated
   */
	public static String enterMtd(String classMethod) {
    return enterMtd(classMethod, null, null);
  }
  
  /**
   * Builds a log entry regarding the exit from a method.
   *
   * @param classMethod the name of the class and the method called
   * @param parameters the calling parameters
   * @param message a custom message appended after the direction marker
   * @return the log entry generated
   */
	public static String exitMtd(String classMethod, Object[] parameters,
			String message) {
		// "<-" marks exit, mirroring enterMtd.
		String msg = "<-";
		if (message != null) {
			msg = msg + message;
		}
		return logMtd(classMethod, parameters, msg);
	}
  
  /**
   * Builds a log entry regarding the exit from a method.
   *
   * @param classMethod the name of the class and the method called
   * @param parameters the calling parameters
   * @return the log entry generated
   */
	public static String exitMtd(String classMethod, Object[] parameters) {
  		return exitMtd(classMethod, parameters, null);
	}

  /**
   * Builds a log entry regarding the exit from a method.
   *
   * @param classMethod the name of the class and the method called
   * @return the log entry generated
   */
	public static String exitMtd(String classMethod) {
  		return exitMtd(classMethod, null, null);
	}

  /**
   * Builds a log entry concerning a method.
   *
   * @param classMethod the name of the class and the method called
   * @param parameters the calling parameters
   * @param message the Entering/Exiting direction + a custom message
   * @return the log entry generated
   */
	public static String logMtd(String classMethod, Object[] parameters,
			String message) {
    int nMethLen = 0, nMsgLen = 0;
    if(classMethod != null)
    {
    	nMethLen = classMethod.length();
    }
    if(message != null)
    {
    	nMsgLen = message.length();
    }

    // The capacity is only a size hint; the buffer grows as parameters are appended.
    StringBuffer logMsg = new StringBuffer(nMethLen + nMsgLen + 10);
    // A null classMethod is appended as the text "null".
    logMsg.append(classMethod);
    logMsg.append("(");

    getParameterList(logMsg, parameters);

    logMsg.append(")");
    // The space is always added, so an empty message leaves a trailing blank.
    logMsg.append(" ");
    if (nMsgLen > 0) {
      logMsg.append(message);
    }

    return logMsg.toString();
  }

  /**
   * Logs a message to the log Location.
   *
   * @param message the message to be logged
   */
	public static void log(int severity, Object message) {
	// Returns before any toString() or throwable formatting when the severity is not enabled.
	if (!((LogController) loc).beLogged(severity)) {
	  return;
	}
	// A Throwable is traced with its stack trace instead of only its string form.
	if (message instanceof Throwable) {
	  Throwable e = (Throwable) message;
	  loc.traceThrowableT(severity, null, e);
	} else {
	  if (message == null) {
		loc.logT(severity, null);
	  } else {
		loc.logT(severity, message.toString());
	  }
	}
  }

}
