/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * a client's Browser of a session.
 */
package com.sap.jms.server.sessioncontainer.context;

import com.sap.jms.server.context.DestinationContext;

public interface BrowserContext {
  long getID();
  SessionContext getSessionContext();
  DestinationContext getDestinationContext();
}
