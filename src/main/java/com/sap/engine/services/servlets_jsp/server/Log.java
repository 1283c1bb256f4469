package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.services.servlets_jsp.server.logging.LogCategory;
import com.sap.engine.services.servlets_jsp.server.logging.LogLocation;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The web container's log: its callers name a category and a trace location by number. Every
 * number is the container's category on the server's category and its own trace location; a
 * category traces a throwable's stack to the location of the same number.
 */
public class Log {
  private static final String CATEGORY = "/System/Server";
  private static final String LOCATION = "com.sap.engine.services.servlets_jsp";
  private static final LogCategory[] categories = new LogCategory[10];
  private static final LogLocation[] locations = new LogLocation[10];

  public static synchronized LogCategory getCategory(int id) {
    if (categories[id] == null) {
      categories[id] = new LogCategory(CATEGORY, id);
    }
    return categories[id];
  }

  public static synchronized LogLocation getLocation(int id) {
    if (locations[id] == null) {
      locations[id] = new LogLocation(LOCATION);
    }
    return locations[id];
  }

  /** @return whether the container's trace location writes informational messages */
  public static boolean isTracing() {
    return getLocation(0).getLocation().beInfo();
  }

  public static String getExceptionStackTrace(Throwable t) {
    StringWriter text = new StringWriter();
    t.printStackTrace(new PrintWriter(text, true));
    return text.toString();
  }
}
