/*
 * Request with no data whose accept hands itself to the visitor's ServerStateRequest overload.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.RequestVisitor;
import com.sap.engine.services.dc.cm.server.ServerStateRequest;

final class ServerStateRequestImpl implements ServerStateRequest {
  
  public void accept(RequestVisitor visitor) {
    visitor.visit(this);
  }
  
}
