/*
 * Formats localized JMS messages by pattern key through one shared JMSResourceAccessor, and
 * exposes the logging category and location it uses.
 */
package com.sap.jms.client;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jms.server.exception.JMSResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class ClientJMSResourceAccessor {

  private static JMSResourceAccessor resourceAccessor = null;

  public static Category logger = Category.getCategory("/System/Server");
  public static Location tracer = Location.getLocation("com.sap.jms");

  public static synchronized String formatString(String patternKey, Object[] args) {
    // The first call fetches the accessor and initializes it with logger and tracer; the method
    // lock keeps concurrent first calls from doing this twice. Formatting failures are logged and
    // return null.
    if (resourceAccessor == null) {
      resourceAccessor = (JMSResourceAccessor)JMSResourceAccessor.getResourceAccessor();
      JMSResourceAccessor.init(logger, tracer);
    }
    String message = null;
    try {
      message = LocalizableTextFormatter.formatString(resourceAccessor, patternKey, args);
    } catch (Exception e) {
      //$JL-EXC$
      logger.warningT(tracer, "formatString", "Unexpected exception caught: " + e.toString());
      LoggingHelper.traceThrowable(400, tracer, "formatString", e);
      return null;
    }
    return message;
  }
}
