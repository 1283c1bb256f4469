package com.sap.engine.services.keystore.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * The keystore service's messages and its tracing and logging. The service passes its messages as
 * their own patterns ("... [{0}] ..."), so a message key is the text itself, formatted with its
 * arguments.
 */
public class KeystoreResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = 1L;

  public static final String LOCATION_PATH = "com.sap.engine.services.keystore";

  private static final ResourceAccessor RESOURCE_ACCESSOR = new KeystoreResourceAccessor();

  public static final Category category = Category.SYS_SERVER;

  public static final Location location = Location.getLocation(LOCATION_PATH);

  public KeystoreResourceAccessor() {
    super("com.sap.engine.services.keystore.exceptions.KeystoreResourceBundle");
  }

  public static ResourceAccessor getResourceAccessor() {
    return RESOURCE_ACCESSOR;
  }

  /** The key is the message pattern. */
  public String getMessageText(java.util.Locale locale, String patternKey) {
    return patternKey;
  }

  public static boolean beDebug() {
    return location.beDebug();
  }

  public static void trace(int severity, String message) {
    location.logT(severity, message);
  }

  public static void trace(int severity, String message, Object[] args) {
    location.logT(severity, message, args);
  }

  public static void traceThrowable(int severity, String message, Throwable t) {
    location.traceThrowableT(severity, message, t);
  }

  public static void traceThrowable(int severity, String message, Object[] args, Throwable t) {
    location.traceThrowableT(severity, message, args, t);
  }

  public static void log(int severity, Throwable t, String message, Object[] args) {
    category.logThrowableT(severity, location, message, args, t);
  }

  public static void log(int severity, Throwable t, String message) {
    category.logThrowableT(severity, location, message, t);
  }

  /** Logs the message under its message id. */
  public static void log(int severity, String message, String messageId) {
    category.logT(severity, location, messageId + ": " + message);
  }
}
