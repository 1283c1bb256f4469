/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the message queue of a destination.
 */
package com.sap.jms.server.destinationcontainer.messagequeue.impl;

public interface QueuingEngineCommonImpl {
  MessageRepository getRepository();
}
