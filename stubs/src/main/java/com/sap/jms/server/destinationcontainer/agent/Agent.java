/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the agent of one destination.
 */
package com.sap.jms.server.destinationcontainer.agent;

import com.sap.jms.server.sessioncontainer.context.ConsumerContext;

public interface Agent {
  String getDestinationName();
  ConsumerContext[] getConsumerContexts();
  int getReferenceCount();
  int getMasterQueueSize();
  Object getMessageQueue();
}
