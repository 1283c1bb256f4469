package com.sap.engine.services.webservices.espbase.client.logging;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.tc.logging.Location;

/**
 * The log entries of the web services client runtime.
 */
public class ConsumerLoggerNew {

  /**
   * Logs that the call's message carries attachments, which reliable messaging on the consumer
   * side does not support.
   */
  public static void logWSRMAttachmentLimitation(Location location, ClientConfigurationContext ctx) {
    location.warningT("Attachments are not supported for WSRM enabled operation on consumer side. Operation name: "
        + ctx.getOperationName());
  }
}
