/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * a client session.
 */
package com.sap.jms.server.sessioncontainer.context;

import com.sap.jms.server.context.ConnectionContext;

public interface SessionContext {
  int getID();
  boolean isTransacted();
  int getNumProducers();
  int getNumConsumers();
  int getNumBrowsers();
  ConnectionContext getConnectionContext();
}
