package com.sap.engine.services.jmsconnector;

import com.sap.tc.logging.LoggingUtilities;

/**
 * Names the component that a message of the JMS connector is about: the development component
 * whose code the current thread runs (its context class loader), as the logging library knows it
 * from the server's class loaders.
 */
public class LogUtil {

  private LogUtil() {
  }

  /**
   * The start of an error message that names the calling component: "Failed in component: NAME. ",
   * or an empty string if the component is not known.
   */
  public static String getFailedInComponentByCaller() {
    String dcName = LoggingUtilities.getDcNameByClassLoader(Thread.currentThread().getContextClassLoader());
    return (dcName == null) ? "" : "Failed in component: " + dcName + ". ";
  }
}
