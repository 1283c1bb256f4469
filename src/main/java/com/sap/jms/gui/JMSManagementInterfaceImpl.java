package com.sap.jms.gui;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.JMSRemoteSecurityInterface;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.server.JMSServerContainer;
import com.sap.jms.server.JMSServerInstance;
import com.sap.jms.server.RemoteServerContainer;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.context.ConnectionContext;
import com.sap.jms.server.context.DestinationContext;
import com.sap.jms.server.destinationcontainer.DestinationContainer;
import com.sap.jms.server.destinationcontainer.agent.Agent;
import com.sap.jms.server.destinationcontainer.messagequeue.impl.MessageRepository;
import com.sap.jms.server.destinationcontainer.messagequeue.impl.QueuingEngineCommonImpl;
import com.sap.jms.server.protocol.message.MessageRequest;
import com.sap.jms.server.service.PersistencyService;
import com.sap.jms.server.service.RegistryService;
import com.sap.jms.server.sessioncontainer.context.BrowserContext;
import com.sap.jms.server.sessioncontainer.context.ConsumerContext;
import com.sap.jms.server.sessioncontainer.context.ProducerContext;
import com.sap.jms.server.sessioncontainer.context.SessionContext;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.jms.JMSException;

public class JMSManagementInterfaceImpl implements JMSManagementInterface {

  /* Location used for tracing. */
  private static final Location tracer = Location.getLocation("com.sap.jms.gui.JMSManagementInterfaceImpl");

  /* Category used for logging. */
  private static final Category logger = Category.getCategory("/System/Server");

  /**
   * <code>m_isLockOwner</code> tells whether this client is the lock owner
   */
  private boolean m_isLockOwner;

  /**
   * Stores instance of <code>JMSServerContainer</code>
   */
  protected RemoteServerContainer m_server_container;

  /**
   * Stores instance of <code>JMSServiceMBean</code>
   */
  protected JMSServiceMBean m_service_bean;

  /**
   * Instance of <code>JMSRemoteSecurityInterface</code>.
   */
  protected JMSRemoteSecurityInterface m_security;

  public JMSManagementInterfaceImpl() {}

  /**
   * @see com.sap.jms.gui.JMSManagementInterface#registerManagementListener
   *      (com.sap.engine.frame.state.ManagementListener)
   */
  public void registerManagementListener(ManagementListener managementListener) {
  }

  public JMSServiceMBean getJMSServiceMBean() {
    return m_service_bean;
  }

  public void setJMSServiceMBean(JMSServiceMBean bean) {
    m_service_bean = bean;
  }

  public void setJMSServerContainer(RemoteServerContainer container) {
    m_server_container = container;
  }
  protected int m_cluster_node;
  
  public void setClusterNodeId(int clusterNode) {
    m_cluster_node = clusterNode;
  }
  public int getClusterNodeId() {
    return m_cluster_node;
  }

  public RemoteServerContainer getJMSServerContainer() {
    return m_server_container;
  }

  /**
   * Returns an initialized instance of <code>JMSRemoteSecurityInterface</code>.
   * 
   * @return initialized <code>JMSRemoteSecurityInterface</code>.
   */
  public JMSRemoteSecurityInterface getJMSRemoteSecurity() {
     return m_security;
  }

  /**
   * Accepts an set instance of <code>JMSRemoteSecurityInterface</code>.
   * 
   * @param security the <code>JMSRemoteSecurityInterface</code> object.
   */
  public void setJMSRemoteSecurity(JMSRemoteSecurityInterface security) {
      this.m_security = security;
  }

  /**
   * Sets this clients as "LockOwner".
   * 
   * @param isLockOwner
   *          if this is the master.
   */
  public void setLockOwner(boolean isLockOwner) {
    m_isLockOwner = isLockOwner;
  }

  /**
   * Returns <code>true</code> if it is the master.
   * 
   * @return <code>true</code> if it is the master.
   */
  public boolean getLockOwner() {
    return m_isLockOwner;
  }

  /**
   * Return a count of the connections - as per interface description.
   * 
   * @param instanceName
   *          Instance name for which the connection count should be computed.
   * @return get the connection count
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getAllConnections(java.lang.String)
   */
  public int getAllConnections(String instanceName) {
    // Returns 0 when the instance, the registry or the contexts are missing. Each case logs a
    // warning.
    int result = 0;

    // Get the JMSServer instance for the given instance name
    JMSServerInstance serverInstance = m_server_container
        .getJMSServerInstance(instanceName);
    if (serverInstance != null) {
      // Get the registry service
      RegistryService registry = serverInstance.getRegistryService();
      if (registry != null) {
        if (registry.getConnectionContexts() != null) {
          result = registry.getConnectionContexts().length;
        } else {
          logger.warningT(tracer, "getAllConnections", "ConnectionContexts are null");
        }
      } else {
        logger.warningT(tracer, "getAllConnections", "RegistryService is null");
      }
    } else {
      logger.warningT(tracer, "getAllConnections", "JMSServerInstance is null");
    }
    return result;
  }

  /**
   * Return a count of all producers - as per interface description
   * 
   * @param instanceName
   *          Instance name for which the producers count should be computed.
   * @return producer count
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getAllProducers(java.lang.String)
   */
  public int getAllProducers(String instanceName) {
    int result = 0;

    try {
      // Get the JMSServerInstance for the given instance name
      JMSServerInstance serverInstance = m_server_container
          .getJMSServerInstance(instanceName);
      if (serverInstance != null) {
        // Get the registry service
        RegistryService registry = serverInstance.getRegistryService();
        if (registry != null) {
          // This checks that the connection contexts are non-null, but the count is taken from the
          // producer contexts.
          if (registry.getConnectionContexts() != null) {
            result = registry.getProducerContexts().length;
          } else {
            logger.warningT(tracer, "getAllProducers",
                "ConnectionContexts are null");
          }
        } else {
          logger.warningT(tracer, "getAllProducers", "RegistryService is null");
        }
      } else {
        logger.warningT(tracer, "getAllProducers", "JMSServerInstance is null");
      }
      return result;
    } catch (JMSException e) {
      logger.warningT(tracer, "getAllProducers", "Could not get all producers due to "
          + e.getMessage());
      LoggingHelper.traceThrowable(400, tracer, "getAllProducers", e);
    }
    return result;
  }

  /**
   * Get the information of the sessions.
   * 
   * @param instanceName
   * @return info about the session
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getSessionsInfo(java.lang.String)
   */
  public String[][] getSessionsInfo(String instanceName) throws JMSException {
    String[][] result = null;

    ArrayObject sessionsInfo = new ArrayObject();
    SessionContext[] sessions;

    sessions = getSessions(instanceName);

    if (sessions != null) {
      String row[];
      for (int i = 0; i < sessions.length; i++) {
        // Each row is {session id, "Yes"/"No" for transacted, producers, consumers, browsers}.
        row = new String[5];
        row[0] = Integer.toString(sessions[i].getID());

        if (sessions[i].isTransacted()) {
          row[1] = "Yes";
        } else {
          row[1] = "No";
        }
        row[2] = Integer.toString(sessions[i].getNumProducers());
        row[3] = Integer.toString(sessions[i].getNumConsumers());
        row[4] = Integer.toString(sessions[i].getNumBrowsers());

        sessionsInfo.add(row);
      }
    }

    // The result always has one row per session, and zero rows when there are none, so it is never
    // null.
    result = new String[sessionsInfo.size()][];
    for (int i = 0; i < sessionsInfo.size(); i++)
      result[i] = (String[]) sessionsInfo.get(i);

    return result;
  }

  /** Format of the last usage timestamps of the connections */
  static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
  "yyyy/MM/dd HH:mm:ss");

  /**
   * Get the connections info
   * 
   * @param instanceName
   * @return connections info
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getConnectionsInfo(java.lang.String)
   */
  public String[][] getConnectionsInfo(String instanceName) throws JMSException {
    String[][] result = null;
    ArrayObject connectionsInfo = new ArrayObject();
    ConnectionContext[] connections = null;

    connections = getConnections(instanceName);
    if (connections != null) {
      String row[];
      long time = 0;
      for (int i = 0; i < connections.length; i++) {
        // Each row is {connection id, proxy id, bytes received, bytes sent, last usage}.
        row = new String[5];
        row[0] = Integer.toString(connections[i].getID());
        row[1] = Integer.toString(connections[i].getProxyID());
        row[2] = Long.toString(connections[i].getNumBytesReceived());
        row[3] = Long.toString(connections[i].getNumBytesSent());

        time = connections[i].getTimestampOfLastUsage();
        // A last-usage timestamp of 0 is shown as "Never". Any other value is formatted as
        // yyyy/MM/dd HH:mm:ss.
        String s;
        synchronized (DATE_FORMAT) {
          s = (time == 0) ? "Never" : DATE_FORMAT
              .format(new Date(time));
        }
        row[4] = s;

        connectionsInfo.add(row);
      }
    }

    result = new String[connectionsInfo.size()][];
    for (int i = 0; i < connectionsInfo.size(); i++)
      result[i] = (String[]) connectionsInfo.get(i);

    return result;

  }

  /**
   * Get the sessions
   * 
   * @param instanceName
   * @return get the sessions
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getSessions(java.lang.String)
   */
  public SessionContext[] getSessions(String instanceName)
      throws JMSException {
    RegistryService registry = null;
    ArrayList sessionContexts = new ArrayList();
    SessionContext[] resultSessions = null;
    // The result of getJMSServerInstance is used without a null check, so an unknown instance name
    // throws NullPointerException here. The same applies to getProducers, getConsumers,
    // getBrowsers, getDestinations and getConnections.
    registry = m_server_container.getJMSServerInstance(instanceName)
        .getRegistryService();

    if (registry != null) {
      ConnectionContext[] connection_contexts = registry
          .getConnectionContexts();
      if (connection_contexts != null) {
        // The loop visits every connection that has a non-negative id.
        int ns = 1;
        for (int i = 0; i < connection_contexts.length; i++) {
          ConnectionContext c = connection_contexts[i];
          // Connections with a negative id are left out, so their sessions are not listed.
          if (c.getID() >= 0) {
            SessionContext[] sc = c.getSessionContexts();
            if (sc != null) {
              for (int j = 0; j < sc.length; j++) {
                sessionContexts.add(sc[j]);
              }
            }
          }
        }
      }
      // Returns null rather than an empty array when no sessions are found. getSessionsInfo
      // handles null by producing zero rows.
      if (!sessionContexts.isEmpty()) {
        resultSessions = new SessionContext[sessionContexts.size()];
        sessionContexts.toArray(resultSessions);
      }
    }
    return resultSessions;
  }

  /**
   * Get all contexts
   * 
   * @param instanceName
   * @return get producer contexts that belong to the instance names
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getProducers(java.lang.String)
   */
  public ProducerContext[] getProducers(String instanceName)
      throws JMSException {
    RegistryService registry = null;
    ProducerContext[] resultProducers = null;
    registry = m_server_container.getJMSServerInstance(instanceName)
        .getRegistryService();
    if (registry != null) {
      resultProducers = registry.getProducerContexts();
    }
    return resultProducers;
  }

  /**
   * Get the info of the producers
   * 
   * @param instanceName
   * @return producer info
   */
  public String[][] getProducersInfo(String instanceName) throws JMSException {
    String[][] result = null;
    ArrayObject producersInfo = new ArrayObject();
    ProducerContext[] producers = null;
    producers = getProducers(instanceName);
    if (producers != null) {
      String row[];
      for (int i = 0; i < producers.length; i++) {
        // Each row is {producer id, session id, connection id, destination name}. Every producer
        // is expected to have a session and a destination.
        row = new String[4];
        row[0] = Long.toString(producers[i].getID());
        row[1] = Integer
        .toString(producers[i].getSessionContext().getID());
        row[2] = Integer.toString(producers[i].getSessionContext()
            .getConnectionContext().getID());
        row[3] = producers[i].getDestinationContext().getName();
        producersInfo.add(row);
      }
    }
    result = new String[producersInfo.size()][];
    for (int i = 0; i < producersInfo.size(); i++)
      result[i] = (String[]) producersInfo.get(i);
    return result;
  }

  /**
   * Get all contexts
   * 
   * @param instanceName
   * @return get the consumers contexts that belong to the instance names
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getConsumers(java.lang.String)
   */
  public ConsumerContext[] getConsumers(String instanceName)
      throws JMSException {
    RegistryService registry = null;
    ConsumerContext[] resultConsumers = null;
    registry = m_server_container.getJMSServerInstance(instanceName)
        .getRegistryService();
    if (registry != null) {
      resultConsumers = registry.getConsumerContexts();
    }
    return resultConsumers;
  }

  /**
   * Get all contexts
   * 
   * @param instanceName
   * @return get the browser contexts that belong to the instance names
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getBrowsers(java.lang.String)
   */
  public BrowserContext[] getBrowsers(String instanceName)
      throws JMSException {
    RegistryService registry = null;
    BrowserContext[] resultBrowsers = null;
    registry = m_server_container.getJMSServerInstance(instanceName)
        .getRegistryService();
    if (registry != null) {
      resultBrowsers = registry.getBrowserContexts();
    }
    return resultBrowsers;
  }

  /**
   * Get the names of the queues that have dead messages
   * 
   * @param instanceName
   * @return queue ids mapped to the queue names
   */
  public Properties getDeadMessagesInfo(String instanceName)
      throws JMSException {
    Properties queuesWithDeadMsgs = new Properties();
    HashMapIntObject deadMsgsTable = getDeadMessages(instanceName);
    // Keys are destination ids. The result maps each Integer id to the destination name.
    int[] keys = deadMsgsTable.getAllKeys();
    String destinationName = null;
    if (keys != null) {
      for (int i = 0; i < keys.length; i++) {
        destinationName = ((DestinationMBean) deadMsgsTable.get(keys[i]))
        .getName();
        queuesWithDeadMsgs.put(new Integer(keys[i]), destinationName);
      }
    } else {
      return queuesWithDeadMsgs;
    }

    return queuesWithDeadMsgs;
  }

  /**
   * Get the info of the browsers
   * 
   * @param instanceName
   * @return browsers info
   */
  public String[][] getBrowsersInfo(String instanceName) throws JMSException {
    String[][] result = null;
    ArrayObject browsersInfo = new ArrayObject();
    BrowserContext[] browsers = null;
    browsers = getBrowsers(instanceName);
    if (browsers != null) {
      String row[];
      for (int i = 0; i < browsers.length; i++) {
        // Each row has the same layout as a producer row: {id, session id, connection id,
        // destination name}.
        row = new String[4];
        row[0] = Long.toString(browsers[i].getID());
        row[1] = Integer.toString(browsers[i].getSessionContext().getID());
        row[2] = Integer.toString(browsers[i].getSessionContext()
            .getConnectionContext().getID());
        row[3] = browsers[i].getDestinationContext().getName();
        browsersInfo.add(row);
      }
    }
    result = new String[browsersInfo.size()][];
    for (int i = 0; i < browsersInfo.size(); i++)
      result[i] = (String[]) browsersInfo.get(i);
    return result;
  }

  /**
   * Get the info of the consumers
   * 
   * @param instanceName
   * @return consumers info
   */
  public String[][] getConsumersInfo(String instanceName) throws JMSException {
    String[][] result = null;
    ArrayObject consumersInfo = new ArrayObject();
    ConsumerContext[] consumers = null;
    consumers = getConsumers(instanceName);
    if (consumers != null) {
      String row[];
      for (int i = 0; i < consumers.length; i++) {
        // Each row has the same layout as a producer row: {id, session id, connection id,
        // destination name}.
        row = new String[4];
        row[0] = Long.toString(consumers[i].getID());
        row[1] = Integer.toString(consumers[i].getSessionContext().getID());
        row[2] = Integer.toString(consumers[i].getSessionContext()
            .getConnectionContext().getID());
        row[3] = consumers[i].getDestinationContext().getName();
        consumersInfo.add(row);
      }
    }
    result = new String[consumersInfo.size()][];
    for (int i = 0; i < consumersInfo.size(); i++)
      result[i] = (String[]) consumersInfo.get(i);
    return result;
  }

  /**
   * Get the destinations that are created in the cluster
   * 
   * @param instanceName
   * @return get the DestinationContexts
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getDestinations(java.lang.String)
   */
  public DestinationContext[] getDestinations(String instanceName)
      throws JMSException {
    RegistryService registry = null;
    DestinationContext[] destinations = null;
    registry = m_server_container.getJMSServerInstance(instanceName)
        .getRegistryService();

    if (registry != null) {
      destinations = registry.getDestinationContexts();
    }
    return destinations;
  }

  /**
   * Get destinations
   * 
   * @param instanceName
   * @return get info of destinations
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getDestinationsInfo(java.lang.String)
   */
  public String[][] getDestinationsInfo(String instanceName)
      throws JMSException {
    String[][] result = null;
    ArrayObject destinationsInfo = new ArrayObject();

    DestinationContext[] destinations = getDestinations(instanceName);

    if (destinations != null) {
      String row[];
      for (int i = 0; i < destinations.length; i++) {
        // Each row is {name, id, "Queue" or "Topic"}.
        row = new String[3];
        row[0] = destinations[i].getName();
        row[1] = Integer.toString(destinations[i].getID());
        row[2] = destinations[i].isQueue() ? "Queue" : "Topic";
        destinationsInfo.add(row);
      }
    }

    result = new String[destinationsInfo.size()][];
    for (int i = 0; i < destinationsInfo.size(); i++)
      result[i] = (String[]) destinationsInfo.get(i);

    return result;
  }

  /**
   * Get connections
   * 
   * @param instanceName
   * @return get the ConnectionContexts
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getConnections(java.lang.String)
   */
  public ConnectionContext[] getConnections(String instanceName)
      throws JMSException {
    RegistryService registry = null;
    ConnectionContext[] connections = null;
    registry = m_server_container.getJMSServerInstance(instanceName)
        .getRegistryService();

    if (registry != null) {
      connections = registry.getConnectionContexts();
    }
    return connections;
  }

  /**
   * Return a count of all consumers - as per interface description
   * 
   * @param instanceName
   *          Instance name for which the consumers count should be computed.
   * @return consumers count
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getAllConsumers(java.lang.String)
   */
  public int getAllConsumers(String instanceName) {
    // Returns 0 when anything is missing or a JMSException is thrown. A warning is logged in each
    // case.
    int result = 0;
    try {
      // Get the JMSServerInstance for the given instance name
      JMSServerInstance serverInstance = m_server_container
          .getJMSServerInstance(instanceName);
      if (serverInstance != null) {
        // Get the registry service
        RegistryService registry = serverInstance.getRegistryService();
        if (registry != null) {
          if (registry.getConsumerContexts() != null) {
            result = registry.getConsumerContexts().length;
          } else {
            logger.warningT(tracer, "getAllConsumers", "ConnectionContexts are null.");
          }
        } else {
          logger.warningT(tracer, "getAllConsumers", "RegistryService is null.");
        }
      } else {
        logger.warningT(tracer, "getAllConsumers", "JMSServerInstance is null.");
      }
    } catch (JMSException e) {
      logger.warningT(tracer, "getAllConsumers", "Could not get all consumers due to "
          + e.getMessage());
      LoggingHelper.traceThrowable(400, tracer, "getAllConsumers", e);
    }
    return result;
  }

  /**
   * Return a count of all destinations - as per interface description
   * 
   * @param instanceName
   *          Instance name for which the destinations count should be
   *          computed.
   * @return destinations count
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getAllDestinations(java.lang.String)
   */
  public int getAllDestinations(String instanceName) {
    // Returns 0 when anything is missing or a JMSException is thrown. A warning is logged in each
    // case.
    int result = 0;

    try {
      // Get the instance for the given instance name.
      JMSServerInstance serverInstance = m_server_container
          .getJMSServerInstance(instanceName);
      if (serverInstance != null) {
        // Get the registry service for the instance name
        RegistryService registry = serverInstance.getRegistryService();
        if (registry != null) {
          if (registry.getDestinationContexts() != null) {
            result = registry.getDestinationContexts().length;
          } else {
            logger.warningT(tracer, "getAllDestinations", "ConnectionContexts are null.");
          }
        } else {
          logger.warningT(tracer, "getAllDestinations", "RegistryService is null.");
        }
      } else {
        logger.warningT(tracer, "getAllDestinations", "JMSServerInstance is null.");
      }
    } catch (JMSException e) {
      logger.warningT(tracer, "getAllDestinations", "Could not get all destinations due to "
          + e.getMessage());
      LoggingHelper.traceThrowable(400, tracer, "getAllDestinations", e);
    }
    return result;
  }

  /**
   * Returns a String[] array with all instance names in the cluster
   * 
   * @return all instance names in the cluster
   */
  public String[] getInstanceNames() {
    // This cast requires the container set through setJMSServerContainer to be a
    // JMSServerContainer.
    return ((JMSServerContainer) (m_server_container)).getInstanceNames();
  }

  /**
   * Returns a String[] array with all topic names in the cluster
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getAllTopicNames()
   */
  public String[] getAllTopicNames() {
    String[] topicNames = new String[0];

    // stores the instance name, topic names pairs
    Hashtable tNames = new Hashtable();

    // stores destination names for a given instance
    String[] names = new String[0];

    // stores all topic names
    ArrayObject tempNames = new ArrayObject();

    // the instances names
    String[] instanceNames = getInstanceNames();
    JMSServerInstanceMBean m_server_instance = null;

    if (instanceNames != null) {
      // Because the try block wraps the whole loop, a JMSException on one instance stops the
      // collection. Names gathered before that point are still returned.
      try {
        for (int i = 0; i < instanceNames.length; i++) {
          m_server_instance = m_service_bean
          .getServerInstance(instanceNames[i]);
          tNames.put(instanceNames[i], m_server_instance.getTopicNames());
        }
      } catch (JMSException e) {
        logger.warningT(tracer, "getAllTopicNames", "Could not get all queue names due to "
            + e.getMessage());
        LoggingHelper.traceThrowable(400, tracer, "getAllTopicNames", e);
      }
    }

    // Names are merged in Hashtable iteration order, which is not the instance order. Duplicate
    // names from different instances are kept.
    if (!tNames.isEmpty()) {
      Collection values = tNames.values();
      Iterator iter = values.iterator();

      while (iter.hasNext()) {
        names = (String[]) iter.next();
        if (names != null) {
          for (int j = 0; j < names.length; j++) {
            tempNames.add(names[j]);
          }
        }
      }

    }
    if (!tempNames.isEmpty()) {
      topicNames = new String[tempNames.size()];
      for (int i = 0; i < tempNames.size(); i++) {
        topicNames[i] = (String) tempNames.elementAt(i);
      }

      return topicNames;

    } else
      return topicNames;
  }

  /**
   * Returns a String[] array with all topic names in an instance
   * 
   * @param instanceName
   * @return the topic names
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getTopicNames(java.lang.String)
   */
  public String[] getTopicNames(String instanceName) {
    // Returns an empty array when the instance bean is null or the lookup throws.
    String[] topicNames = new String[0];

    try {
      JMSServerInstanceMBean m_server_instance = m_service_bean
      .getServerInstance(instanceName);
      if (m_server_instance != null) {
        topicNames = m_server_instance.getTopicNames();
      }
    } catch (JMSException jmse) {
      logger.warningT(tracer, "getTopicNames", "Could not get topic names to "
          + jmse.getMessage());
      LoggingHelper.traceThrowable(400, tracer, "getTopicNames", jmse);
    }
    return topicNames;
  }

  /**
   * Returns a String[] array with all queue names in an instance. Accepts
   * instance name as a parameter.
   * 
   * @param instanceName
   * @return the queue names
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getQueueNames(java.lang.String)
   */
  public String[] getQueueNames(String instanceName) {
    // Returns an empty array when the instance bean is null or the lookup throws.
    String[] queueNames = new String[0];
    try {
      // Get the server instance for the given instance name.
      JMSServerInstanceMBean m_server_instance = m_service_bean
      .getServerInstance(instanceName);
      if (m_server_instance != null) {
        queueNames = m_server_instance.getQueueNames();
      }
    } catch (JMSException jmse) {
      logger.warningT(tracer, "getQueueNames", "Could not get all queue names due to "
          + jmse.getMessage());
      LoggingHelper.traceThrowable(400, tracer, "getQueueNames", jmse);
    }
    return queueNames;
  }

  /**
   * Returns a String[] array with all queue names in the cluster
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getAllQueueNames()
   */
  public String[] getAllQueueNames() {
    String[] queueNames = new String[0];
    // stores the instance name, queue names pairs
    Hashtable tNames = new Hashtable();
    // stores destination names for a given instance
    String[] names = new String[0];
    // stores all queue names
    ArrayObject tempNames = new ArrayObject();

    String[] instanceNames = getInstanceNames();
    JMSServerInstanceMBean m_server_instance = null;

    if (instanceNames != null) {
      // Because the try block wraps the whole loop, a JMSException on one instance stops the
      // collection. Names gathered before that point are still returned.
      try {
        for (int i = 0; i < instanceNames.length; i++) {
          m_server_instance = m_service_bean
          .getServerInstance(instanceNames[i]);
          tNames.put(instanceNames[i], m_server_instance.getQueueNames());
        }
      } catch (JMSException e) {
        logger.warningT(tracer, "getAllQueueNames", "Could not get all queue names due to "
            + e.getMessage());
        LoggingHelper.traceThrowable(400, tracer, "getAllQueueNames", e);
      }
    }

    // Names are merged in Hashtable iteration order, and duplicates across instances are kept.
    if (!tNames.isEmpty()) {
      Collection values = tNames.values();
      Iterator iter = values.iterator();

      while (iter.hasNext()) {
        names = (String[]) iter.next();
        if (names != null) {
          for (int j = 0; j < names.length; j++) {
            tempNames.add(names[j]);
          }
        }
      }

    }
    if (!tempNames.isEmpty()) {
      queueNames = new String[tempNames.size()];
      for (int i = 0; i < tempNames.size(); i++) {
        queueNames[i] = (String) tempNames.elementAt(i);
      }

      return queueNames;

    } else
      return queueNames;
  }

  /**
   * Returns a String[][] array where {n,0} is the topic name, {n,1} is the
   * count of messages, and {n,2} is String.concat(messages id's) - separated
   * by ';' for the topic of the instance. Accepts instance name as a
   * parameter.
   * 
   * @param instanceName
   * @return messages for the topics
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getTopicMessages(java.lang.String)
   */
  public String[][] getTopicMessages(String instanceName) {
    String[][] result = null;
    String[] topicNames;
    int msg_count = 0;
    String msgIdString = "";
    ArrayObject rowData = new ArrayObject();
    String[] messages;

    topicNames = getTopicNames(instanceName);

    for (int i = 0; i < topicNames.length; i++) {
      messages = getMessagesFromTopic(topicNames[i], instanceName);
      // Topics with no stored messages get no row. Each row is {name, count, ids}, and every id is
      // followed by ';', so two messages "a" and "b" give "a;b;".
      if (messages.length > 0) {
        msg_count = messages.length;
        for (int j = 0; j < messages.length; j++) {
          msgIdString = msgIdString.concat(messages[j]);
          msgIdString = msgIdString.concat(";");
        }
        String row[] = { topicNames[i], String.valueOf(msg_count),
            msgIdString };
        rowData.add(row);

        // The id string is reset after each row so that ids do not carry over from one topic to
        // the next.
        msgIdString = "";
      }
    }
    result = new String[rowData.size()][];
    for (int i = 0; i < rowData.size(); i++)
      result[i] = (String[]) rowData.get(i);
    return result;
  }

  /**
   * Returns a String[][] array where {n,0} is the queue name, {n,1} is the
   * count of messages, and {n,2} is String with concatenated message
   * id's(separated by ';') for the queues of the instance name
   * 
   * @param instanceName
   * @return messages for the queues
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getQueueMessages(java.lang.String)
   */
  public String[][] getQueueMessages(String instanceName) {
    String[][] result = null;
    String[] queueNames;
    int msg_count = 0;
    String msgIdString = "";
    ArrayObject rowData = new ArrayObject();
    String[] messages;

    queueNames = getQueueNames(instanceName);
    for (int i = 0; i < queueNames.length; i++) {
      messages = getMessagesFromQueue(queueNames[i], instanceName);
      // Queues without messages are skipped. The row format matches getTopicMessages, including
      // the trailing ';' after each id.
      if (messages.length > 0) {
        msg_count = messages.length;
        for (int j = 0; j < messages.length; j++) {
          msgIdString = msgIdString.concat(messages[j]);
          msgIdString = msgIdString.concat(";");
        }

        String row[] = { queueNames[i], String.valueOf(msg_count),
            msgIdString };
        rowData.add(row);
      }

      msgIdString = "";
    }
    result = new String[rowData.size()][];
    for (int i = 0; i < rowData.size(); i++)
      result[i] = (String[]) rowData.get(i);

    return result;
  }

  // =============begin cluster-vspace display
  // block===================================

  /**
   * Gets data for the cluster display for an instance
   * 
   * @param instanceName
   * @return the data for the cluster display
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getData(java.lang.String)
   */
  public String[][] getData(String instanceName) {
    Object[] agents = getAgents(instanceName);
    ArrayObject data = new ArrayObject();

    for (int i = 0; i < agents.length; i++) {
      try {
        Agent agent = (Agent) agents[i];
        int consumers = agent.getConsumerContexts().length;
        // The reference count covers both producers and consumers, so producers are what remains
        // after subtracting consumers. For example, 5 references and 2 consumers give 3 producers.
        // A negative result is clamped to 0.
        int producers = agent.getReferenceCount() - consumers;
        if (producers < 0) {
          producers = 0;
        }
        String[] row = { agent.getDestinationName(),
            Integer.toString(producers),
            Integer.toString(consumers),
            Integer.toString(agent.getMasterQueueSize()) };
        data.add(row);
      } catch (Exception e) {}
    }

    String[][] result = new String[data.size()][];
    for (int i = 0; i < data.size(); i++)
      result[i] = (String[]) data.get(i);

    return result;
  }

  /**
   * Gets data the cluster display for the given instance and destination
   * 
   * @param instanceName
   * @param destinationName
   * @return data the cluster display for an instance and destination
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getData(java.lang.String,
   *      java.lang.String)
   */
  public String[] getData(String instanceName, String destinationName) {
    Agent agent;
    try {
      // 0 is a queue, 1 is a topic
      agent = getAgent(instanceName, destinationName,
          (byte) 0);

      if (agent == null) {
        agent = getAgent(instanceName, destinationName,
            (byte) 1);
      }

    } catch (JMSException e) {
      return null;
    }

    // If neither the queue nor the topic lookup finds an agent, null is returned.
    if (agent == null) {
      return null;
    }
    int consumers = agent.getConsumerContexts().length;
    int producers = agent.getReferenceCount() - consumers;
    if (producers < 0) {
      producers = 0;
    }

    String[] result = { agent.getDestinationName(),
        Integer.toString(producers),
        Integer.toString(consumers),
        Integer.toString(agent.getMasterQueueSize()) };

    return result;
  }
  
  /**
   * Gets the Hermes statistics for the given instance and destination.
   * 
   * @param instanceName the instance name.
   * @param destinationName the destination name, which must be the full destination name.
   * @param destinationType
   * @return the Hermes statistics for the given destination.
   * 
   * @see com.sap.jms.gui.JMSManagementInterface#getHermesStats(java.lang.String,
   *      java.lang.String, byte)
   */
  public Map getHermesStats(String instanceName, String destinationName, byte destinationType) {
    // A TreeMap keeps the statistic keys in sorted order. Any exception leaves the entries already
    // added in place, so the caller may get a partial map.
    Map result = new TreeMap();
    try {
      // FIRST we have to fix the destination name:
      StringBuffer sb = new StringBuffer(29);
      // Type 1 builds the topic prefix and type 0 builds the queue prefix. Any other type returns
      // the map empty, so the caller gets no entries rather than an error.
      if (destinationType == 1) {
        sb.append("jmstopics/").append(instanceName).append('/');
      } else if (destinationType == 0) {
        sb.append("jmsqueues/").append(instanceName).append('/');
      } else {
        tracer.warningT("getHermesStats() : Unknown destination type: {0}, for destination with name {1}",
            new Object[]{new Byte(destinationType), destinationName});
        return result;
      }
      String fixedDestName = destinationName;
      String destNamePrefix = sb.toString();
      // A name that already carries the "jmstopics/<instance>/" or "jmsqueues/<instance>/" prefix
      // is cut down to its short form, because destination lookup goes by the short name. For
      // example, "jmsqueues/inst1/orders" becomes "orders". A name without the prefix is used
      // unchanged.
      if (destinationName.startsWith(destNamePrefix)) {
        fixedDestName = destinationName.substring(destNamePrefix.length());
      }
      tracer.debugT("getHermesStats() : Fixed destination name: {0}, for destination with name {1}",
          new Object[]{fixedDestName, destinationName});
      // We have fixed the destination name..
      Agent agent = getAgent(instanceName, fixedDestName, destinationType);
      if (agent == null) {
        tracer.debugT("getHermesStats() : Agent for destination with name {0} is null", new Object[]{destinationName});
        return result;
      }
      int consumers = getConsumersNumber(agent);
      tracer.debugT("getHermesStats() : Consumers number for destination with name {0} is {1}",
          new Object[]{destinationName, new Integer(consumers)});
      int producers = getProducersNumber(agent);
      tracer.debugT("getHermesStats() : Producers number for destination with name {0} is {1}",
          new Object[]{destinationName, new Integer(producers)});
      result.put("Consumers", Integer.toString(consumers));
      result.put("Producers", Integer.toString(producers));
      int msgsInDB = 0;
      if (destinationType == 1) {
        result.put("Topic name", fixedDestName);
        msgsInDB = getMessagesFromTopic(fixedDestName, instanceName).length;
      } else {
        result.put("Queue name", fixedDestName);
        msgsInDB = getMessagesFromQueue(fixedDestName, instanceName).length;
      }
      tracer.debugT("getHermesStats() : Messages in the database for destination with name {0} are {1}",
          new Object[]{destinationName, new Integer(msgsInDB)});
      result.put("Messages in the database", Integer.toString(msgsInDB));
      // This cast assumes every agent's message queue is a QueuingEngineCommonImpl. Any other type
      // throws ClassCastException, which the outer catch logs, and the memory count is then left
      // out of the map.
      QueuingEngineCommonImpl mq = (QueuingEngineCommonImpl) agent.getMessageQueue();
      if (mq != null) {
        MessageRepository repository = mq.getRepository();
        if (repository != null) {
          int msgsInMemory = repository.getCount();
          tracer.debugT("getHermesStats() : Messages in the memory for destination with name {0} are {1}",
              new Object[]{destinationName, new Integer(msgsInMemory)});
          result.put("Messages in the memory", Integer.toString(msgsInMemory));
        }
      }
    } catch (Exception x) {
      tracer.warningT("getHermesStats()", "Exception while getting the statistics for destination: {0}. Exception message is = {1}",
          new Object[]{destinationName, x.getMessage()});
      tracer.traceThrowableT(400, "getHermesStats()", x);
    }
    return result;
  }
  
  /**
   * Returns the consumers number for the given <code>Agent</code> object.
   * @param agent the <code>Agent</code> that we will ask for consumers number.
   * @return the consumers number for the given <code>Agent</code> object.
   */
  private int getConsumersNumber(Agent agent) {
    // Returns 0 for a null agent.
    int consumers = 0;
    if (agent != null) {
      consumers = agent.getConsumerContexts().length;
    }
    return consumers;
  }
  
  /**
   * Returns the producers number for the given <code>Agent</code> object.
   * @param agent the <code>Agent</code> that we will ask for producers number.
   * @return the producers number for the given <code>Agent</code> object.
   */
  private int getProducersNumber(Agent agent) {
    // Returns the reference count minus the consumers, clamped to 0. Returns 0 for a null agent.
    int producers = 0;
    if (agent != null) {
      int consumers = getConsumersNumber(agent);
      producers = agent.getReferenceCount() - consumers;
      if (producers < 0) {
        producers = 0;
      }
    }
    return producers;
  }

  /**
   * Returns depth for destination
   * 
   * @param instanceName
   * @param destinationName
   * @return depth for destination
   */
  public int getDepth(String instanceName, String destinationName) {
    Agent agent;
    try {
      // As in getData, queue is tried before topic, and a name that exists as both resolves to the
      // queue. A JMSException reports a depth of 0.
      agent = getAgent(instanceName, destinationName,
          (byte) 0);

      if (agent == null) {
        agent = getAgent(instanceName, destinationName,
            (byte) 1);
      }

    } catch (JMSException e) {
      return 0;
    }

    // Depth is the number of messages in the in-memory repository, not the number of messages held
    // in persistence. An unknown destination reports a depth of 0.
    if (agent == null) {
      return 0;
    }
    return ((QueuingEngineCommonImpl) agent.getMessageQueue())
    .getRepository().getCount();
  }

  /**
   * Get the messages count of given destination
   * 
   * @param instanceName
   * @param destinationName the full destination name
   * @param destinationType
   * @return the messages count
   */
  public int getMessagesCount(String instanceName, String destinationName, byte destinationType) {
    int result = 0;
    // The prefix stripping is the same as in getHermesStats: a full name such as
    // "jmstopics/inst1/news" is reduced to "news" before the agent lookup.
    StringBuffer sb = new StringBuffer(29);
    // Type 1 means topic and type 0 means queue. Any other type logs a warning and returns 0.
    if (destinationType == 1) {
      sb.append("jmstopics/").append(instanceName).append('/');
    } else if (destinationType == 0) {
      sb.append("jmsqueues/").append(instanceName).append('/');
    } else {
      tracer.warningT("getMessagesCount()", "Unknown destination type: {0}, for destination with name {1}",
          new Object[]{new Byte(destinationType), destinationName});
      return result;
    }
    String fixedDestName = destinationName;
    String destNamePrefix = sb.toString();
    if (destinationName.startsWith(destNamePrefix)) {
      fixedDestName = destinationName.substring(destNamePrefix.length());
    }
    tracer.debugT("getMessagesCount() : Fixed destination name: {0}, for destination with name {1}",
        new Object[]{fixedDestName, destinationName});
    Agent agent;
    try {
      agent = getAgent(instanceName, fixedDestName, destinationType);
      if (agent == null) {
        tracer.debugT("getMessagesCount() : Agent for destination with name {0} is null", new Object[]{destinationName});
        return result;
      }
      QueuingEngineCommonImpl mq = (QueuingEngineCommonImpl) agent.getMessageQueue();
      if (mq != null) {
        MessageRepository repository = mq.getRepository();
        if (repository != null) {
          result = repository.getCount();
        } else {
          tracer.warningT("getMessagesCount()", "Message repository is null");
        }
      } else {
        tracer.warningT("getMessagesCount()", "Message queue is null");
      }
    } catch (JMSException jmsx) {
      tracer.warningT("getMessagesCount()", "Exception while getting the agent: {0}", new Object[]{jmsx.getMessage()});
      tracer.traceThrowableT(400, "getMessagesCount()", jmsx);
    }
    return result;
  }

  /**
   * Return destination ID from destinationName and Type
   * 
   * @param destinationName
   * @param destinationType 0 for a queue, otherwise a topic
   * @param instance
   * @return destination ID
   */
  private int getDestId(String destinationName, byte destinationType,
      JMSServerInstanceMBean instance) {
    // Returns 0 when the destination is unknown or the lookup fails. Callers cannot tell id 0
    // apart from a destination that was not found.
    int destId = 0;
    try {
      DestinationMBean destMBean = null;
      // Type 0 means queue. Every other value, not only 1, is looked up as a topic.
      if (destinationType == 0) {
        destMBean = instance.getQueue(destinationName);
      } else {
        destMBean = instance.getTopic(destinationName);
      }
      if (destMBean != null) {
        destId = destMBean.getID();
      }

    } catch (JMSException e) {
      logger.warningT(tracer, "getDestId", "Could not get destinationId due to "
          + e.getMessage());
      LoggingHelper.traceThrowable(400, tracer, "getDestId", e);
    }

    return destId;
  }

  /**
   * Return the JMSMessageID for every message from the Destination
   * 
   * @param destinationName
   * @param instanceName
   * @return the JMSMessageID for every message from the Destination
   */
  public String[] getMessagesFromQueue(String destinationName,
      String instanceName) {
    // An empty array, never null, is returned when the instance is missing, there are no messages,
    // or reading fails. This lets callers use .length without checking for null.
    String[] result = new String[0];
    JMSServerInstance instance = m_server_container
    .getJMSServerInstance(instanceName);

    if (instance != null) {
      BaseServiceContext serviceContext = instance.getServiceContext();

      PersistencyService persistencyService = serviceContext
      .getPersistencyService();
      try {
        PersistencyService.Iterator iter = persistencyService
        .readMessagesFromQueue(getDestId(destinationName,
            (byte) 0, m_service_bean
            .getServerInstance(instanceName)));
        ArrayObject msgIds = new ArrayObject();
        // The persistence iterator is closed in a finally block, so it is released even if reading
        // a message throws.
        try {
          while (iter.hasNext()) {
            MessageRequest p = (MessageRequest) iter.next();

            msgIds.add(p.getJMSMessageID());
          }
        } finally {
          iter.close();
        }
        if (msgIds.size() > 0) {
          result = new String[msgIds.size()];
          msgIds.copyInto(result);
        }
      } catch (JMSException jmse) {
        logger.warningT(tracer, "getMessagesFromQueue", "Could not read messages from queue "
            + jmse.getMessage());
        LoggingHelper.traceThrowable(400, tracer, "getMessagesFromQueue", jmse);
      }
    }
    return result;
  }

  /**
   * Return the JMSMessageID for every message from the Destination
   * 
   * @param destinationName
   * @param instanceName
   * @return the JMSMessageID for every message from the Destination
   */
  public String[] getMessagesFromTopic(String destinationName,
      String instanceName) {
    // As with queues, the result is never null: errors and empty topics both yield a zero-length
    // array.
    String[] result = new String[0];
    JMSServerInstance instance = m_server_container
    .getJMSServerInstance(instanceName);
    if (instance != null) {

      BaseServiceContext serviceContext = instance.getServiceContext();
      PersistencyService persistencyService = serviceContext
      .getPersistencyService();

      try {
        PersistencyService.Iterator iter = persistencyService
        .readMessagesFromTopic(getDestId(destinationName,
            (byte) 1, m_service_bean
            .getServerInstance(instanceName)));
        ArrayObject msgIds = new ArrayObject();
        try {
          while (iter.hasNext()) {
            MessageRequest p = (MessageRequest) iter.next();

            msgIds.add(p.getJMSMessageID());
          }
        } finally {
          if (iter != null) {
            iter.close();
          }
        }
        if (msgIds.size() > 0) {
          result = new String[msgIds.size()];
          msgIds.copyInto(result);
        }
      } catch (JMSException jmse) {
        logger.warningT(tracer, "getMessagesFromTopic", "Could not read messages from topic "
            + jmse.getMessage());
        LoggingHelper.traceThrowable(400, tracer, "getMessagesFromTopic", jmse);
      }
    }
    return result;
  }

  /**
   * Return the an array with ids that corresponds destinations, which have
   * dead messages.
   * 
   * @param instanceName
   * @return the an array with ids that corresponds destinations, which have
   *         dead messages.
   */
  public HashMapIntObject getDeadMessages(String instanceName)
  throws JMSException {
    JMSServerInstanceMBean instanceMBean = m_service_bean
    .getServerInstance(instanceName);

    // get a map of the queues that exists in the instance
    HashMapIntObject queuesInInstance = instanceMBean.getQueuesIDName();
    JMSServerInstance instance = m_server_container
    .getJMSServerInstance(instanceName);
    HashMapIntObject queuesWithDeadMsgs = new HashMapIntObject();

    int destId = 0;
    if (instance != null) {
      BaseServiceContext serviceContext = instance.getServiceContext();
      PersistencyService persistency_service = serviceContext
      .getPersistencyService();
      // Only destinations that appear in both the persistence dead-message counts and this
      // instance's queue map are kept. Ids unknown to the instance are dropped.
      HashMapIntInt deadMsgs = persistency_service
      .getNumDeadMessagesInQueue();
      EnumerationInt queues = deadMsgs.keys();
      while (queues.hasMoreElements()) {
        destId = queues.nextElement();
        String name = (String) queuesInInstance.get(destId);
        if (name != null) {
          // fills the result structure
          queuesWithDeadMsgs.put(destId, instanceMBean.getQueue(name));
        }
      }
    } else {
      return queuesWithDeadMsgs;
    }
    return queuesWithDeadMsgs;
  }

  /**
   * Return the an array with names that corresponds to durable subscriptions
   * for all the topics in the instance
   * 
   * @param instanceName
   * @return the an array with names that corresponds to durable subscriptions
   *         for all the topics in the instance
   */
  public String[] getDurableSubscriptionNames(String instanceName)
  throws JMSException {
    // get the instance bean
    JMSServerInstanceMBean server_instance = m_service_bean
    .getServerInstance(instanceName);
    ArrayList durableSubscriptionNames = new ArrayList();
    if (server_instance != null) {
      // get the name of all topics
      String[] topic_names = server_instance.getTopicNames();
      int num_durable_subscriptions = 0;
      if (topic_names != null) {
        // get and put all subscriptions names in an array
        for (int i = 0; i < topic_names.length; i++) {
          TopicMBean topic = server_instance.getTopic(topic_names[i]);
          String names[] = topic.getDurableSubscriptionsNames();
          if (names != null) {
            num_durable_subscriptions += names.length;
            if (names.length > 0) {
              for (int j = 0; j < names.length; j++) {
                durableSubscriptionNames.add(names[j]);
              }
            }
          }
        }
      }
      if (!durableSubscriptionNames.isEmpty()) {
        String[] subscriptionNames = new String[durableSubscriptionNames
                                                .size()];
        durableSubscriptionNames.toArray(subscriptionNames);
        return subscriptionNames;
      }
    }
    // Returns null rather than an empty array when there is no instance or no durable
    // subscriptions.
    return null;
  }

  /**
   * Returns <code>Agent</code>s for one instance
   */
  private Object[] getAgents(String instanceName) {
    // Initialize the agents
    Object[] agents = new Object[0];
    if (m_server_container != null) {
      JMSServerInstance serverInstance = m_server_container
      .getJMSServerInstance(instanceName);
      if (serverInstance != null) {
        DestinationContainer destinationContainer = serverInstance
        .getDestinationContainer();
        if (destinationContainer != null) {
          if (destinationContainer.getAgentRegistryService() != null) {
            agents = destinationContainer.getAgentRegistryService()
            .getAgents();
          } else {
            logger.warningT(tracer, "getAgents", "RegistryService is null.");
          }
        } else {
          logger.warningT(tracer, "getAgents", "DestinationContainer is null.");
        }
      } else {
        logger.warningT(tracer, "getAgents", "JMSServerInstance is null.");
      }
    } else {
      logger.warningT(tracer, "getAgents()", "JMSServerContainer is not initialized for JMSManagementInterface");
    }
    return agents;
  }

  /**
   * Return the Agent for the given parameter
   * 
   * @param instanceName
   * @param destinationName
   * @param type
   * @return Agent
   */
  private Agent getAgent(String instanceName, String destinationName,
      byte type) throws JMSException {
    Agent agent = null;
    // Every missing link in the lookup chain logs a warning and leaves the result null. Callers
    // treat null as "not found".
    if (m_server_container != null) {
      JMSServerInstance serverInstance = m_server_container
      .getJMSServerInstance(instanceName);
      if (serverInstance != null) {
        DestinationContainer destinationContainer = serverInstance
        .getDestinationContainer();
        if (destinationContainer != null) {
          if (destinationContainer.getAgentRegistryService() != null) {
            agent = destinationContainer
            .getAgentRegistryService().getAgent(
                getDestId(destinationName, type,
                    m_service_bean
                    .getServerInstance(instanceName)));

          } else {
            logger.warningT(tracer, "getAgent()", "RegistryService is null.");
          }
        } else
          logger.warningT(tracer, "getAgent()", "DestinationContainer is null.");
      } else
        logger.warningT(tracer, "getAgent()", "JMSServerInstance is null.");
    } else
      logger.warningT(tracer, "getAgent()", "JMSServerContainer is not initialized for JMSManagementInterface");

    return agent;
  }

  // =============end cluster-vspace display
  // block===================================

}
