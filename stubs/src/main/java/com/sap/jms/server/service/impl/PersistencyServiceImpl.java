/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the stored messages of a server instance (the broker stores them; none are read here).
 */
package com.sap.jms.server.service.impl;

import com.sap.engine.lib.util.HashMapIntInt;
import com.sap.jms.server.JMSServerContainer;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.service.PersistencyService;

public class PersistencyServiceImpl implements PersistencyService {
  public PersistencyServiceImpl(JMSServerContainer container) {
  }

  public void setServiceContext(BaseServiceContext context) {
  }

  private static Iterator none() {
    return new Iterator() {
      public boolean hasNext() {
        return false;
      }

      public Object next() {
        throw new java.util.NoSuchElementException();
      }

      public void close() {
      }
    };
  }

  public Iterator readMessagesFromQueue(int destinationId) {
    return none();
  }

  public Iterator readMessagesFromTopic(int destinationId) {
    return none();
  }

  public HashMapIntInt getNumDeadMessagesInQueue() {
    return new HashMapIntInt();
  }
}
