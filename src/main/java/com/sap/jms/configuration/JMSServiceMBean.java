package com.sap.jms.configuration;

import com.sap.engine.lib.util.HashMapIntObject;

import javax.jms.JMSException;

/**
 * Use this mbean to manage the JMS server instances of the cluster.
 */
public interface JMSServiceMBean extends JMSConfigurable {

    /** This property holds the lock owner data */
    public static final String PROP_LOCK_OWNER          =  "lockOwner";
    /**
     * Key of the entry that holds the cluster id of the current lock owner. It is read and written
     * by getLockOwnerClusterId and setLockOwnerClusterId.
     */
    public static final String PROP_LOCK_OWNER_ID       =  "lockOwnerClusterId";
    /**
     * Key of the entry that holds the last lease time of the lock owner.
     */
    public static final String PROP_LOCK_LAST_LEASE     =  "lockLastLease";

    /**
     * Creates JmsServer instance within the management repository. Depending on the value of
     * isDefault parameter this method will create a default server or a custom server.
     * All instances are identified by name.
     *
     * @param instanceName is this instance name
     * @param isDefault determines is the default server to be created
     * @param persistenceDirectory
     * @param leaseTimeout the lease timeout
     * @return
     * @throws JMSException
     */
    public JMSServerInstanceMBean createServerInstance(String instanceName, boolean isDefault,
                                                String persistenceDirectory, long leaseTimeout) throws JMSException;

    /**
     * Removes JmsServer instance identified by a name.
     * @param instanceName is the instance name
     * @throws JMSException
     */
    public void removeServerInstance(String instanceName) throws JMSException;

    /**
     * Returns JmsServerInstanceMBean identified by instance name.
     * If a default server has to be returned, the getDefaultServerInstance method should be used.
     *
     * @param instanceName is the instance name
     * @return JmsServerInstance identified by instance name.
     * @throws JMSException
     */
    public JMSServerInstanceMBean getServerInstance(String instanceName) throws JMSException;

    /**
     * Returns all of this cluster JMS server instances.
     * @return JmsServerInstances.
     * @throws JMSException
     */
    public JMSServerInstanceMBean[] getServerInstances() throws JMSException;

    /**
     * Returns this cluster's JMS default server instance.
     * @return JmsServerInstance.
     * @throws JMSException
     */
    public JMSServerInstanceMBean getDefaultServerInstance() throws JMSException;

    /**
     * Returns the names of all instances.
     * @return
     * @throws JMSException
     */
    public String[] getServerInstanceNames() throws JMSException;

    /**
     * Get lock owner service cluster id.
     *
     * @return master lock cluster id
     * @throws JMSException
     */
    public int getLockOwnerClusterId() throws JMSException;

    /**
     * Set new owner cluster id. This method overwrites the old data.
     *
     * @param clusterId of the new master
     * @throws JMSException
     */
    public void setLockOwnerClusterId(int clusterId) throws JMSException;

    /**
     * Gets the queue names for all server instances mapped to their ids
     *
     * @return HashMapIntObject
     * @throws JMSException
     */
    public HashMapIntObject getQueueNamesById() throws JMSException ;

    /**
     * Gets the ServerInstanceNames mapped to ids
     * @return HashMapIntObject
     * @throws JMSException
     */
    public HashMapIntObject getInstanceNamesByQueueId() throws JMSException;

    /**
     * Gets the topic names for all server instances mapped to their ids
     *
     * @return HashMapIntObject
     * @throws JMSException
     */
    public HashMapIntObject getTopicNamesById() throws JMSException ;

    /**
     * Gets the ServerInstanceNames mapped to ids
     * @return HashMapIntObject
     * @throws JMSException
     */
    public HashMapIntObject getInstanceNamesByTopicId() throws JMSException;

    /**
     * Redeclared here so the textual form is part of the MBean contract.
     */
    public String toString();
}
