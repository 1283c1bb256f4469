/*
 * Holds the configuration of one JMS queue, adding load-balance, delivery-attempt and
 * delivery-delay entries to the destination defaults from DestinationImpl. Each getter and setter
 * reads or writes one typed config entry. The queue is created with destination type 0. Its change
 * listener reports only deletion or modification of this queue, as TYPE_QUEUE or TYPE_TMP_QUEUE
 * notifications.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.QueueMBean;

import javax.jms.JMSException;

public class QueueImpl extends DestinationImpl implements QueueMBean {

	public static final String PROP_LOADBALANCE = "loadBalanceBehaviour";
	private static final String PROP_DELIVERY_ATTEMPTS_LIMITED = "deliveryAttemptsLimited";
	private static final String PROP_MAX_DELIVERY_ATTEMPTS = "maxDeliveryAttempts";
	private static final String PROP_DELIVERY_DELAY_INTERVAL = "deliveryDelayInterval";
	// default values for jms queues
	private static final byte DEFAULT_LOADBALANCE_BEHAVIOUR = 3;
	private static final boolean DEFAULT_DELIVERY_ATTEMPTS_LIMITED = true;

	/**
	 * Calls super first so DestinationImpl's defaults are in place, then adds four queue defaults:
	 * load balance 3, attempts limited true, at most 5 attempts, and a delay interval of 2000L.
	 */
	protected void initDefaultEntries() {
		super.initDefaultEntries();
		defaultEntries.put(PROP_LOADBALANCE, new Byte(
				DEFAULT_LOADBALANCE_BEHAVIOUR));
		defaultEntries.put(PROP_DELIVERY_ATTEMPTS_LIMITED, new Boolean(
				DEFAULT_DELIVERY_ATTEMPTS_LIMITED));
		defaultEntries.put(PROP_MAX_DELIVERY_ATTEMPTS, new Integer(5));
		defaultEntries.put(PROP_DELIVERY_DELAY_INTERVAL, new Long(2000L));
	}

	protected QueueImpl(Configuration config, String path, String name, int id,
			boolean isTemporary) throws JMSException {
		// Passes (byte) 0 as the destination type, whereas TopicImpl passes (byte) 1.
		super(config, path, name, (byte) 0, id, isTemporary);
	}

	protected QueueImpl(String path) {
		super(path);

	}

	public void setLoadBalanceBehavior(byte loadbalanceBehavior)
			throws JMSException {
		setConfigEntry(PROP_LOADBALANCE, new Byte(loadbalanceBehavior));
	}

	public byte getLoadBalanceBehavior() throws JMSException {
		return getByte(getConfigEntry(PROP_LOADBALANCE));
	}

	public boolean isDeliveryAttemptsLimited() throws JMSException {
		// Reads the entry by a direct cast to Boolean rather than through a getX helper, so the
		// stored value must be a Boolean.
		return ((Boolean) getConfigEntry(PROP_DELIVERY_ATTEMPTS_LIMITED))
				.booleanValue();
	}

	public void setDeliveryAttemptsLimited(boolean limited) throws JMSException {
		setConfigEntry(PROP_DELIVERY_ATTEMPTS_LIMITED, new Boolean(limited));
	}

	public int getMaxDeliveryAttempts() throws JMSException {
		return getInt(getConfigEntry(PROP_MAX_DELIVERY_ATTEMPTS));
	}

	public void setMaxDeliveryAttempts(int maxDeliveryAttempts)
			throws JMSException {
		setConfigEntry(PROP_MAX_DELIVERY_ATTEMPTS, new Integer(
				maxDeliveryAttempts));
	}

	public long getDeliveryDelayInterval() throws JMSException {
		return getLong(getConfigEntry(PROP_DELIVERY_DELAY_INTERVAL));
	}

	public void setDeliveryDelayInterval(long deliveryDelayInterval)
			throws JMSException {
		setConfigEntry(PROP_DELIVERY_DELAY_INTERVAL, new Long(
				deliveryDelayInterval));
	}

	public void configurationChanged(ChangeEvent ce) {
		JMSNotification notification = null;
		// if this config is deleted...
		String destinationName = getConfigName();
		// Whether the queue is temporary is decided from its name alone. The result is computed
		// once and chooses the notification type for both the deleted and the changed case.
		boolean isTemporary = isTemporaryDestination(destinationName);
		if (isConfigurationDeleted(ce)) {
			notification = new ConfigurationObjectDeleted(destinationName,
					isTemporary ? JMSNotification.TYPE_TMP_QUEUE
							: JMSNotification.TYPE_QUEUE);
			sendNotification(notification);
			return;

		}
		// modifications
		if (!isConfigurationModified(ce)) {
			return;
		}

		// if this object is modified
		if (isConfigurationObjectModified(ce)) {
			notification = new ConfigurationObjectChanged(destinationName,
					isTemporary ? JMSNotification.TYPE_TMP_QUEUE
							: JMSNotification.TYPE_QUEUE, this);
			sendNotification(notification);
			return;

		}
		return;
	}

}
