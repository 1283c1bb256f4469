/*
 * Routes queued session messages to an HTTP-capable session processor. A type 1 message asks the
 * processor for a request part, while any other type hands the payload to httpRequest and reports
 * the result back through the connection. The constructor narrows the processor held by the
 * superclass to the HTTP subtype.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.frame.cluster.session.ApplicationSessionProcessor;
import com.sap.engine.frame.cluster.session.HttpApplicationSessionProcessor;

public class HttpApplicationSessionQueueMessageListener extends ApplicationSessionQueueMessageListener {

  protected HttpApplicationSessionProcessor processor;

  public HttpApplicationSessionQueueMessageListener(ApplicationSessionProcessor processor, CommunicationConnectionImpl connection) {
    super(processor, connection);
    // Reads the inherited applicationSessionProcessor field rather than the parameter, and throws
    // ClassCastException if that processor is not an HttpApplicationSessionProcessor.
    this.processor = (HttpApplicationSessionProcessor) applicationSessionProcessor;
  }

  public void process(int type, int direction, byte[] data, int offset, int length, int property) {
    // type 1 asks for a request part; anything else carries a full HTTP request
    if (type == 1) {
      ((ApplicationSessionProcessor) processor).getRequestPart(property, direction);
    } else {
      int result = processor.httpRequest(property, direction, data, offset, length);
      // Only full requests call back to the dispatcher, passing the same property and direction
      // along with the processor's result; request-part messages get no callback here.
      connectionImpl.callBackToDispatcher(property, direction, result);
    }
  }

}
