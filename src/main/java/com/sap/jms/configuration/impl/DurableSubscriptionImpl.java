/*
 * Stores a durable subscription as configuration entries: subscription ID, message filter, noLocal
 * flag, destination name, connection ID, consumer ID and an active flag. The full constructor
 * writes all seven between beginTransaction and commitTransaction(config); the path-only
 * constructor writes none. isDifferentSubscription loads the entries, compares a requested filter,
 * noLocal flag and destination with the stored ones and releases them again, and
 * configurationChanged turns delete and modify events into notifications of type TYPE_SUBSCR.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;

import javax.jms.JMSException;

/**
 * Information about Durable Subscriber, specific MessageConsumer sub type.<br><br>
 */
public class DurableSubscriptionImpl extends JMSConfigurationObject implements DurableSubscriptionMBean {

    private static final String DURABLE_SUB_ID = "subscriptionID";
    private static final String DURABLE_SUB_FILTER = "subscriptionFilter";
    private static final String DURABLE_SUB_NOLOCAL = "noLocal";
    private static final String DURABLE_SUB_DESTINATION_NAME = "destination_name";
    private static final String DURABLE_SUB_CONSUMER_ID    = "consumerID";
    private static final String DURABLE_SUB_CONNECTION_ID    = "connectionID";
    private static final String DURABLE_SUB_IS_ACTIVE = "isActive";


    /**
     * No defaults, so the getters rely on entries the full constructor writes, including isActive
     * set to false.
     */
    protected void initDefaultEntries() {
        //no defaults for dyn. entries
    }

    public DurableSubscriptionImpl(Configuration config, String path, int subscriptionID, String messageFilter, boolean isNoLocal,
                            String destination_name, long connectionID, long consumerID) throws JMSException {
        super(path);
        beginTransaction();
        setSubscriptionID(subscriptionID);
        setMessageFilter(messageFilter);
        setNoLocal(isNoLocal);
        setDestinationName(destination_name);
        setConnectionID(connectionID);
        setConsumerID(consumerID);
        // New subscriptions start inactive; setIsActive is public, so the flag can change
        // afterwards.
        setIsActive(false);
        commitTransaction(config);
    }

    public  DurableSubscriptionImpl(String path) {
        super(path);
    }

    /**
     * Retrieves the name of the durable subscriber
     * @return String
     */
    public String getName() {
        // The subscription name is the configuration node's name, not a stored entry, so this
        // getter declares no JMSException.
        return getConfigName();
    }

    private void setSubscriptionID(int subscriptionID) throws JMSException {
        setConfigEntry(DURABLE_SUB_ID, new Integer(subscriptionID));
    }

    public int getSubscriptionID() throws JMSException {
        return getInt(getConfigEntry(DURABLE_SUB_ID));
    }

    private void setMessageFilter(String messageFilter) throws JMSException {
        setConfigEntry(DURABLE_SUB_FILTER,  messageFilter);
    }

    public String getMessageFilter() throws JMSException {
        return (String) getConfigEntry(DURABLE_SUB_FILTER);
    }

    private void setNoLocal(boolean noLocal) throws JMSException {
        setConfigEntry(DURABLE_SUB_NOLOCAL, new Boolean(noLocal));
    }

    public boolean getNoLocal() throws JMSException {
        return (Boolean)getConfigEntry(DURABLE_SUB_NOLOCAL);
    }

    private void setDestinationName(String name) throws JMSException {
        setConfigEntry(DURABLE_SUB_DESTINATION_NAME, name);
    }

    public String getDestinationName() throws JMSException {
        return (String) getConfigEntry(DURABLE_SUB_DESTINATION_NAME);
    }

    public void setConnectionID(long connectionID) throws JMSException {
        setConfigEntry(DURABLE_SUB_CONNECTION_ID, new Long(connectionID));
    }

    public long getConnectionID() throws JMSException {
        // Connection and consumer IDs are stored as Long and read back through getLong.
        return getLong(getConfigEntry(DURABLE_SUB_CONNECTION_ID));
    }

    public void setConsumerID(long consumerID) throws JMSException {
        setConfigEntry(DURABLE_SUB_CONSUMER_ID, new Long(consumerID));
    }

    public long getConsumerID() throws JMSException {
        return getLong(getConfigEntry(DURABLE_SUB_CONSUMER_ID));
    }

    public void setIsActive(boolean isActive) throws JMSException {
        setConfigEntry(DURABLE_SUB_IS_ACTIVE, new Boolean(isActive));
    }

    public boolean isActive() throws JMSException {
        return (Boolean)getConfigEntry(DURABLE_SUB_IS_ACTIVE);
    }

    /**
     * Reads the active flag straight from a given handler and configuration through cfgManager,
     * without an instance of this class; a missing entry becomes a JMSServerException with
     * CONFIGURATION_PROBLEM.
     */
    protected static boolean isActive(ConfigurationHandler handler, Configuration config) throws JMSException {
        try {
            return (Boolean) cfgManager.readConfigEntry(handler, config, DURABLE_SUB_IS_ACTIVE);
        } catch(NameNotFoundException ne) {
            throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_PROBLEM, ne);
        }
    }

    public boolean isDifferentSubscription(String message_filter, boolean isNoLocal, String destination_name) throws JMSException {
        // Entries are loaded before the three getters run and released in the finally block, so
        // the release happens on the early return and on any exception.
        loadEntries();
        try {
            String old_msg_filter = getMessageFilter();
            boolean old_isNoLocal = getNoLocal();
            String old_dest_name = getDestinationName();
            // Returns false only if filter, noLocal and destination all match the stored values.
            // For example, the same filter and noLocal but destination B instead of A gives true;
            // a null argument never equals a stored string.
            if(old_msg_filter.equals(message_filter) && (old_isNoLocal == isNoLocal)
                    && (old_dest_name.equals(destination_name))) {
                return false;
            }
        } finally {
            releaseEntries();
        }
        return true;
    }

    public void configurationChanged(ChangeEvent ce) {
        JMSNotification notification = null;
        // Deletion sends ConfigurationObjectDeleted with TYPE_SUBSCR; otherwise only a
        // modification that isConfigurationObjectModified accepts sends ConfigurationObjectChanged
        // carrying this object.
        if (isConfigurationDeleted(ce)) {
            notification = new ConfigurationObjectDeleted(getConfigName(), JMSNotification.TYPE_SUBSCR);
            sendNotification(notification);
        } else if (!isConfigurationModified(ce)) {
            return;
        } else if (isConfigurationObjectModified(ce)) {
            notification = new ConfigurationObjectChanged(getConfigName(), JMSNotification.TYPE_SUBSCR, this);
            sendNotification(notification);
        }
    }
}
