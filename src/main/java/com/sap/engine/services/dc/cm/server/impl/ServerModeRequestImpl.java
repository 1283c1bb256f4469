/*
 * Request with no data whose accept passes itself to the visitor's overload for this request type.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.RequestVisitor;
import com.sap.engine.services.dc.cm.server.ServerModeRequest;

final class ServerModeRequestImpl implements ServerModeRequest {
  
  public void accept(RequestVisitor visitor) {
    visitor.visit(this);
  }
  
}
