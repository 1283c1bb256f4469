/*
 * Static helpers for the configuration manager: turning a throwable's stack trace into a string,
 * with or without its first line, trimming or detecting trailing whitespace, and filtering a
 * path-separated list of locations down to those that exist. Logging goes through a Location
 * resolved once when the class is loaded.
 */
package com.sap.engine.core.configuration.impl.utilities;

import com.sap.tc.logging.Location;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Utils {

  public final static String lineWrap = System.getProperty("line.separator");

  static Class utilsClass;
  /**
   * The Class object is looked up by name through classForName and cached in utilsClass.
   */
  private final static Location loc = Location.getLocation(utilsClass == null ? (utilsClass = classForName("com.sap.engine.core.configuration.impl.utilities.Utils")) : utilsClass);

  public static String getStackTrace(Throwable t) {
    StringWriter writer = new StringWriter();
    PrintWriter wrapper = new PrintWriter(writer);
    t.printStackTrace(wrapper);
    wrapper.flush();
    return writer.toString();
  }

  public static String getStackTraceWithoutFirstLine(Throwable t) {
    StringWriter writer = new StringWriter();
    PrintWriter wrapper = new PrintWriter(writer);
    t.printStackTrace(wrapper);
    wrapper.flush();
    String traceString = writer.toString();
    // Skips everything up to and including the first line separator, dropping the first line
    // printStackTrace writes, which holds the throwable's own text.
    traceString = traceString.substring(traceString.indexOf(lineWrap) + lineWrap.length());
    return traceString;
  }

  /**
   * Returns null for null, "" when every character is whitespace, the same string when nothing
   * trails, otherwise a shortened copy; "ab \t" becomes "ab".
   */
  public static String removeTrailingWhitespace(String str) {
    if (str == null) {
      return null;
    }

    boolean needToCut = false;
    int i = str.length() - 1;
    for (; i > -1; i--) {
      if (!Character.isWhitespace(str.charAt(i))) {
        break;
      }
      needToCut = true;
    }

    if (i == -1) {
      return "";
    }

    if (needToCut) {
      return str.substring(0, i + 1);
    }

    return str;
  }
  
  /**
   * Only the last character is tested; null and the empty string count as having no trailing
   * whitespace.
   */
  public static boolean hasTrailingWhitespace(String str) {
    if (str == null || str.equals("")) {
      return false;
    }

    char ch = str.charAt(str.length() - 1);
    return Character.isWhitespace(ch);    
  }

  /**
   * Splits on the platform path separator, trims each token and keeps it only if that file exists,
   * logging an error for each missing one; returns null, not an empty array, when none exist.
   */
  public static String[] getValidPathsFromLocation(String location) {
    ArrayList names = new ArrayList(1);
    StringTokenizer tokenizer = new StringTokenizer(location, File.pathSeparator);
    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken().trim();
      File f = new File(nextToken);
      if (f.exists()) {
        names.add(nextToken);
      } else {
        loc.errorT("The file " + nextToken + " does not exist and will not be added in the classpath."
                + " This may lead to problems with database connectivity. Check the value of property "
                + "rdbms.driverLocation for the ConfigurationManager.");
      }
    }
    String[] result = null;
    if (names.size() > 0) {
      result = (String[]) names.toArray(new String[names.size()]);
    }
    return result;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as an Error, so a failure here stops initialisation of Utils.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
