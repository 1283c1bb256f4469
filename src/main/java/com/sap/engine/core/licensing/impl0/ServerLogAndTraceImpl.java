package com.sap.engine.core.licensing.impl0;

import com.sap.security.core.server.likey.LogAndTrace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This class implements the interface LogAndTrace,
 * providing a way for the licensing package to log and trace.
 *
 */
final class ServerLogAndTraceImpl implements LogAndTrace {
  /**
   *  The logging location.
   */
  private Location location;

  /**
   *  The logging category.
   */
  private Category category;

  /**
   * Every message from the licensing library goes to this one location and category.
   */
  ServerLogAndTraceImpl(Location location, Category category) {
    this.location = location;
    this.category = category;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.LogAndTrace#writeError(java.lang.String)
   */
  public void writeError(String errorMessage) {
    // Errors go to the category (log) and traces to the location, both tagged "likey package".
    category.errorT(location, "likey package", errorMessage);
  }

  /*
   * (non-Javadoc)
   * @see com.sap.security.core.server.likey.LogAndTrace#writeTrace(java.lang.String)
   */
  public void writeTrace(String traceMessage) {
    location.pathT("likey package", traceMessage);
  }
}
