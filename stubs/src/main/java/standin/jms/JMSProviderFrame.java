/*
 * Stand-in for the node's JMS provider service (its server engine, client and deploy handler are in no part):
 * an embedded Apache ActiveMQ broker, its data in the service's work folder, provides the interface
 * com.sap~tc~je~jmsapi, which the JMS connector and the connector service take. Its deploy handler gives the
 * broker's destinations and factories of an application's jms-resources.xml under lookup names
 * "jms/<virtual provider>/<Queue|Topic|factory type>/<name>", bound in the naming there when looked up; its resource adapter (ra.xml beside provider.xml,
 * ResourceAdapterImpl) delivers the broker's messages to the message-driven beans' endpoints. Its property
 * transport (properties beside provider.xml) opens the broker to JMS clients of other VMs. The broker holds the
 * destinations looked up through the deploy handler (and its own and temporary ones): a producer or a send to another
 * one is refused, where the broker would make it. Its configuration,
 * server instances and management interface (the admin console's JMS panels) are ProviderServer's.
 */
package standin.jms;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.descriptors.jmsconnector.ConnectionFactoryType;
import com.sap.engine.lib.descriptors.jmsconnector.DestinationType;
import com.sap.engine.lib.descriptors.jmsconnector.JmsResources;
import com.sap.engine.services.jmsconnector.container.utils.NamingUtils;
import com.sap.jms.interfaces.JMSClientPassportManager;
import com.sap.jms.interfaces.JMSDeployHandlerInterface;
import com.sap.jms.interfaces.JMSDeploymentException;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.jms.interfaces.JtaSynchronization;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.jms.ConnectionFactory;
import javax.jms.InvalidDestinationException;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQXAConnectionFactory;
import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.command.Message;
import org.apache.activemq.command.ProducerInfo;

public class JMSProviderFrame implements ApplicationServiceFrame, JMSProviderInterface, JMSDeployHandlerInterface {

  static final String INTERFACE = "com.sap~tc~je~jmsapi";
  /** The broker of this node, which the resource adapter and the factories connect to in this VM. */
  static BrokerService broker;

  private ApplicationServiceContext context;
  private ProviderServer server;

  public void start(ApplicationServiceContext context) throws ServiceException {
    this.context = context;
    try {
      broker = new BrokerService();
      broker.setBrokerName("node" + context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId());
      broker.setDataDirectoryFile(new File(context.getServiceState().getWorkingDirectoryName(), "broker"));
      broker.setUseJmx(false);
      broker.setUseShutdownHook(false);
      server = new ProviderServer(context);
      broker.setPlugins(new BrokerPlugin[] {HeldDestinations::new, server});
      String transport = context.getServiceState().getProperties().getProperty("transport", "").trim();
      if (transport.length() > 0) {
        broker.addConnector(transport);
      }
      broker.start();
      broker.waitUntilStarted();
      server.start(broker);
    } catch (Exception e) {
      throw new ServiceException(e);
    }
    context.getContainerContext().getObjectRegistry().registerInterfaceProvider(INTERFACE, this);
  }

  public void stop() {
    context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider(INTERFACE);
    try {
      server.stop();
      broker.stop();
      broker.waitUntilStopped();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** A new factory of the node's broker, of the type's connection kind (XA for "XA..." types). */
  static ConnectionFactory factory(String type) {
    String url = "vm://" + broker.getBrokerName() + "?create=false";
    return type.startsWith("XA") || type.startsWith("javax.jms.XA") ? new ActiveMQXAConnectionFactory(url) : new ActiveMQConnectionFactory(url);
  }

  // JMSProviderInterface

  public JMSDeployHandlerInterface getDeployHandler() {
    return this;
  }

  public boolean supportsSynchronizationOptimization(ConnectionFactory factory) {
    return false;
  }

  public JtaSynchronization getJtaSynchronization(Session session) {
    return null;
  }

  public InputStream getRADescriptor() {
    return JMSProviderFrame.class.getResourceAsStream("/standin/jms/ra.xml");
  }

  public ClassLoader getClassLoader() {
    return JMSProviderFrame.class.getClassLoader();
  }

  public void registerClientPassportManager(JMSClientPassportManager manager) {
  }

  // JMSDeployHandlerInterface: the lookup name tells what object it is, so nothing more is kept

  public Map<String, String> create(String applicationName, JmsResources resources, ConfigurationHandler handler) {
    Map<String, String> names = new HashMap<String, String>();
    for (DestinationType destination : resources.getDestination() == null ? new DestinationType[0] : resources.getDestination()) {
      String type = destination.getType().get_value().getValue();
      names.put(destination.getName(), "jms/default/" + type.substring(type.lastIndexOf('.') + 1) + "/" + destination.getName());
    }
    for (ConnectionFactoryType factory : resources.getConnectionFactory() == null ? new ConnectionFactoryType[0] : resources.getConnectionFactory()) {
      ConnectionFactoryType.Choice1 kind = factory.getChoiceGroup1();
      String type = kind != null && kind.isSetSapLocalFactoryType() ? kind.getSapLocalFactoryType().getType().get_value().getValue() : "ConnectionFactory";
      names.put(factory.getName(), "jms/default/" + type.substring(type.lastIndexOf('.') + 1) + "/" + factory.getName());
    }
    return names;
  }

  public Map<String, String> update(String applicationName, JmsResources resources, Map<String, String> oldJndiMappings, ConfigurationHandler handler) {
    return create(applicationName, resources, handler);
  }

  public void remove(String applicationName, Map jndiMappings, ConfigurationHandler handler) {
  }

  public Map<String, String> updateSDAResources(Map<String, JmsResources> resourcesPerApplication) {
    Map<String, String> names = new HashMap<String, String>();
    for (Map.Entry<String, JmsResources> application : resourcesPerApplication.entrySet()) {
      names.putAll(create(application.getKey(), application.getValue(), null));
    }
    return names;
  }

  public void startVirtualProvider(String vpName) {
  }

  public void startSAFAgent(String applicationName, String vpName, String safAgentName) throws JMSDeploymentException {
    throw new JMSDeploymentException("no store-and-forward agents in the embedded broker: " + safAgentName, SAF_AGENT_VALIDATE_ERROR);
  }

  public Object lookupWithTimeout(String lookupName) throws JMSDeploymentException {
    String[] parts = lookupName.split("/", 4);
    if (parts.length < 4) {
      throw new JMSDeploymentException("not a name of the JMS provider: " + lookupName, "");
    }
    Object object = parts[2].equals("Queue") ? new ActiveMQQueue(parts[3]) : parts[2].equals("Topic") ? new ActiveMQTopic(parts[3]) : factory(parts[2]);
    try {
      if (object instanceof ActiveMQDestination) {
        broker.getDestination((ActiveMQDestination) object);
      }
      // the JMS connector's factories look the provider's one up by this name
      NamingUtils.bind(new InitialContext(), lookupName, object, true);
    } catch (Exception e) {
      throw new JMSDeploymentException("cannot bind " + lookupName + ": " + e, "");
    }
    return object;
  }

  /** The broker's filter that refuses a producer or a send to a destination the broker does not hold. */
  static class HeldDestinations extends BrokerFilter {
    HeldDestinations(Broker next) {
      super(next);
    }

    public void addProducer(ConnectionContext context, ProducerInfo info) throws Exception {
      check(info.getDestination());
      super.addProducer(context, info);
    }

    public void send(ProducerBrokerExchange exchange, Message message) throws Exception {
      check(message.getDestination());
      super.send(exchange, message);
    }

    private void check(ActiveMQDestination destination) throws InvalidDestinationException {
      if (destination != null && !destination.isTemporary() && !destination.getPhysicalName().startsWith("ActiveMQ.") && !getDestinationMap().containsKey(destination)) {
        throw new InvalidDestinationException("The JMS provider holds no destination " + destination.getQualifiedName());
      }
    }
  }
}
