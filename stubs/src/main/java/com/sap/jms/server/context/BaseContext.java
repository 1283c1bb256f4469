/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * a context of the server that can be closed.
 */
package com.sap.jms.server.context;

import javax.jms.JMSException;

public interface BaseContext {
  void close() throws JMSException;
}
