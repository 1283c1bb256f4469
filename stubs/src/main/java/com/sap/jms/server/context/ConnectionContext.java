/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * a client connection (the broker keeps its own; none are listed here).
 */
package com.sap.jms.server.context;

import com.sap.jms.server.sessioncontainer.context.SessionContext;

import javax.jms.JMSException;

public interface ConnectionContext {
  int getID();
  int getProxyID();
  long getNumBytesReceived();
  long getNumBytesSent();
  long getTimestampOfLastUsage();
  SessionContext[] getSessionContexts();
  void exit(boolean notify) throws JMSException;
  void abort();
}
