/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the stored messages of a server instance.
 */
package com.sap.jms.server.service;

import com.sap.engine.lib.util.HashMapIntInt;

import javax.jms.JMSException;

public interface PersistencyService {
  interface Iterator {
    boolean hasNext() throws JMSException;
    Object next() throws JMSException;
    void close();
  }

  Iterator readMessagesFromQueue(int destinationId) throws JMSException;
  Iterator readMessagesFromTopic(int destinationId) throws JMSException;
  HashMapIntInt getNumDeadMessagesInQueue() throws JMSException;
}
