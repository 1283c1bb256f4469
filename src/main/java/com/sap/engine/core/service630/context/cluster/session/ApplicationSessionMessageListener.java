/*
 * Passes cluster messages for an application service to its processor without answering the
 * sender. A message of type LONG_DATA asks the processor for the next request part, and every
 * other type delivers the payload as a request.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.frame.cluster.session.ApplicationSessionProcessor;

public class ApplicationSessionMessageListener implements MessageListener {

  private static final int SHORT_DATA = -1;
  private static final int LONG_DATA = 1;

  private ApplicationSessionProcessor applicationSessionProcessor = null;

  public ApplicationSessionMessageListener(ApplicationSessionProcessor applicationSessionProcessor) {
    this.applicationSessionProcessor = applicationSessionProcessor;
  }

  /**
   * @see com.sap.engine.core.cluster.MessageListener#process(int, int, byte[], int, int, int)
   */
  public void process(int type, int id, byte[] data, int offset, int length, int clusterId) {
    // Type 1, as sent by ApplicationConnectionImpl.longDataRequest, calls getRequestPart;
    // SHORT_DATA -1 and any other value go to request.
    if (type == LONG_DATA) {
      applicationSessionProcessor.getRequestPart(clusterId, id);
    } else {
      applicationSessionProcessor.request(clusterId, id, data, offset, length);
    }
  }

}
