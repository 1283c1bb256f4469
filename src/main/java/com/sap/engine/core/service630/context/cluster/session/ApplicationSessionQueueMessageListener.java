/*
 * Passes queued cluster messages for an application service to its processor, in the same way as
 * ApplicationSessionMessageListener. After an ordinary request it also sends a callback to the
 * sender through the shared CommunicationConnectionImpl.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.frame.cluster.session.ApplicationSessionProcessor;

public class ApplicationSessionQueueMessageListener implements MessageListener {

  /**
   * Protected so that subclasses, such as the HTTP variant, can test the same type value.
   */
  protected static final int LONG_DATA = 1;

  protected ApplicationSessionProcessor applicationSessionProcessor = null;
  protected CommunicationConnectionImpl connectionImpl = null;

  public ApplicationSessionQueueMessageListener(ApplicationSessionProcessor applicationSessionProcessor, 
                                                CommunicationConnectionImpl connectionImpl) {
    this.applicationSessionProcessor = applicationSessionProcessor;
    this.connectionImpl = connectionImpl;
  }

  /**
   * @see com.sap.engine.core.cluster.MessageListener#process(int, int, byte[], int, int, int)
   */
  public void process(int type, int id, byte[] data, int offset, int length, int clusterId) {
    // A part request gets no callback here; only ordinary requests do.
    if (type == LONG_DATA) {
      applicationSessionProcessor.getRequestPart(clusterId, id);
    } else {
      applicationSessionProcessor.request(clusterId, id, data, offset, length);
      // The callback goes out only after request returns, so a sender blocked in sendInQueue is
      // released only once the processor has handled the data. The callback is addressed with the
      // same cluster id and connection id the message came with.
      connectionImpl.callBackToDispatcher(clusterId, id);
    }
  }

}
