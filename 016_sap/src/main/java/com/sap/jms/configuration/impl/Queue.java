package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.jmx.QueueMBeanProxy;

import javax.jms.JMSException;
import javax.management.MBeanServer;

/**
 *
 * This class represents a Queue instance
 * </br>Used to configure a queue instance
 * @see com.sap.jms.configuration.QueueMBean
 */
public class Queue extends Destination implements QueueMBean
{
    private static final String PROP_PRINCIPALS_BROWSE    = "principalsBrowseQueue";
    public static final String PROP_LOADBALANCE           = "loadBalanceBehaviour";

    // ability to attempt a limited number of deliveries.
    private static final String PROP_DELIVERY_ATTEMPTS_LIMITED = "deliveryAttemptsLimited";
    private static final String PROP_MAX_DELIVERY_ATTEMPTS     = "maxDeliveryAttempts";

    /*
     * Default values for the cluster message distribution
     */
    private static final byte  DEFAULT_LOADBALANCE_BEHAVIOUR   = 3;

    // ability to attempt a limited number of deliveries.
    private static final boolean DEFAULT_DELIVERY_ATTEMPTS_LIMITED = true;
    private static final int DEFAULT_MAX_DELIVERY_ATTEMPTS = 5;

    /**
     * Constructs a queue instance as the JMSServerInstance calls it in open/reopen configuration
     */
    public Queue(MBeanServer mbeanServer, ConfigurationHandlerFactory factory, String path, String destinationName,
    JMSServerInstance instance) throws JMSException {
        // Only opens the stored queue; no defaults are written, so queues stored without the
        // delivery-attempt entries fall back to the getters' defaults.
        super(mbeanServer, factory, path, destinationName);
        jmsServerInstance = instance;
    }

    /**
     * Constructs and creates a new queue instance
     */
    public Queue(MBeanServer mbeanServer, ConfigurationHandlerFactory factory, String path, String destinationName,
    int destinationID, boolean isTemporary,
    JMSServerInstance instance)
    throws JMSException {
        // Both creating constructors pass (byte) 0 as the destination type to Destination.
        super(mbeanServer, factory, path, destinationName, destinationID, (byte) 0, isTemporary);

        jmsServerInstance = instance;

        //set default values for cluster message distribution stuff
        this.setLoadBalanceBehavior(DEFAULT_LOADBALANCE_BEHAVIOUR);
        //set default values for authorization stuff
        this.setAuthorizationBrowseQueue(new AuthorizationInfoImpl("BrowseQueue"));

        //set the delivery attempt default values.
        this.setDeliveryAttemptsLimited(DEFAULT_DELIVERY_ATTEMPTS_LIMITED);
        this.setMaxDeliveryAttempts(DEFAULT_MAX_DELIVERY_ATTEMPTS);
    }

    /**
     * Constructs and creates a new queue instance from a queue template
     */
    public Queue(MBeanServer mbeanServer, ConfigurationHandlerFactory factory, String path, String destinationName,
    int destinationID, QueueMBean template, JMSServerInstance instance)
    throws JMSException {
        super(mbeanServer, factory, path, destinationName, destinationID, (byte) 0, template);

        jmsServerInstance = instance;

        // The template must be a QueueMBeanProxy, or a ClassCastException follows; only its
        // load-balance behaviour is copied, while authorization and delivery limits get defaults.
        QueueMBeanProxy proxy = (QueueMBeanProxy) template;
        this.setLoadBalanceBehavior(proxy.getLoadBalanceBehavior());
        //set default values for authorization stuff
        this.setAuthorizationBrowseQueue(new AuthorizationInfoImpl("BrowseQueue"));

        //set the delivery attempt default values.
        this.setDeliveryAttemptsLimited(DEFAULT_DELIVERY_ATTEMPTS_LIMITED);
        this.setMaxDeliveryAttempts(DEFAULT_MAX_DELIVERY_ATTEMPTS);

    }

    /**
     * Sets the load balance behaviour
     *
     * @param  loadbalanceBehavior
     * @see com.sap.jms.configuration.QueueMBean#setLoadBalanceBehavior(byte)
     */
    public void setLoadBalanceBehavior(byte loadbalanceBehavior) throws JMSException {
        setConfigurationEntity(PROP_LOADBALANCE, new Byte(loadbalanceBehavior));
    }

    /**
     * Gets the load balance behaviour
     *
     * @see com.sap.jms.configuration.QueueMBean#getLoadBalanceBehavior()
     */
    public byte getLoadBalanceBehavior() throws JMSException {
        return ((Byte) getConfigurationEntity(PROP_LOADBALANCE)).byteValue();
    }

    /**
     *
     * @see com.sap.jms.configuration.QueueMBean#setAuthorizationBrowseQueue(AuthorizationInfoImpl)
     */
    public void setAuthorizationBrowseQueue(AuthorizationInfoImpl principals) throws JMSException {
        // Principal lists longer than one entity can hold go to a file, and the entity then stores
        // the marker "file" in place of the data.
        String data = principals.toString();
        if (isGreaterThanEntity(data)) {
            setFile(PROP_PRINCIPALS_BROWSE, data.getBytes());
            setConfigurationEntity(PROP_PRINCIPALS_BROWSE, "file");
        } else {
            setConfigurationEntity(PROP_PRINCIPALS_BROWSE, data);
        }
    }



    /**
     * Checks if the number of delivery attempts for a message is limited
     */
    public boolean isDeliveryAttemptsLimited() throws JMSException {
        boolean limited;
        try
        {
            // Entries missing from configurations stored without delivery limits fall back to
            // limited delivery, matching DEFAULT_DELIVERY_ATTEMPTS_LIMITED.
            limited = ((Boolean) getConfigurationEntity(PROP_DELIVERY_ATTEMPTS_LIMITED)).booleanValue();
        }
        catch (JMSException e)
        {
            // The entry is missing, so limited delivery attempts
            // is default.
            limited = true;
        }
        return limited;
    }

    /**
     * Sets if the number of delivery attempts for a message is limited
     * @param limited if True, set the number of delivery attempts for a message; False, set unlimited
     * @throws JMSException if failed
     */
    public void setDeliveryAttemptsLimited(boolean limited) throws JMSException{
        setConfigurationEntity(PROP_DELIVERY_ATTEMPTS_LIMITED, new Boolean(limited));
    }

    /**
     * Gets the limitation of delivery attempts for a message from the configuration
     */
    public int getMaxDeliveryAttempts() throws JMSException {
        int limit;
        try
        {
            // A missing entry falls back to DEFAULT_MAX_DELIVERY_ATTEMPTS, 5.
            limit = ((Integer) getConfigurationEntity(PROP_MAX_DELIVERY_ATTEMPTS)).intValue();
        }
        catch (JMSException e)
        {
            // The entry is missing, so the default maximum
            // is used.
            limit = DEFAULT_MAX_DELIVERY_ATTEMPTS;
        }

        return limit;
    }

    /**
     * Sets maximum number of delivery attempts for a message.
     * @param maxDeliveryAttempts number of delivery attempts for a message
     * @throws JMSException if failed
     */
    public void setMaxDeliveryAttempts(int maxDeliveryAttempts) throws JMSException {
        setConfigurationEntity(PROP_MAX_DELIVERY_ATTEMPTS, new Integer(maxDeliveryAttempts));
    }

    /**
     * Sends a  ConfigurationObjectChanged notifications for a queue instance
     */
    protected void sendNotification() throws JMSException {
        // Only sends a notification when the queue's MBean is registered; sending itself goes
        // through the Destination helper.
        if (isMBeanRegistered(getConfigurationPath())) {
            QueueMBeanProxy proxy = new QueueMBeanProxy(
            mbeanServer, lookupMBean(getConfigurationPath()));
            sendNotification(proxy);
        }
    }
}
