/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the contexts of a server instance: its destinations are the broker's.
 */
package com.sap.jms.server.service;

import com.sap.jms.server.context.ConnectionContext;
import com.sap.jms.server.context.DestinationContext;
import com.sap.jms.server.sessioncontainer.context.BrowserContext;
import com.sap.jms.server.sessioncontainer.context.ConsumerContext;
import com.sap.jms.server.sessioncontainer.context.ProducerContext;

import javax.jms.JMSException;

public interface RegistryService {
  ConnectionContext[] getConnectionContexts();
  ProducerContext[] getProducerContexts() throws JMSException;
  ConsumerContext[] getConsumerContexts() throws JMSException;
  BrowserContext[] getBrowserContexts() throws JMSException;
  DestinationContext[] getDestinationContexts() throws JMSException;
  void clear();
}
