/*
 * Stateless bootstrap request. Its accept calls the visitor's visit(ServerBootstrapRequest)
 * overload so the matching bootstrap service can be chosen.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.RequestVisitor;
import com.sap.engine.services.dc.cm.server.ServerBootstrapRequest;

final class ServerBootstrapRequestImpl implements ServerBootstrapRequest {

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.ServerServiceRequest#accept(com.sap.engine.services.dc.cm.server.RequestVisitor)
   */
  public void accept(RequestVisitor visitor) {
    visitor.visit(this);
  }
}
