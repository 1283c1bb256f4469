/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the messages of a destination held in memory.
 */
package com.sap.jms.server.destinationcontainer.messagequeue.impl;

public interface MessageRepository {
  int getCount();
}
