package com.sap.jms.configuration;

import com.sap.engine.lib.util.HashMapIntObject;

import javax.jms.JMSException;

/**
 * This is a jms server instance Managed Bean. Every instance of JMS Server has its own configuration.
 * So with this MBean it is easy to access and change the configuration of the JmsServer.<br>
 * <br>
 * Main things that you can do are: <br>
 *  - Getting the name of the server<br>
 *  - Starting and stopping the server<br>
 *  - Getting and setting the start-up mode of the server<br>
 *  - Getting the destinations of the server<br>
 *  - Creating connection factories<br>
 * <br>
 */
public interface JMSServerInstanceMBean extends JMSConfigurable {
    /**
     * Checks whether the server instance is started.
     *
     * @return true if the instance is started. Otherwise false
     * @throws JMSException
     */
    public boolean isStarted() throws JMSException;

    /**
     * Starts or stops the server instance, depending of the value of isStart. If this attribute is true, the server will be
     * started, otherwise - stopped.
     *
     * @param isStart - true if the server instance needs to be started. false if the server instance needs to be stopped.
     * @throws JMSException
     * @see #setStartupMode(byte)
     */
    public void setStarted(boolean isStart) throws JMSException;

    /**
     * Gets the startup mode of the server.
     *
     * @return the startup mode
     */
    public byte getStartupMode() throws JMSException;

    /**
     * Sets the startup mode of the server.
     *
     * @param mode the startup mode
     */
    public void setStartupMode(byte mode) throws JMSException;

    /**
     * Get the name of the server.
     *
     * @return The name of the server.
     */
    public String getInstanceName() throws JMSException;

    /**
     * Gets the unique identification number, that is used on the cluster.
     *
     * @return The server id.
     */
    public byte getInstanceID() throws JMSException;

    /**
     * Returns destination with a destination name.
     *
     * @param name is the destination name
     * @return the destination mbean
     */
    public DestinationMBean getDestination(String name) throws JMSException;

    /**
     * Returns the queue with the given name.
     *
     * @param name is the name of the queue.
     * @return the queue mbean
     */
    public QueueMBean getQueue(String name) throws JMSException;

    /**
     * Returns the topic with the given name.
     *
     * @param name is the name of the topic.
     * @return the topic mbean
     */
    public TopicMBean getTopic(String name) throws JMSException;

    /**
     * Gets all existing destinations of the server.
     *
     * @return
     * @throws JMSException
     */
    public String[] getDestinationNames() throws JMSException;

    /**
     * Gets all existing queues of the server.
     *
     * @return
     * @throws JMSException
     */
    public String[] getQueueNames() throws JMSException;

    /**
     * Gets all existing topics of the server.
     *
     * @return
     * @throws JMSException
     */
    public String[] getTopicNames() throws JMSException;

    /**
     * Gets the IDs maped to names of the queues of this server instance
     *
     * @return HashMapIntObject
     * @throws JMSException
     */
    public HashMapIntObject getQueuesIDName() throws JMSException;

    /**
     * Gets the IDs maped to names of the topics of this server instance
     * @return HashMapIntObject
     * @throws JMSException
     */
    public HashMapIntObject getTopicsIDName() throws JMSException;

    /**
     * Returns the IDs of all queues of this instance; unlike the other listing methods it has no
     * documentation, and each ID is a key of the map from getQueuesIDName.
     */
    public int[] getQueueIDs() throws JMSException;
    /**
     * Gets all Ids of the topics
     * @return int[]
     * @throws JMSException
     */
    public int[] getTopicIDs() throws JMSException;

    /**
     * Removes the destination with the given name.
     * @param name the name of the destination to be removed
     * @throws JMSException
     */
    public void removeDestination(String name) throws JMSException;

    /**
     * Removes the destination with the given name.
     * @param name the name of the destination to be removed
     * @param force If this value is true, the destination could be deleted even if it is in-use.
     * @throws JMSException
     */
    public void removeDestination(String name, boolean force) throws JMSException;

    /**
     * Creates a queue MBean under this instance. The isTemporary flag is stored with the
     * destination and read back through isTemporary.
     */
    public QueueMBean createQueue(String queueName, boolean isTemporary) throws JMSException;

    /**
     * Creates a topic MBean under this instance. The isTemporary flag is kept in the same way as
     * for queues.
     */
    public TopicMBean createTopic(String topicName, boolean isTemporary) throws JMSException;

    /**
     * Gets the list of all the durable subscriptions created for this JMSServer.
     * @return Array with the durable subscriptions mbeans.
     */
    public DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException;

    /**
     * Gets the durable subscription with the given name and contained in this JmsServer.
     * @param durableSubscriptionName
     * @return the Durable Subscription MBean
     */
    public DurableSubscriptionMBean getDurableSubscription(String durableSubscriptionName) throws JMSException;

    /**
     * Unregister the durable subscriotion.
     * @param durableSubscriptionName String
     * @throws JMSException
     */
    public void unregisterDurableSubscription(String durableSubscriptionName) throws JMSException;

    /**
     * This method sets the size of the agents's fixed thread pool. <br>
     * @param count is the new size of the thread pool.
     * @throws JMSException
     * */
    public void setAgentsThreadCount(int count) throws JMSException;

    /**
     * Get the number of threads in the agents thread pool.
     * @return int the count
     * */
    public int getAgentsThreadCount() throws JMSException;

    /**
     * Sets the interval, in milliseconds, there the Janitor Service is waking up regularly to pick up all messages that have set expiration date.
     * @param milliseconds long the value
     * @throws JMSException
     */
    public void setCleanUpServiceSleepInterval(long milliseconds) throws JMSException;

    /**
     * Gets the interval, in milliseconds, there the Janitor Service is waking up regularly to pick up all messages that have set expiration date.
     * @return long
     * @throws JMSException
     */
    public long getCleanUpServiceSleepInterval() throws JMSException;

    /**
     *
     * @param milliseconds long
     * @throws JMSException
     * @see #getMessageExpirationDelta()
     */
    public void setMessageExpirationDelta(long milliseconds) throws JMSException;

    /**
     * @return long
     * @throws JMSException
     * @see #setMessageExpirationDelta(long)
     */
    public long getMessageExpirationDelta() throws JMSException;

    /**
     * Use this method to set the memory size of a jms client
     * @param value int the size
     * @throws JMSException
     */
    public void setClientMemorySize(int value) throws JMSException;

    /**
     * Use this method to get the memory size of a jms client
     * @return int
     * @throws JMSException
     */
    public int getClientMemorySize() throws JMSException;

    /**
     * Use this method to set the memory size of a consumer buffer
     * @param buffer int the size
     * @throws JMSException
     */
    public void setClientConsumerBuffer(int buffer) throws JMSException;

    /**
     * Set the number of messages currently in master queue that can be loaded in memory for
     * a queue.
     * @param count int the count
     * @throws JMSException
     */
    public void setCountLimitInMasterQueue(int count) throws JMSException;

    /**
     * Get the number of messages currently in master queue that can be loaded in memory for
     * a queue.
     * @return int the count
     * @throws JMSException
     */
    public int getCountLimitInMasterQueue() throws JMSException;

    /**
     * Set the size limit of messages currently in master queue that can be loaded in memory for
     * a queue.
     * @param size int the size
     * @throws JMSException
     */
    public void setSizeLimitInMasterQueue(int size) throws JMSException;

    /**
     * Get the size limit of messages currently in master queue that can be loaded in memory for
     * a queue.
     * @return int the size
     * @throws JMSException
     */
    public int getSizeLimitInMasterQueue() throws JMSException;

    /**
     * Set the initial number of messages that can be loaded in memory for a queue
     * for the first Fetch.
     * @param size int the size
     * @throws JMSException
     */
    public void setFetchSizeOnStartupInMasterQueue(int size) throws JMSException;

    /**
     * Get the initial number of messages that can be loaded in memory for a queue
     * for the first Fetch.
     * @return int the size
     * @throws JMSException
     */
    public int getFetchSizeOnStartupInMasterQueue() throws JMSException;

    /**
     * Set the max number of messages that can be loaded in memory for a queue.
     * @param size int the size
     * @throws JMSException
     */
    public void setMaxFetchSizeInMasterQueue(int size) throws JMSException;

    /**
     * Get the max number of messages that can be loaded in memory for a queue.
     * @return int the size
     * @throws JMSException
     */
    public int getMaxFetchSizeInMasterQueue() throws JMSException;

    /**
     * The path where the transaction store of this instance is kept. Getter and setter go through
     * the same configuration.
     */
    public void setTransactionStorePath(String transactionStorePath) throws JMSException;
    public String getTransactionStorePath() throws JMSException;

    /**
     * Gets and sets the instrumentation mode as a plain int. The valid values are not fixed by
     * this interface.
     */
    public void setInstrumentationMode(int mode) throws JMSException;
    public int getInstrumentationMode() throws JMSException;

    /**
     * Use this method to set the transportation mode.
     *
     * @throws JMSException     */
    public void setTransportationMode(int transportationMode) throws JMSException;

    /**
     * Use this method to get the transportation mode.
     *
     * @throws JMSException     */
    public int getTransportationMode() throws JMSException;

    /**
     * Creates a connection factory bound under lookUpName. factoryType is one of the byte codes
     * defined in ConnectionFactoryImpl, 1 to 5.
     */
    public ConnectionFactoryMBean createConnectionFactory(String lookUpName, byte factoryType, String userName) throws JMSException;

    /**
     * Same as the overload above, with isEnable also stored as the require-authentication flag of
     * the factory.
     */
    public ConnectionFactoryMBean createConnectionFactory(String lookUpName, byte factoryType, String userName, boolean isEnable) throws JMSException;

    /**
     * Remove a connection factory.
     *
     * @param factoryName the name of the factory to remove
     * @throws JMSException
     */
    public void removeConnectionFactory(String factoryName) throws JMSException;

    /**
     * Returns the connection factory MBean registered under factoryName.
     */
    public ConnectionFactoryMBean getConnectionFactory(String factoryName) throws JMSException;

    /**
     * Returns the names of all connection factories of this instance.
     */
    public String[] getConnectionFactories() throws JMSException;

    /**
     * Sets an arbitrary property by key. The accepted value types depend on the key.
     */
    public void setProperty(String key, Object value) throws JMSException;

    /**
     * Returns an int subscriber ID that is unique within this instance.
     */
    public int getUniqueSubscriberID() throws JMSException;

}
