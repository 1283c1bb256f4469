package com.sap.engine.services.appclient.server.util;

import com.sap.tc.logging.LoggingUtilities;

/**
 * Names the component a log message of the application client service is about: the development
 * component of the class loader that loaded an object's class, as the logging library knows it.
 */
public class LogUtil {

  private LogUtil() {
  }

  /**
   * The start of an error message that names the component of the object: "Failed in component:
   * NAME. ", or an empty string if the component is not known.
   */
  public static String getFailedInComponent(Object obj) {
    String dcName = LoggingUtilities.getDcNameByClassLoader(obj == null ? null : obj.getClass().getClassLoader());
    return (dcName == null) ? "" : "Failed in component: " + dcName + ". ";
  }
}
