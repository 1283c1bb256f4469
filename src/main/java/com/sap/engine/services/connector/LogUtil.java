package com.sap.engine.services.connector;

import com.sap.tc.logging.LoggingUtilities;

/**
 * Names the component that a log message of the connector service is about: the development
 * component and the support component of the class loader that loaded an object's class (a
 * resource adapter, a managed connection factory, a security context, ...), as the logging
 * library knows them from the server's class loaders.
 */
public class LogUtil {

  private LogUtil() {
  }

  /**
   * @return the development component of the object's class, or null if it is not known
   */
  public static String getDCName(Object obj) {
    return LoggingUtilities.getDcNameByClassLoader(loaderOf(obj));
  }

  /**
   * @return the support component of the object's class, or null if it is not known
   */
  public static String getCSNComponent(Object obj) {
    return LoggingUtilities.getCsnComponentByClassLoader(loaderOf(obj));
  }

  /**
   * @return the development component whose code the current thread runs (its context class
   *         loader), or null if it is not known
   */
  public static String getDCNameByCaller() {
    return LoggingUtilities.getDcNameByClassLoader(Thread.currentThread().getContextClassLoader());
  }

  /**
   * @return the support component whose code the current thread runs, or null if it is not known
   */
  public static String getCSNComponentByCaller() {
    return LoggingUtilities.getCsnComponentByClassLoader(Thread.currentThread().getContextClassLoader());
  }

  /**
   * The start of an error message that names the component of the object: "Failed in component:
   * NAME. ", or an empty string if the component is not known.
   */
  public static String getFailedInComponent(Object obj) {
    String dcName = getDCName(obj);
    return (dcName == null) ? "" : "Failed in component: " + dcName + ". ";
  }

  private static ClassLoader loaderOf(Object obj) {
    return (obj == null) ? null : obj.getClass().getClassLoader();
  }
}
