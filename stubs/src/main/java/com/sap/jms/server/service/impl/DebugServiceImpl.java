/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * its debug service (none).
 */
package com.sap.jms.server.service.impl;

import com.sap.jms.server.context.BaseServiceContext;

public class DebugServiceImpl {
  public void setServiceContext(BaseServiceContext context) {
  }
}
