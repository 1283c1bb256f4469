package com.sap.engine.core.log.impl1;

import com.sap.engine.lib.util.Set;
import com.sap.tc.logging.Filter;
import com.sap.tc.logging.LogRecord;

/**
 * If more than one DatabaseLog(s) are defined in one Log Controller they may filter same locations.<br>
 * This filter enables a DatabaseLog to filter locations it does not want to store,<br>
 * so that another DatabaseLog can be configured with this locations.<br>
 * <br>
 * Note: Configuration and SQL Trace are always restricted.
 */
public class DatabaseFilter implements Filter {
  static final String CONFIGURATION_MANAGER_PACKAGE = "com.sap.engine.core.configuration.";
  static final String OPEN_SQL_PACKAGE = "com.sap.sql.";
  static final String SQL_TRACE_LOGGER = "SQLTraceLogger";
  private final Set restricted;

  /**
   * Creates a DatabaseFilter with no filtered locations.
   */
  public DatabaseFilter() {
    restricted = new Set();
  }

  /**
   * Creates a DatabaseFilter with specified filters.
   * @param targets A set of location names to be filtered.
   */
  public DatabaseFilter(Set targets) {
    if (targets == null) {
      throw new NullPointerException();
    }
    // The given set is kept, not copied, so later changes by the caller change what this filter
    // blocks.
    restricted = targets;
  }

  /**
   * Creates a DatabaseFilter with specified filters.
   * @param targets An array of location names to be filtered.
   */
  public DatabaseFilter(String[] targets) {
    this();
    restricted.addAll(targets);
  }

  /**
   * Returns the names of the locations this filter does not let through.
   * @return An array of location names.
   */
  public synchronized String[] getRestricted() {
    // Returns a fresh array, so callers cannot change the restricted set through it.
    return (String[]) restricted.toArray(new String[restricted.size()]);
  }

  /**
   * Adds locations to be filtered.
   * @param targets An array of location names to be filtered.
   */
  public synchronized void enableFiltering(String[] targets) {
    restricted.addAll(targets);
  }

  /**
   * Removes locations to be filtered.
   */
  public synchronized void disableFiltering(String[] targets) {
    // Names that are not in the set are ignored; a null array throws.
    for (int i = 0; i < targets.length; i++) {
      restricted.remove(targets[i]);
    }
  }

  /**
   * Determines whether incoming messages should be passed to output or not.
   * @param rec The message to be checked.
   * @return <code>true</code>, if the specified message should be displayed.
   */
  public synchronized boolean beLogged(LogRecord rec) {
    String locationName = rec.getLocation();
    // Appending "." lets a location equal to the package name itself match, so "com.sap.sql" is
    // blocked as well as "com.sap.sql.x". A null location becomes "null." here instead of
    // throwing.
    if ((locationName + ".").startsWith(CONFIGURATION_MANAGER_PACKAGE)) { // don't allow logging on configuration packages.
      return false;
    }
    if ((locationName + ".").startsWith(OPEN_SQL_PACKAGE)) { // don't allow logging on sql packages.
      return false;
    }
    // Only an exact match is blocked; a location such as "a.SQLTraceLogger" still passes this
    // check.
    if (locationName.equals(SQL_TRACE_LOGGER)) {
      return false;
    }
    if (restricted.contains(locationName)) {
      return false;
    }
    return true;
  }

}
