/*
 * Static logging hooks for the verification classes: the error, info, debug and throwable methods
 * forward only when LOG_ENABLED is set, logWarning forwards unconditionally, and both logToConsole
 * overloads have empty bodies, so none of them produces output. getWellFormedDate and
 * alignRightString are standalone formatting helpers.
 */
package com.sap.engine.services.connector.jca15.deploy.verify;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Console logging hooks for the verification classes; output is currently
 * disabled.
 */
public class Log {

  private static final boolean LOG_ENABLED = false;

  public static final byte ERROR = 0;

  public static final byte WARNING = 1;

  public static final byte INFO = 2;

  public static final byte DEBUG = 3;

  public static final byte THROWABLE = -1;

  public static void logError(String message){
    if (LOG_ENABLED)
      logToConsole(message, Log.ERROR);
  }

  public static void logInfo(String message){
    if (LOG_ENABLED)
      logToConsole(message, Log.INFO);
  }

  public static void logDebug(String message){
    if (LOG_ENABLED)
      logToConsole(message, Log.DEBUG);
  }

  public static void logWarning(String message){
    logToConsole(message, Log.WARNING);
  }

  public static void logThrowable(Throwable throwable){
    if (LOG_ENABLED)
      logToConsole(throwable, Log.ERROR);
  }

  private static void logToConsole(String msg, byte type) {
  }

  private static void logToConsole(Throwable throwable, byte logType){
  }

  public static String getWellFormedDate(long millis){
    String dateStr = null;

    Date date = new Date(millis);
    // "hh" gives the hour on a 12-hour clock (01-12) and "SSS" the milliseconds.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss.SSS");
    dateStr = sdf.format(date);

    return dateStr;
  }

  public static String alignRightString(String inStr, int pos){
    // Zero is rejected here as well; pos is the exact width of the returned string.
    if(pos <= 0){
      throw new IllegalArgumentException("Negative pos: " + pos);
    }

    String outStr = null;

    if(inStr == null){
      inStr = "";
    }

    int inStrLen = inStr.length();

    // Longer input is cut to its first pos characters, e.g. "abcdef" with pos 3 gives "abc";
    // shorter input is padded on the left, e.g. "ab" with pos 5 gives "   ab", and null becomes
    // pos spaces.
    if(inStrLen >= pos){
      return inStr.substring(0, pos);
    }

    StringBuffer sb = new StringBuffer(pos);

    int numOfPaddingSpaces = pos - inStrLen;

    for(int i = 0; i < numOfPaddingSpaces; i++){
      sb.append(" ");
    }

    sb.append(inStr);

    return sb.toString();
  }
}
