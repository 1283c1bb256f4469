package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.interfaces.webservices.server.deploy.wsclient.WSClientContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;

/**
 * The context a client protocol gets of a deployed ws client: the client's names and the
 * property contexts of the logical ports that use the protocol.
 */
public class WSClientContextImpl extends WSClientBaseContextImpl implements WSClientContext {

  private PropertyContext[] lpPropertyContexts = new PropertyContext[0];

  public void init(WSClientRuntimeInfo wsClientRuntimeInfo, PropertyContext[] lpPropertyContexts) {
    init(wsClientRuntimeInfo);
    this.lpPropertyContexts = lpPropertyContexts;
  }

  /** A PropertyContext[]. */
  public Object getLPPropertyContexts() {
    return lpPropertyContexts;
  }
}
