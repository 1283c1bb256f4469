package com.sap.engine.frame.core.configuration;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Holds shared logging handles so every class of the configuration API writes change logs and call
 * traces to the same category and locations.
 */
public class Logging
{
  // ---- Constants ----------------------------------------------------------------------------
  /**
   * Name of change log entries category.
   */
  public static final String CHANGE_LOGS_CATEGORY_NAME = "ConfigurationAPI-Change_log";

  /**
   * Category for change log entries.
   */
  public static final Category CHANGELOG_CATEGORY = Category.getCategory(Category.SYS_CONFIGURATION, CHANGE_LOGS_CATEGORY_NAME);

  /**
   * Location for change log entries.
   */
  public static final Location CHANGELOG_LOCATION = Location.getLocation(CHANGE_LOGS_CATEGORY_NAME, "kernel.sda", "BC-JAS-COR");

  /**
   * Name of the call trace location.
   */
  public static final String CALL_TRACE_LOCATION_NAME = "ConfigurationAPI-Call_trace";

  /**
   * Location for the call trace.
   */
  public static final Location CALL_TRACE_LOCATION = Location.getLocation(CALL_TRACE_LOCATION_NAME, "kernel.sda", "BC-JAS-COR");

  /**
   * Category for critical server messages.
   */
  public static final Category SERVER_CRITICAL = Category.getCategory(Category.SYS_SERVER, "Critical");
}
