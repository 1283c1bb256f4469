/*
 * Keeps the stored configuration of one JMS server instance and exposes it through MBean proxies.
 * Scalar settings are named entities written through setConfigurationEntity and read back through
 * getConfigurationEntity. Most setters then call sendNotification, which reaches listeners only
 * once the instance's own MBean is registered. Queues, topics and connection factories are
 * subconfigurations under the instance path: a lookup checks that the name exists there, then
 * reuses the MBean registered under that path or builds and registers a new one. Destination IDs
 * come from two stored counters combined with the instance ID, and hidden queue and topic
 * templates seed internal destinations. Every method that opens the queues, topics or factory
 * subconfigurations is synchronized on the instance.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.configuration.jmx.ConnectionFactoryMBeanProxy;
import com.sap.jms.configuration.jmx.DestinationMBeanProxy;
import com.sap.jms.configuration.jmx.DurableSubscriptionMBeanProxy;
import com.sap.jms.configuration.jmx.JMSServerInstanceMBeanProxy;
import com.sap.jms.configuration.jmx.QueueMBeanProxy;
import com.sap.jms.configuration.jmx.TopicMBeanProxy;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.server.exception.JMSServerInvalidDestinationException;
import com.sap.jms.util.PrintfWriter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * The configuration-mode JMSServerInstance class contains the
 * configuration information about one jms instance:<ul>
 * <li> instance ID
 * <li> destinations
 * <li> connection factories
 * <li> security information
 * </ul>
 */
public class JMSServerInstance extends ConfigurationObject implements JMSServerInstanceMBean {
    /**
     * Trace location used for the debug and warning output of getTransactionStorePath.
     */
    private static final Location tracer = Location.getLocation("com.sap.jms.configuration.impl.JMSServerInstance");
    /**
     * Log category passed with each trace call so those messages are filed under the JMS
     * applications category.
     */
    private static final Category logger = Category.getCategory("/Applications/JMS");

  /**
   * Constructs JMSServerInstance with configurationFactory and configuration.
   */
  public JMSServerInstance(ConfigurationHandlerFactory configurationFactory,
                           Configuration configuration) throws JMSException {
    // Wraps a configuration that is already open and writes no defaults, so every entity the
    // getters read must already be stored there.
    super(configurationFactory, configuration);
  }


  /**
   * Constructs JMSServerInstance for the configuration path of the given instance.
   */
  public JMSServerInstance(MBeanServer mbeanServer,
                           ConfigurationHandlerFactory configurationFactory,
                           String domainId,
                           String instanceName) throws JMSException {
    // The configuration path is the domain and instance joined by a slash, for example domain "d1"
    // and instance "i1" give "d1/i1"; nothing is written here.
    super(mbeanServer, configurationFactory, domainId + "/" + instanceName);
  }


  /**
   * Constructs a new JMSServerInstance with the specified name and default settings.
   */
  protected JMSServerInstance(MBeanServer mbeanServer,
                              ConfigurationHandlerFactory configurationFactory,
                              String domainId,
                              String instanceName,
                              boolean isClustered,
                              long maxTotalDestinationBytes,
                              byte instanceID)
          throws JMSException {
    super(mbeanServer, configurationFactory, domainId + "/" + instanceName);
    // A ConfigurationObject is constructed for each of the four child paths (queues, topics,
    // conn_factories and the security info) that the destination, factory and security methods
    // below later look up by name.
    ConfigurationObject queues = new ConfigurationObject(mbeanServer, configurationFactory, domainId + "/" + instanceName + "/queues");
    ConfigurationObject topics = new ConfigurationObject(mbeanServer, configurationFactory, domainId + "/" + instanceName + "/topics");
    ConfigurationObject connectionFactories = new ConfigurationObject(mbeanServer, configurationFactory, domainId + "/" + instanceName + "/conn_factories");
    ConfigurationObject securityInfo = new ConfigurationObject(mbeanServer, configurationFactory, domainId + "/" + instanceName + "/@SecurityInfo@");

    // The instance ID and both counters are set before the templates are created, because
    // createQueue and createTopic read the ID and draw from the destinationID counter.
    // sendNotification in each setter sends nothing yet unless an MBean is already registered
    // under this path.
    setInstanceName(instanceName);
    setInstanceID(instanceID);
    setClustered(isClustered);
    setStartupMode((byte) 0);
    setStarted(false);
    setMaxTotalDestinationBytes(maxTotalDestinationBytes);
    // Counter for ordinary destinations and subscribers, starting at 0 and stepped by +1, so the
    // sequence parts it yields are non-negative.
    setDestinationID(0);
    // Counter for internal destinations, starting at -1 and stepped by -1, so the sequence parts
    // it yields are negative and the combined IDs keep that sign.
    setTemporaryDestinationID(-1);
    setAgentsThreadCount(10);
    setCleanUpServiceSleepInterval(60000L);
    setMessageExpirationDelta(600000L);
    setClientMemorySize(10485760);
    setClientConsumerBuffer(102400);
    setCountLimitInMasterQueue(32000);
    setSizeLimitInMasterQueue(1048576);
    setFetchSizeOnStartupInMasterQueue(4096);
    setMaxFetchSizeInMasterQueue(1024);
    setTransactionStorePath(JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH);
    // Applies the defaults written above in one step before the template destinations are created
    // against this configuration.
    applyChanges();

    // The queue template is created as a normal destination, so it briefly takes an ID from
    // destinationID before setID(0) overwrites it. It is then applied and unregistered, leaving
    // only its stored subconfiguration for createQueue to load when an internal queue is made.
    QueueMBeanProxy queueTemplate = (QueueMBeanProxy)createQueue("$$$SAPTMPQUEUETEMPLATE$$$", false);
    queueTemplate.setID(0);
    queueTemplate.applyChanges(true);
    queueTemplate.unregister();
    // Same template steps for topics, read later by createTopic for internal topics.
    TopicMBeanProxy topicTemplate = (TopicMBeanProxy)createTopic("$$$SAPTMPTOPICTEMPLATE$$$", false);
    topicTemplate.setID(0);
    topicTemplate.applyChanges(true);
    topicTemplate.unregister();
  }

  /**
   * Sets the instance name.
   */
  public void setInstanceName(String instancename) throws JMSException {
    setConfigurationEntity("instanceName", instancename);
    // Notifies listeners with a ConfigurationObjectChanged event if the instance MBean is
    // registered; when it is not, the value is stored silently.
    sendNotification();
  }

  /**
   * Returns instance name.
   */
  public String getInstanceName() throws JMSException {
    return (String)getConfigurationEntity("instanceName");
  }

  /**
   * Sets the instance ID.
   */
  protected void setInstanceID(byte instanceID) throws JMSException {
    // Stored as a Byte and not followed by a notification. createUniqueDestinationID reads this
    // value, so changing it changes the high bits of every ID handed out afterwards.
    setConfigurationEntity("instanceID", new Byte(instanceID));
  }

  /**
   * Returns the instance ID.
   */
  public byte getInstanceID() throws JMSException {
      // Accepts a stored Byte or a numeric string, so a value kept as text still reads correctly.
      // Any other type raises CONFIGURATION_ENTRY_TYPE_MISMATCH.
      return getRealByte(getConfigurationEntity("instanceID"));
  }


  /**
   * Stored as a Long, and read back through getRealLong, which also accepts its string form.
   */
  public void setMaxTotalDestinationBytes(long maxTotalDestinationBytes)
          throws JMSException {
    setConfigurationEntity("maxTotalDestinationBytes", new Long(maxTotalDestinationBytes));
    sendNotification();
  }

  public long getMaxTotalDestinationBytes() throws JMSException {
      return getRealLong(getConfigurationEntity("maxTotalDestinationBytes"));
  }

  /**
   * Stored as a Boolean. getRealBoolean also accepts strings, where any text other than "true"
   * (ignoring case) reads as false.
   */
  public void setClustered(boolean isClustered) throws JMSException {
    setConfigurationEntity("isClustered", new Boolean(isClustered));
    sendNotification();
  }

  public boolean isClustered() throws JMSException {
      return getRealBoolean(getConfigurationEntity("isClustered"));
  }

  /**
   * Stored as a Byte. The defaulting constructor sets 0, and nothing in this class interprets the
   * value.
   */
  public void setStartupMode(byte startupMode) throws JMSException {
    setConfigurationEntity("startupMode", new Byte(startupMode));
    sendNotification();
  }


  public byte getStartupMode() throws JMSException {
      return getRealByte(getConfigurationEntity("startupMode"));
  }


  /**
   * Creates and registers a queue, then returns its proxy. An existing subconfiguration of that
   * name, after slash conversion, raises DESTINATION_ALREADY_EXISTS before any counter is touched.
   * Internal queues draw a negative ID and are built from the stored template. Other queues draw a
   * non-negative ID from destinationID.
   */
  public synchronized QueueMBean createQueue(String queueName, boolean internal) throws JMSException {
    queueName = convertSlashes(queueName);
    Configuration queues = getDestinationConfiguration("queues", false, false);
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, queues);
    boolean exists = temp.subConfigurationExists(queueName);
    // The temporary wrapper is closed before any branch runs, so the existence check does not hold
    // the queues configuration open while the new queue is built.
    temp.close();
    ObjectName obj = null;
    if (exists) {
      throw new JMSServerException(JMSExceptionEnum.DESTINATION_ALREADY_EXISTS, new Object[]{queueName} );
    } else {
      Queue queue = null;
      int id;
      if (internal) {
        id = getAndIncreaseIntegerEntity("temporaryDestinationID", -1);
        id = createUniqueDestinationID(id);
        // getDestination registers the template's MBean as a side effect, so it is unregistered
        // right after the Queue has been built from it. This keeps the template out of the MBean
        // server.
        QueueMBean templateQueue = (QueueMBean)getDestination("$$$SAPTMPQUEUETEMPLATE$$$");
        queue = new Queue(mbeanServer, configurationFactory, configurationPath + "/queues", queueName, id , templateQueue, this);
        templateQueue.unregister();
      } else  {
        id = getAndIncreaseIntegerEntity("destinationID", 1);
        id = createUniqueDestinationID(id);
        queue = new Queue(mbeanServer, configurationFactory, configurationPath + "/queues", queueName, id, false, this);
      }
      // The returned proxy points at the MBean registered for the new queue, so later calls
      // through it reach that registered object.
      obj = registerMBean(queue);
      QueueMBeanProxy proxy = new QueueMBeanProxy(mbeanServer, obj);
      return proxy;
    }
  }


  /**
   * Mirrors createQueue for topics: the same duplicate check and the same two counters, with the
   * internal branch copying the topic template.
   */
  public synchronized TopicMBean createTopic(String topicName, boolean internal) throws JMSException {
    topicName = convertSlashes(topicName);
    Configuration topics = getDestinationConfiguration("topics", false, false);
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, topics);
    boolean exists = temp.subConfigurationExists(topicName);
    temp.close();
    ObjectName obj = null;
    if (exists) {
      throw new JMSServerException(JMSExceptionEnum.DESTINATION_ALREADY_EXISTS, new Object[]{topicName} );
    } else {
      Topic topic = null;
      int id;
      if (internal) {
        id = getAndIncreaseIntegerEntity("temporaryDestinationID", -1);
        id = createUniqueDestinationID(id);
        TopicMBean templateTopic = (TopicMBean)getDestination("$$$SAPTMPTOPICTEMPLATE$$$");
        topic = new Topic(mbeanServer, configurationFactory, configurationPath + "/topics", topicName, id, templateTopic, this);
        // Unregisters the template again, since getDestination registered it only so it could be
        // read.
        templateTopic.unregister();
      } else {
        id = getAndIncreaseIntegerEntity("destinationID", 1);
        id = createUniqueDestinationID(id);
        topic = new Topic(mbeanServer, configurationFactory, configurationPath + "/topics", topicName, id, false, this);
      }
      obj = registerMBean(topic);
      TopicMBeanProxy proxy = new TopicMBeanProxy(mbeanServer, obj);
      return proxy;
    }
  }


  // combines the instance ID (upper bits) with the sequence number (lower 24 bits), keeping the sign
  private int createUniqueDestinationID(int id) throws JMSException {
    int instanceID = getInstanceID() & 0x7f;
    int sign = (id >= 0) ? 1 : -1;
    int uniqueID = sign * ( (instanceID << 24) | ((sign*id) & 0x00FFFFFF) );
    return uniqueID;
  }


  /**
   * Returns a destination (queue or topic) with the given name.
   * @param name
   * @return a QueueMBeanProxy or a TopicMBeanProxy
   * @throws JMSException if no such destination exists
   */
  public synchronized DestinationMBean getDestination(String name) throws JMSException {
    name = convertSlashes(name);
    ObjectName obj = null;
    Destination destination = null;
    Configuration queues = null;

    ConfigurationObject temp = null;
    String key = null;

    queues = getDestinationConfiguration("queues", false, false);
    temp = new ConfigurationObject(configurationFactory, queues);
    if(temp.subConfigurationExists(name)) {
      try {
        // The MBean key is the full configuration path of the destination, the same key that
        // removeDestination later unregisters through the proxy.
        key = queues.getPath() + "/" + name;
        if (isMBeanRegistered(key)) {
          obj = lookupMBean(key);
        } else {
          destination = new Queue(mbeanServer, configurationFactory, queues.getPath(), name, this);
          obj = registerMBean(destination);
        }
      } catch (Exception ex) {
          // A failure while loading or registering is logged and swallowed, leaving obj null. The
          // search then moves on to topics, and NO_SUCH_DESTINATION is thrown if nothing was
          // resolved there either.
          logException("com.sap.jms.configuration.impl.JMSServerInstance.getDestination()", ex);
      }
    }
    temp.close();
    if (obj != null) {
      return new QueueMBeanProxy(mbeanServer, obj);
    }

    queues = getDestinationConfiguration("topics", false, false);
    temp = new ConfigurationObject(configurationFactory, queues);
    if (temp.subConfigurationExists(name)) {
      try {
        key = queues.getPath() + "/" + name;
        if (isMBeanRegistered(key)) {
          obj = lookupMBean(key);
        } else {
          destination = new Topic(mbeanServer, configurationFactory, queues.getPath(), name, this);
          obj = registerMBean(destination);
        }
      } catch (Exception ex) {
          logException("com.sap.jms.configuration.impl.JMSServerInstance.getDestination()", ex);
      }
    }
    temp.close();
    if (obj != null) {
      return new TopicMBeanProxy(mbeanServer, obj);
    }

    // Reached when neither subconfiguration holds the name, or both lookups failed.
    throw new JMSServerException(JMSExceptionEnum.NO_SUCH_DESTINATION, new Object[]{name} );
  }


  /**
   * Removal of either template name, compared ignoring case, returns without doing anything, so
   * the templates that internal destinations need cannot be deleted through this method.
   */
  public synchronized void removeDestination(String name) throws JMSException {
    name = convertSlashes(name);
    if ("$$$SAPTMPQUEUETEMPLATE$$$".equalsIgnoreCase(name)
            || "$$$SAPTMPTOPICTEMPLATE$$$".equalsIgnoreCase(name) ) {
      return;
    }

    // Throws NO_SUCH_DESTINATION before any write when the name is unknown. This call also
    // registers the MBean if it was not registered yet.
    DestinationMBeanProxy result = (DestinationMBeanProxy)getDestination(name);
    // Type 0 marks a queue; any other type is treated as a topic.
    String configName = (result.getType() == 0) ? "queues" : "topics";
    // The ID is read now, while the MBean is still registered, because the deletion notification
    // needs it after unregisterMBean has run.
    int id = result.getID();
    ConfigurationObject temp = null;
    try {
      // Unlike the read paths, the subconfiguration is opened with the first flag set to true
      // before the delete and commit.
      Configuration queues = getDestinationConfiguration(configName, true, false);
      temp = new ConfigurationObject(configurationFactory, queues);
      temp.deleteSubconfiguration(name);
      commitModifications();
      unregisterMBean(result.getObjectName());
    } catch(Exception ex) {
      // Any failure in the delete, commit or unregister rolls back the modifications and is
      // reported as NO_SUCH_DESTINATION, without the original cause.
      rollbackModifications();
      throw new JMSServerException(JMSExceptionEnum.NO_SUCH_DESTINATION, new Object[]{name} );
    } finally {
      if (temp != null) {
        temp.close();
      }
    }
    //send notification
    synchronized(notificationBroadcaster) {
    notificationBroadcaster.sendNotification(new ConfigurationObjectDeleted(this,
                                                                            result,
                                                                            notificationSequence++,
                                                                            name, 
                                                                            id));
    }
  }


  /**
   * Queue names come first, followed by topic names. With queues {a, b} and topic {t}, the result
   * is {a, b, t} and t lands at index queues.length = 2.
   */
  public String[] getDestinationNames() throws JMSException {
    String[] result, queues, topics;

    queues = getQueueNames();
    topics = getTopicNames();

    result = new String[queues.length + topics.length];
    System.arraycopy(queues, 0, result, 0, queues.length);
    System.arraycopy(topics, 0, result, queues.length, topics.length);

    return result;
  }


  public synchronized String[] getQueueNames() throws JMSException {
    Configuration queues = getDestinationConfiguration("queues", false, false);
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, queues);
    String[] result = temp.listSubconfigurations();
    temp.close();
    // An empty listing returns an empty array right away, so the length-minus-one sizing below
    // never runs on zero.
    if (result.length == 0) {
      return new String[0];
    }
    // The copy is sized one slot smaller than the listing because the template created by the
    // defaulting constructor is expected among the listed names and is skipped in the loop.
    String[] result2 = new String[result.length-1];
    int j = 0;
    for (int i=0; i<result.length; i++) {
      if (!"$$$SAPTMPQUEUETEMPLATE$$$".equalsIgnoreCase(result[i])) {
        result2[j++] = result[i];
      }
    }
    return result2;
  }


  public synchronized String[] getTopicNames() throws JMSException {
    Configuration topics = getDestinationConfiguration("topics", false, false);
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, topics);
    String[] result = temp.listSubconfigurations();
    temp.close();
    if (result.length == 0) {
      return new String[0];
    }
    // Same sizing rule as getQueueNames, with the topic template as the name that is dropped.
    String result2[] = new String[result.length-1];
    int j = 0;
    for (int i=0; i<result.length; i++) {
      if (!"$$$SAPTMPTOPICTEMPLATE$$$".equalsIgnoreCase(result[i])) {
        result2[j++] = result[i];
      }
    }
    return result2;
  }


  /**
   * Maps each queue's ID to its name. Each getDestination call may register a queue MBean, so
   * after this call every listed queue has a registered MBean.
   */
  public synchronized HashMapIntObject getQueueNamesById() throws JMSException {
    HashMapIntObject result = new HashMapIntObject();
    String[] names = getQueueNames();
    DestinationMBean destination;
    int id;
    for (int i=0; i<names.length; i++) {
      destination = getDestination(names[i]);
      id = destination.getID();
      result.put(id, names[i]);
    }
    return result;
  }


  /**
   * Topic counterpart of getQueueNamesById, with the same registration side effect.
   */
  public synchronized HashMapIntObject getTopicNamesById() throws JMSException {
    HashMapIntObject result = new HashMapIntObject();
    String[] names = getTopicNames();
    DestinationMBean destination;
    int id;
    for (int i=0; i<names.length; i++) {
      destination = getDestination(names[i]);
      id = destination.getID();
      result.put(id, names[i]);
    }
    return result;
  }


  /**
   * Concatenates queue IDs and then topic IDs in listing order, matching the order of
   * getDestinationNames.
   */
  public int[] getDestinationIDs() throws JMSException {
    int[] result, queues, topics;

    queues = getQueueIDs();
    topics = getTopicIDs();

    result = new int[queues.length + topics.length];
    System.arraycopy(queues, 0, result, 0, queues.length);
    System.arraycopy(topics, 0, result, queues.length, topics.length);

    return result;
  }


  /**
   * IDs are collected in the order the names were listed. Resolving each name registers its MBean
   * if it was not registered already.
   */
  public synchronized int[] getQueueIDs() throws JMSException {
    int[] result;
    ArrayInt array = new ArrayInt();
    String[] names = getQueueNames();
    DestinationMBean destination;
    int id;
    for (int i=0; i<names.length; i++) {
      destination = getDestination(names[i]);
      id = destination.getID();
      array.add(id);
    }
    result = array.toArray();
    return result;
  }


  public synchronized int[] getTopicIDs() throws JMSException {
    int[] result;
    ArrayInt array = new ArrayInt();
    String[] names = getTopicNames();
    DestinationMBean destination;
    int id;
    for (int i=0; i<names.length; i++) {
      destination = getDestination(names[i]);
      id = destination.getID();
      array.add(id);
    }
    result = array.toArray();
    return result;
  }


  /**
   * Collects the subscriptions of every topic into one growable list, then copies them through a
   * snapshot enumeration into an array of exactly that size. Subscriptions appear grouped by topic
   * in listing order.
   */
  public synchronized DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException {
    ArrayObject array = new ArrayObject();
    String[] names = getTopicNames();
    for (int i=0; i<names.length; i++) {
      TopicMBean topic = (TopicMBean)getDestination(names[i]);
      DurableSubscriptionMBean[] subs = topic.getDurableSubscriptions();
      array.addAll(subs);
    }
    DurableSubscriptionMBean[] result = new DurableSubscriptionMBean[array.size()];
    SnapShotEnumeration enumeration = array.elementsEnumeration();
    int i = 0;
    while (enumeration.hasNext()) {
      result[i] = (DurableSubscriptionMBean)enumeration.next();
      i++;
    }

    return result;
  }


  /**
   * Returns the subscription from the first topic, in listing order, that reports one under that
   * name, or null when no topic has it.
   */
  public DurableSubscriptionMBean getDurableSubscription(String subscriptionName) throws JMSException {
    String[] topicNames = getTopicNames();
    TopicMBeanProxy topicInstance = null;
    DurableSubscriptionMBeanProxy subscriber = null;
    for (int i=0; i<topicNames.length; i++) {
      topicInstance = (TopicMBeanProxy)getDestination(topicNames[i]);
      subscriber = (DurableSubscriptionMBeanProxy)topicInstance.getDurableSubscription(subscriptionName);
      if (subscriber != null) {
        return subscriber;
      }
    }
    return null;
  }


  /**
   * Every topic is tried rather than stopping at the first match, so a subscription name present
   * on several topics is unregistered from each. A topic that raises InvalidDestinationException
   * is logged and skipped. SUBSCRIPTION_NOT_FOUND is thrown only when no topic succeeded.
   */
  public void unregisterDurableSubscription(String subscriptionName) throws JMSException {
    String[] topicNames = getTopicNames();
    TopicMBeanProxy topicInstance = null;
    boolean found = false;
    for (int i=0; i<topicNames.length; i++) {
      topicInstance = (TopicMBeanProxy)getDestination(topicNames[i]);
      try {
        topicInstance.unregisterDurableSubscription(subscriptionName);
        found = true;
      } catch (InvalidDestinationException ide) {                        
          logException("com.sap.jms.configuration.impl.JMSServerInstance.unregisterDurableSubscription()", ide);
      }
    }
    if (!found) {
      throw new JMSServerInvalidDestinationException(JMSExceptionEnum.SUBSCRIPTION_NOT_FOUND,
                                                     new Object[]{subscriptionName});
    }
  }


  /**
   * Looks for the subscription on every topic except the source, comparing names case-sensitively,
   * and returns the first other topic that holds it, or null.
   */
  public String checkTheRestForDurableSubscriber(String sourceTopicName, String subscriptionName) throws JMSException {
    String[] topicNames = getTopicNames();
    TopicMBeanProxy topicInstance = null;
    for (int i=0; i<topicNames.length; i++) {
      if (!topicNames[i].equals(sourceTopicName)) {
        topicInstance = (TopicMBeanProxy)getDestination(topicNames[i]);
        if (topicInstance.getDurableSubscription(subscriptionName) != null) {
          return topicNames[i];
        }
      }
    }
    return null;
  }


  public void setAgentsThreadCount(int agentsThreadCount) throws JMSException {
    // The entity key is "agentThreadCount", which differs from the method name; the getter reads
    // the same key.
    setConfigurationEntity("agentThreadCount", new Integer(agentsThreadCount));
    sendNotification();
  }


  public int getAgentsThreadCount() throws JMSException {
      return getRealInt(getConfigurationEntity("agentThreadCount"));
  }


  /**
   * Stored as a Long. The defaulting constructor sets 60000.
   */
  public void setCleanUpServiceSleepInterval(long cleanUpServiceSleepInterval) throws JMSException {
    setConfigurationEntity("cleanUpServiceSleepInterval", new Long(cleanUpServiceSleepInterval));
    sendNotification();
  }


  public long getCleanUpServiceSleepInterval() throws JMSException {
      return getRealLong(getConfigurationEntity("cleanUpServiceSleepInterval"));
  }


  /**
   * Stored as a Long. The defaulting constructor sets 600000.
   */
  public void setMessageExpirationDelta(long expirationDelta) throws JMSException {
    setConfigurationEntity("messageExpirationDelta", new Long(expirationDelta));
    sendNotification();
  }


  public long getMessageExpirationDelta() throws JMSException {
      return getRealLong(getConfigurationEntity("messageExpirationDelta"));
  }


  /**
   * Stored as an Integer. The defaulting constructor sets 10485760.
   */
  public void setClientMemorySize(int clientMemorySize) throws JMSException {
    setConfigurationEntity("clientMemorySize", new Integer(clientMemorySize));
    sendNotification();
  }


  public int getClientMemorySize() throws JMSException {
      return getRealInt(getConfigurationEntity("clientMemorySize"));
  }


  public void setClientConsumerBuffer(int consumerBufferSize) throws JMSException {
    setConfigurationEntity("clientConsumerBuffer", new Integer(consumerBufferSize));
    sendNotification();
  }

  /**
   * The four master-queue limits below are stored as Integer entities and read back through
   * getRealInt.
   */
  public void setCountLimitInMasterQueue(int countLimit) throws JMSException {
    setConfigurationEntity("countLimitInMasterQueue", new Integer(countLimit));
    sendNotification();
  }

  public int getCountLimitInMasterQueue() throws JMSException {
    return getRealInt(getConfigurationEntity("countLimitInMasterQueue"));
  }

  public void setSizeLimitInMasterQueue(int sizeLimit) throws JMSException {
    setConfigurationEntity("sizeLimitInMasterQueue", new Integer(sizeLimit));
    sendNotification();
  }

  public int getSizeLimitInMasterQueue() throws JMSException {
    return getRealInt(getConfigurationEntity("sizeLimitInMasterQueue"));
  }

  public void setFetchSizeOnStartupInMasterQueue(int fetchSizeOnStartup) throws JMSException {
    setConfigurationEntity("fetchSizeOnStartupInMasterQueue", new Integer(fetchSizeOnStartup));
    sendNotification();
  }

  public int getFetchSizeOnStartupInMasterQueue() throws JMSException {
    return getRealInt(getConfigurationEntity("fetchSizeOnStartupInMasterQueue"));
  }

  public void setMaxFetchSizeInMasterQueue(int maxFetchSize) throws JMSException {
    setConfigurationEntity("maxFetchSizeInMasterQueue", new Integer(maxFetchSize));
    sendNotification();
  }

  public int getMaxFetchSizeInMasterQueue() throws JMSException {
    return getRealInt(getConfigurationEntity("maxFetchSizeInMasterQueue"));
  }

  /**
   * A null or empty path is replaced by the default before storing, so this setter never stores an
   * empty value.
   */
  public void setTransactionStorePath(String transactionStorePath) throws JMSException {
    if (transactionStorePath == null || transactionStorePath.equals("")) {
      transactionStorePath = JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH;
    }

     setConfigurationEntity("transactionStorePath", transactionStorePath);
     sendNotification();
  }

  /**
   * Reads the stored path and returns it when it is non-empty. A read failure counts the same as a
   * missing value. In that case the default is written and applied, then read back, and a warning
   * is logged if the stored value differs from the default. The default is returned either way, so
   * this getter can write to the configuration.
   */
  public String getTransactionStorePath() throws JMSException {
    String value;
    
    try {
      value = getTransactionStorePathFromConfig();
      tracer.debugT(logger, "TransactionStorePath obtained from the config : {0}", new Object[] {value});
    } catch (JMSException e) {
      //value could not be read, the default is set below
      value = null;
    }
    
    if (value != null && !value.equals("")) {
      return value;      
    }
 
    //there is no transactionStorePath value in the config, set the default
    tracer.debugT(logger, "TransactionStorePath is null or empty, will set the default : {0}", new Object[] {JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH});
    setTransactionStorePath(JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH);
    applyChanges();

    // A failure on this second read is not caught and propagates to the caller, unlike the first
    // read.
    String configValue = getTransactionStorePathFromConfig();
    
    tracer.debugT(logger, "Returned result for TransactionStorePath : {0}", new Object[] {configValue});

    if (JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH != null
         && !JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH.equals(configValue)) {
      tracer.warningT(logger, "Path returned from config : {0} is different than the expected" +
              " default value : {1}", new Object[] {configValue, JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH});
    }

    return JMSServerInstanceMBean.DEFAULT_TRANSACTION_STORE_PATH;
   }
  

  /**
   * Raw read without defaulting, used by getTransactionStorePath to tell a missing value from a
   * stored one.
   */
  private String getTransactionStorePathFromConfig() throws JMSException {
    return (String)getConfigurationEntity("transactionStorePath");    
  }


  /**
   * Opens the security info subconfiguration with the flag set to true. Callers finish their
   * changes with commitSecurityInfoConfiguration or rollbackSecurityInfoConfiguration.
   */
  public Configuration getSecurityInfoConfiguration() throws JMSException {
    Configuration config = null;
    config = getSecurityConfiguration("@SecurityInfo@", true );
    return config;
  }

  public void commitSecurityInfoConfiguration() throws JMSException {
    commitSecurityModifications();
  }

  public void rollbackSecurityInfoConfiguration() throws JMSException {
    rollbackSecurityModifications();
  }

  /**
   * Reads the stored flag. The defaulting constructor writes false.
   */
  public boolean isStarted() throws JMSException {
      return getRealBoolean(getConfigurationEntity("isStarted"));
  }

  public void setStarted(boolean isStated) throws JMSException {
    setConfigurationEntity("isStarted", new Boolean(isStated));
    sendNotification();
  }


  /**
   * A duplicate name raises CANNOT_CREATE_CONFIGURATION_OBJECT. Otherwise the factory is built for
   * the given domain and client, registered, and announced with a ConfigurationObjectCreated event
   * before its proxy is returned.
   */
  public synchronized ConnectionFactoryMBean createConnectionFactory(String connectionFactoryName, byte domain, String client) throws JMSException {
    connectionFactoryName = convertSlashes(connectionFactoryName);
    Configuration factories
            = getDestinationConfiguration("conn_factories", false, false);
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, factories);
    boolean exists = temp.subConfigurationExists(connectionFactoryName);
    temp.close();
    ObjectName obj = null;
    if (exists) {
      throw new JMSServerException(JMSExceptionEnum.CANNOT_CREATE_CONFIGURATION_OBJECT, new Object[]{connectionFactoryName} );
    } else {
      ConnectionFactory factory = null;
      factory = new ConnectionFactory(mbeanServer, configurationFactory, configurationPath + "/conn_factories", connectionFactoryName, domain, client);
      obj = registerMBean(factory);
      ConnectionFactoryMBeanProxy proxy = new ConnectionFactoryMBeanProxy(mbeanServer, obj);
      synchronized(notificationBroadcaster) {
        notificationBroadcaster.sendNotification(new ConfigurationObjectCreated(this, proxy, notificationSequence++, "ConnectionFactory created!"));
      }
      return proxy;
    }
  }

  /**
   * After the existence check, the proxy is fetched first so the deletion event can carry it. The
   * MBean is unregistered by path before the subconfiguration is deleted. A failed delete or
   * commit is rolled back and rethrown as CONFIGURATION_PROBLEM, keeping the cause.
   */
  public synchronized void removeConnectionFactory(String connectionFactoryName) throws JMSException {
    connectionFactoryName = convertSlashes(connectionFactoryName);
    Configuration config = getDestinationConfiguration("conn_factories", false, false);
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, config);
    boolean exists = temp.subConfigurationExists(connectionFactoryName);
    temp.close();
    ConnectionFactoryMBeanProxy result = null;
    if (exists) {
      result = (ConnectionFactoryMBeanProxy)getConnectionFactory(connectionFactoryName);
      unregisterMBean(config.getPath() + "/" + connectionFactoryName);
      try {
        config = getDestinationConfiguration("conn_factories", true, false);
        temp = new ConfigurationObject(configurationFactory, config);
        temp.deleteSubconfiguration(connectionFactoryName);
        commitModifications();
      } catch(Exception e) {
        rollbackModifications();
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, new Object[]{"","",""}, e);
      } finally {
        if (temp != null) {
          temp.close();
        }
      }
      synchronized(notificationBroadcaster) {
        notificationBroadcaster.sendNotification(new ConfigurationObjectDeleted(this, result, notificationSequence++, connectionFactoryName));
      }
    } else {
      throw new JMSServerException( JMSExceptionEnum.CONNECTION_FACTORY_NOT_FOUND, new Object[] {connectionFactoryName} );
    }
  }

  /**
   * Same resolve-or-register pattern as getDestination, but for factories only, and errors during
   * loading or registration propagate instead of being logged.
   */
  public synchronized ConnectionFactoryMBean getConnectionFactory(String connectionFactoryName) throws JMSException {
    connectionFactoryName = convertSlashes(connectionFactoryName);
    Configuration factories = getDestinationConfiguration( "conn_factories", false, false );
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, factories);
    boolean exists = temp.subConfigurationExists(connectionFactoryName);
    temp.close();
    ObjectName obj = null;
    if (exists) {
      String key = factories.getPath() +"/"+ connectionFactoryName;
    if (isMBeanRegistered(key)) {
        obj = lookupMBean(key);
      } else {
        ConnectionFactory factory = null;
        factory = new ConnectionFactory(mbeanServer, configurationFactory, factories.getPath(), connectionFactoryName);
        obj = registerMBean(factory);
      }

      return new ConnectionFactoryMBeanProxy(mbeanServer, obj);
    } else {
      throw new JMSServerException(JMSExceptionEnum.CONNECTION_FACTORY_NOT_FOUND, new Object[]{connectionFactoryName} );
    }
  }

  /**
   * Returns the raw listing; unlike the destination listings, no name is filtered out.
   */
  public synchronized String[] getConnectionFactories() throws JMSException {
    Configuration connectionFactories = getDestinationConfiguration( "conn_factories", false, false );
    ConfigurationObject temp = new ConfigurationObject(configurationFactory, connectionFactories);
    String[] factories = temp.listSubconfigurations();
    temp.close();
    return factories;
  }

  /**
   * Draws from the same destinationID counter as ordinary destinations, so subscriber IDs and
   * destination IDs come from one sequence and carry the same instance bits.
   */
  public int getUniqueSubscriberID() throws JMSException {
    int id = getAndIncreaseIntegerEntity("destinationID", 1);
    id = createUniqueDestinationID(id);
    return id;
  }

  private void setDestinationID(int id) throws JMSException {
    setConfigurationEntity("destinationID", new Integer(id));
  }

  private void setTemporaryDestinationID(int id) throws JMSException {
    setConfigurationEntity("temporaryDestinationID", new Integer(id));
  }

  /**
   * Looks up the instance's own MBean by its configuration path. When it is not registered, as
   * during the defaulting constructor, no event is sent. The sequence increment happens under the
   * broadcaster lock.
   */
  protected void sendNotification() throws JMSException {                          
    if (isMBeanRegistered(getConfigurationPath())) {
      JMSServerInstanceMBeanProxy proxy = new JMSServerInstanceMBeanProxy(mbeanServer, lookupMBean(getConfigurationPath()));
      synchronized(notificationBroadcaster) {
        notificationBroadcaster.sendNotification(new ConfigurationObjectChanged(proxy, notificationSequence++, null));
      }
    }
  }

  /**
   * Writes any entity under any key, with no type conversion, so a later typed getter on that key
   * may raise CONFIGURATION_ENTRY_TYPE_MISMATCH.
   */
  public void setProperty(String name, Object property) throws JMSException {
    setConfigurationEntity(name, property);
    sendNotification();
  }


  // auxiliary methods converting configuration values, which may also be stored as strings,
  // to primitive types

  private int getRealInt(Object obj) throws JMSException {
    int result = 0;
    if (obj instanceof Integer) {
      result = ((Integer)obj).intValue();
    } else if (obj instanceof String) {
      try {
        result = Integer.valueOf((String)obj).intValue();
      }
      catch (NumberFormatException nfe) {
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, nfe);
      }
    } else {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"int"});
    }
    return result;
  }

  /**
   * Same rules as getRealInt, for long values.
   */
  private long getRealLong(Object obj) throws JMSException {
    long result = 0L;
    if (obj instanceof Long) {
      result = ((Long)obj).longValue();
    } else if (obj instanceof String) {
      try {
        result = Long.valueOf((String)obj).longValue();
      }
      catch (NumberFormatException nfe) {
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, nfe);
      }
    } else {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"long"});
    }
    return result;
  }

  /**
   * A string outside the byte range, for example "200", fails Byte.valueOf and raises the mismatch
   * error.
   */
  private byte getRealByte(Object obj) throws JMSException {
    byte result = 0;
    if (obj instanceof Byte) {
      result = ((Byte)obj).byteValue();
    } else if (obj instanceof String) {
      try {
        result = Byte.valueOf((String)obj).byteValue();
      }
      catch (NumberFormatException nfe) {
        throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, nfe);
      }
    } else {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"byte"});
    }
    return result;
  }

  /**
   * Strings never fail here, because Boolean.valueOf maps every string other than "true" (ignoring
   * case) to false, so "yes" reads as false.
   */
  private boolean getRealBoolean(Object obj) throws JMSException {
    boolean result = false;
    if (obj instanceof Boolean) {
      result = ((Boolean)obj).booleanValue();
    } else if (obj instanceof String) {
      result = Boolean.valueOf((String)obj).booleanValue();
    } else {
      throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ENTRY_TYPE_MISMATCH, new Object[]{"boolean"});
    }
    return result;
  }


  /**
   * Prints a header with the instance name, then the count and details of each queue and each
   * topic. Resolving each destination may register its MBean. Any exception is logged and ends the
   * output early, so a partial listing is possible.
   */
  protected void toString(PrintfWriter writer, PrintfWriter.Arg args)  {
    try {
      args.add(getInstanceName());
      writer.printfln("------------------------------ %-14s ---------------------------------", args);

      String[] queues = getQueueNames();
      String[] topics = getTopicNames();
      Object obj;
      args.add("Number of queues:");
      args.add(queues.length);
      writer.printfln("%-30s %-d", args);
      for (int i=0; i<queues.length; i++) {
        obj = getDestination(queues[i]);
        if (obj != null) {
          writer.print(obj);
        }
      }
      args.add("Number of topics:");
      args.add(topics.length);
      writer.printfln("%-30s %-d", args);
      for (int i=0; i<topics.length; i++) {
        obj = getDestination(topics[i]);
        if (obj != null) {
          writer.print(obj);
        }
      }
    } catch (Exception e) {
        logException("com.sap.jms.configuration.impl.JMSServerInstance.toString()", e);
    }
  }


}
