/*
 * Resolves message IDs to text from a resource bundle in this package and writes the text to one
 * shared logging Location. The log and logThrowable methods write it as errors, and the trace
 * methods write it as path traces. All members are static and the constructor is private, so
 * callers use only the static methods. The bundle and the location are loaded once, when the class
 * initializes.
 */
package com.sap.engine.services.apptracing.session.res;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Trace resources. All messages are here...
 */

public class TraceResources extends ResourceAccessor {

  public static final String CREATE_ACTIVITY="LOG_CREATE_ACTIVITY";
  public static final String DROP_ACTIVITY="LOG_DROP_ACTIVITY";
  public static final String ENABLE_TRACE="LOG_ENABLE_TRACE";
  public static final String DISABLE_TRACE="LOG_DISABLE_TRACE";
  
  private static final String PACKAGE_NAME = TraceResources.class.getPackage().getName();
  
  private static final String RESOURCE_BUNDLE_NAME = PACKAGE_NAME + ".resource";
  
  private static final ResourceBundle BUNDLE;
  private static final Location location;

  public static final String MGMT_ERROR_REG_SHELL = "ERROR_REG_SHELL";

  static {
    ResourceBundle b;
    try {
      // Looks up the bundle for the default locale; if that throws MissingResourceException,
      // retries with the empty root locale, and a second failure aborts class initialization.
      b = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
    } catch (MissingResourceException mrex) {
      b = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, new Locale("", "", ""));
    }
    BUNDLE = b;
    location = Location.getLocation("com.sap.engine.services.apptracing");
  }

  private TraceResources(String resourceBundleName) {
    super(resourceBundleName);
  }

  /**
   * Get resource
   */
  public static String getString(String name) {
    // Throws MissingResourceException when the ID has no entry, so every ID passed to the log and
    // trace methods must exist in the bundle.
    return BUNDLE.getString(name);
  }

  /**
   * Gets location for tracing
   */
  public static Location getLocation() {
    return location;
  }

  /**
   * Log throwables
   */
  public static void logThrowable(String id, Throwable t) {
		location.traceThrowableT(Severity.ERROR, getString(id), t);
  }

  /**
   * Log throwables
   */
  public static void logThrowable(Throwable t) {
		location.traceThrowableT(Severity.ERROR, "", t);
  }

  /**
   * Log messages
   */
  public static void log(String id) {
    location.errorT(getString(id));
  }

  /**
   * Log messages
   */
  public static void log(String id, Object[] args) {
    location.errorT(getString(id), args);
  }

  /**
   * Trace
   */
  public static void trace(String id) {
    location.pathT(getString(id));
  }

  /**
   * Trace 
   */
  public static void trace(String id, Object[] args) {
    location.pathT(getString(id), args);
  }
}
