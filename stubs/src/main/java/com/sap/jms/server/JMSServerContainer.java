/*
 * Stand-in for the JMS provider's server container (in no part), over the node's embedded broker
 * (standin.jms.JMSProviderFrame): it starts a server instance (com.sap.jms.server.JMSServerInstance) for each
 * instance of the provider's configuration (JMSServiceMBean) and serves them to the management interface. The
 * broker's destinations are the configuration's: those of the configuration are made in the broker at the start,
 * and one the broker makes is added to the default instance's configuration (addDestination).
 */
package com.sap.jms.server;

import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.server.service.RegistryService;
import com.sap.jms.server.service.impl.RegistryServiceImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.JMSException;

import org.apache.activemq.advisory.AdvisorySupport;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

public class JMSServerContainer implements RemoteServerContainer {
  private static BrokerService broker;

  int m_cluster_node_id;
  RegistryService m_connection_registry = new RegistryServiceImpl(null, null);
  JMSServerFrame m_server_frame;
  Object m_packet_factory;
  private final JMSServiceMBean service;
  private final Map<String, JMSServerInstance> instances = new LinkedHashMap<String, JMSServerInstance>();

  public JMSServerContainer(JMSServerFrame frame, BrokerService broker, JMSServiceMBean service) {
    JMSServerContainer.broker = broker;
    m_server_frame = frame;
    m_cluster_node_id = frame.m_cluster_monitor.getCurrentParticipant().getClusterId();
    this.service = service;
  }

  /** The URL of the broker for a client: its first transport connector's, else this VM's. */
  public static String brokerURL() {
    for (TransportConnector connector : broker.getTransportConnectors()) {
      try {
        return connector.getPublishableConnectString();
      } catch (Exception e) {
        // the next one
      }
    }
    return "vm://" + broker.getBrokerName() + "?create=false";
  }

  public static BrokerService getBroker() {
    return broker;
  }

  public JMSServerFrame getFrame() {
    return m_server_frame;
  }

  public void start() throws JMSException {
    for (JMSServerInstanceMBean info : service.getServerInstances()) {
      try {
        for (String name : info.getQueueNames()) {
          broker.getDestination(new ActiveMQQueue(name));
        }
        for (String name : info.getTopicNames()) {
          broker.getDestination(new ActiveMQTopic(name));
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      JMSServerInstance instance = new JMSServerInstance(this, info);
      instance.start();
      synchronized (instances) {
        instances.put(info.getInstanceName(), instance);
      }
    }
  }

  public void stop() throws JMSException {
    synchronized (instances) {
      for (JMSServerInstance instance : instances.values()) {
        instance.stop();
      }
      instances.clear();
    }
  }

  /** A destination the broker makes (not a temporary or advisory one) into the default instance's configuration. */
  public void addDestination(ActiveMQDestination destination) throws JMSException {
    if (destination.isTemporary() || AdvisorySupport.isAdvisoryTopic(destination) || destination.isComposite()) {
      return;
    }
    JMSServerInstanceMBean instance = service.getDefaultServerInstance();
    if (instance != null && instance.getDestination(destination.getPhysicalName()) == null) {
      if (destination.isQueue()) {
        instance.createQueue(destination.getPhysicalName(), false);
      } else {
        instance.createTopic(destination.getPhysicalName(), false);
      }
    }
  }

  public String[] getInstanceNames() {
    synchronized (instances) {
      return instances.keySet().toArray(new String[instances.size()]);
    }
  }

  public JMSServerInstance getJMSServerInstance(String serverName) {
    synchronized (instances) {
      return instances.get(serverName);
    }
  }

  public void startJMSServerInstance(String serverName) throws JMSException {
    getJMSServerInstance(serverName).start();
  }

  public void stopJMSServerInstance(String serverName) throws JMSException {
    getJMSServerInstance(serverName).stop();
  }
}
