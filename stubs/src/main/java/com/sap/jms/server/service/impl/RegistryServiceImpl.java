/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the contexts of a server instance: its destinations are the broker's (advisory topics left out); the broker keeps its connections, sessions, producers and consumers, none are listed.
 */
package com.sap.jms.server.service.impl;

import com.sap.jms.server.JMSServerInstance;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.context.ConnectionContext;
import com.sap.jms.server.context.DestinationContext;
import com.sap.jms.server.service.RegistryService;
import com.sap.jms.server.sessioncontainer.context.BrowserContext;
import com.sap.jms.server.sessioncontainer.context.ConsumerContext;
import com.sap.jms.server.sessioncontainer.context.ProducerContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.activemq.advisory.AdvisorySupport;
import org.apache.activemq.command.ActiveMQDestination;

public class RegistryServiceImpl implements RegistryService {
  private final JMSServerInstance instance;

  public RegistryServiceImpl(JMSServerInstance instance, RegistryService connections) {
    this.instance = instance;
  }

  public void setServiceContext(BaseServiceContext context) {
  }

  public ConnectionContext[] getConnectionContexts() {
    return new ConnectionContext[0];
  }

  public ProducerContext[] getProducerContexts() {
    return new ProducerContext[0];
  }

  public ConsumerContext[] getConsumerContexts() {
    return new ConsumerContext[0];
  }

  public BrowserContext[] getBrowserContexts() {
    return new BrowserContext[0];
  }

  public DestinationContext[] getDestinationContexts() {
    List<DestinationContext> found = new ArrayList<DestinationContext>();
    try {
      for (final ActiveMQDestination d : instance.getContainer().getBroker().getBroker().getDestinations()) {
        if (!AdvisorySupport.isAdvisoryTopic(d) && !d.isTemporary()) {
          found.add(new DestinationContext() {
            public String getName() {
              return d.getPhysicalName();
            }

            public int getID() {
              return d.getPhysicalName().hashCode();
            }

            public boolean isQueue() {
              return d.isQueue();
            }
          });
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    return found.toArray(new DestinationContext[found.size()]);
  }

  public void clear() {
  }
}
