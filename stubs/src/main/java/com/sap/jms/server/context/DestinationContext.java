/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * a destination of the broker.
 */
package com.sap.jms.server.context;

public interface DestinationContext {
  String getName();
  int getID();
  boolean isQueue();
}
