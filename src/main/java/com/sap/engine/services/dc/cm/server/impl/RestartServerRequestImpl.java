/*
 * Stateless restart request. Its only behavior is sending itself to the visitor's
 * visit(RestartServerRequest) overload.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.RequestVisitor;
import com.sap.engine.services.dc.cm.server.RestartServerRequest;

final class RestartServerRequestImpl implements RestartServerRequest {

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.ServerServiceRequest#accept(com.sap.engine.services.dc.cm.server.RequestVisitor)
   */
  public void accept(RequestVisitor visitor) {
    visitor.visit(this);
  }

}
