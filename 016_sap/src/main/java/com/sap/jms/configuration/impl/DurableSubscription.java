/*
 * Keeps one durable subscription's properties as entries of a configuration node at
 * path/subscriptionName, read and written through the inherited ConfigurationObject accessors. The
 * short constructor only attaches to an existing node. The long one writes every property, marks
 * the subscription inactive and then calls applyChanges. Each setter writes its entry and then
 * tries to send a change notification, which goes out only when an MBean is registered for this
 * node's path. isDifferentSubscription compares the stored filter, noLocal flag and destination
 * with new values.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.jmx.DurableSubscriptionMBeanProxy;

import javax.jms.JMSException;
import javax.management.MBeanServer;

/**
 *
 * This class represents a Durable Subscription instance
 * @see com.sap.jms.configuration.DurableSubscriptionMBean
 */

public class DurableSubscription extends ConfigurationObject implements DurableSubscriptionMBean {
    /**
     * Configuration entry keys; each getter casts to the wrapper type its setter stored (Integer,
     * String, Boolean or Long), so a key must always be written with the same type or the cast
     * throws ClassCastException.
     */
    private static final String PROP_DURABLE_SUB_ID                     = "subscriptionID";
    private static final String PROP_DURABLE_SUB_FILTER                 = "subscriptionFilter";
    private static final String PROP_DURABLE_SUB_NOLOCAL                = "noLocal";
    private static final String PROP_DURABLE_SUB_DESTINATION_NAME       = "destination_name";
    private static final String PROP_DURABLE_SUB_CONSUMER_ID            = "consumerID";
    private static final String PROP_DURABLE_SUB_CONNECTION_ID          = "connectionID";
    private static final String PROP_DURABLE_SUB_IS_ACTIVE              = "isActive";

    /**
     * Attaches to an already stored subscription node without writing anything; the getters return
     * whatever entries that node holds.
     */
    public DurableSubscription(MBeanServer mbeanServer, ConfigurationHandlerFactory factory, String path,
            String subsciptionName)
            throws JMSException {
        super(mbeanServer, factory, path + "/" + subsciptionName);
    }

    public DurableSubscription(MBeanServer mbeanServer, ConfigurationHandlerFactory factory, String path,
            String subsciptionName, int subscriptionID, String messageFilter, boolean isNoLocal,
            String destination_name, long connectionID, long consumerID)
            throws JMSException {
        super(mbeanServer, factory, path + "/" + subsciptionName);

        // Each setter fires sendNotification, which does nothing unless an MBean is already
        // registered for this configuration path.
        this.setSubscriptionID(subscriptionID);
        this.setMessageFilter(messageFilter);
        this.setNoLocal(isNoLocal);
        this.setDestinationName(destination_name);
        this.setConnectionID(connectionID);
        this.setConsumerID(consumerID);
        // A newly created subscription always starts as not active.
        this.setIsActive(false);
        // Runs only after all seven entries are set, so whatever the inherited applyChanges does
        // covers every value written above.
        applyChanges();
    }

    private void setSubscriptionID(int subscriptionID) throws JMSException {
        // Stored boxed as Integer because getSubscriptionID casts the entry back to Integer.
        setConfigurationEntity(PROP_DURABLE_SUB_ID, new Integer(subscriptionID));
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#getSubscriptionID()
     */
    public int getSubscriptionID() throws JMSException {
        return ((Integer) getConfigurationEntity(PROP_DURABLE_SUB_ID)).intValue();
    }

    private void setMessageFilter(String messageFilter) throws JMSException {
        setConfigurationEntity(PROP_DURABLE_SUB_FILTER, messageFilter);
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#getMessageFilter()
     */
    public String getMessageFilter() throws JMSException {
        return (String) getConfigurationEntity(PROP_DURABLE_SUB_FILTER);
    }

    private void setNoLocal(boolean noLocal) throws JMSException {
        setConfigurationEntity(PROP_DURABLE_SUB_NOLOCAL, new Boolean(noLocal));
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#getNoLocal()
     */
    public boolean getNoLocal() throws JMSException {
        return ((Boolean) getConfigurationEntity(PROP_DURABLE_SUB_NOLOCAL)).booleanValue();
    }

    private void setDestinationName(String name) throws JMSException {
        setConfigurationEntity(PROP_DURABLE_SUB_DESTINATION_NAME, name);
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#getDestinationName()
     */
    public String getDestinationName() throws JMSException {
        return (String) getConfigurationEntity(PROP_DURABLE_SUB_DESTINATION_NAME);
    }

    public void setConnectionID(long connectionID) throws JMSException {
        setConfigurationEntity(PROP_DURABLE_SUB_CONNECTION_ID, new Long(connectionID));
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#getConnectionID()
     */
    public long getConnectionID() throws JMSException {
        return ((Long) getConfigurationEntity(PROP_DURABLE_SUB_CONNECTION_ID)).longValue();
    }

    public void setConsumerID(long consumerID) throws JMSException {
        setConfigurationEntity(PROP_DURABLE_SUB_CONSUMER_ID, new Long(consumerID));
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#getConsumerID()
     */
    public long getConsumerID() throws JMSException {
        return ((Long) getConfigurationEntity(PROP_DURABLE_SUB_CONSUMER_ID)).longValue();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#setIsActive()
     */
    public void setIsActive(boolean isActive) throws JMSException {
        setConfigurationEntity(PROP_DURABLE_SUB_IS_ACTIVE, new Boolean(isActive));
        sendNotification();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#isActive()
     */

    public boolean isActive() throws JMSException {
        return ((Boolean) getConfigurationEntity(PROP_DURABLE_SUB_IS_ACTIVE)).booleanValue();
    }

    /**
     * @see com.sap.jms.configuration.DurableSubscriptionMBean#isDifferentSubscription(String, boolean, String)
     */

    public boolean isDifferentSubscription(String message_filter, boolean isNoLocal,
            String destination_name) throws JMSException {

        // Reads the three stored values that define the subscription's identity besides its name.
        String old_msg_filter = (String) getMessageFilter();
        boolean old_isNoLocal = (boolean) getNoLocal();
        String old_dest_name = (String) getDestinationName();

        // Checks stop at the first mismatch; for example, a stored filter "a" against an incoming
        // "b" returns true without reading noLocal or the destination. Only when all three match
        // does the method return false.
        if (!old_msg_filter.equals(message_filter)) {
            return true;
        }

        if (old_isNoLocal != isNoLocal) {
            return true;
        }

        if (!old_dest_name.equals(destination_name)) {
            return true;
        }

        return false;
    }

    /**
     * Notifies listeners that the properties of the subscription are changed
     */
    private void sendNotification() throws JMSException {
        // The MBean looked up for this path becomes the notification source, wrapped in a proxy.
        if (isMBeanRegistered(getConfigurationPath())) {
            DurableSubscriptionMBeanProxy proxy = new DurableSubscriptionMBeanProxy(
                    mbeanServer, lookupMBean(getConfigurationPath()));
            // Holding the broadcaster's monitor makes the sequence increment and the send one step
            // for any other code that synchronizes on the same broadcaster.
            synchronized (notificationBroadcaster) {
                notificationBroadcaster.sendNotification(new ConfigurationObjectChanged(proxy,
                        notificationSequence++, null));
            }
        }
    }

}
