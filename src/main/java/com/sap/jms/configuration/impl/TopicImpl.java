/*
 * Holds the configuration of one JMS topic and its durable subscriptions, each stored as a
 * subconfiguration under the topic's path. registerDurableSubscription checks the per-topic
 * subscription limit and gets a subscriber id from the owning server instance. It then replaces an
 * inactive subscription of the same name and commits everything under one handler. The change
 * listener reports the topic's deletion or modification, plus added or removed subscriptions, as
 * notifications.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;

import javax.jms.JMSException;

public class TopicImpl extends DestinationImpl implements TopicMBean {

	private static final String PROP_MAX_DURABLE_SUBSCR = "maxDurableSubscribers";

	/**
	 * The default limit is 1024 subscriptions. createDurableSubscriberID enforces the limit
	 * against the current number of subconfigurations.
	 */
	private static final int DEFAULT_MAX_DURABLE_SUBSCR = 1024;

	protected void initDefaultEntries() {
		super.initDefaultEntries();
		defaultEntries.put(PROP_MAX_DURABLE_SUBSCR, new Integer(
				DEFAULT_MAX_DURABLE_SUBSCR));
	}

	protected TopicImpl(Configuration config, String path, String name, int id,
			boolean isTemporary) throws JMSException {
		// Passes (byte) 1 as the destination type, where QueueImpl passes (byte) 0.
		super(config, path, name, (byte) 1, id, isTemporary);
	}

	protected TopicImpl(String path) {
		super(path);
	}

	public void setMaxDurableSubscribers(int subscribers) throws JMSException {
		setConfigEntry(PROP_MAX_DURABLE_SUBSCR, new Integer(subscribers));
	}

	public int getMaxDurableSubscribers() throws JMSException {
		return getInt(getConfigEntry(PROP_MAX_DURABLE_SUBSCR));
	}

	/**
	 * Builds one DurableSubscriptionImpl per subconfiguration name, with the path getConfigPath()
	 * + '/' + name. Stored names are used as they are, without convertSlashes.
	 */
	public DurableSubscriptionMBean[] getDurableSubscriptions()
			throws JMSException {
		DurableSubscriptionMBean[] result = null;
		String[] subscribers = getSubConfigurationNames();
		result = new DurableSubscriptionMBean[subscribers.length];
		for (int i = 0; i < subscribers.length; i++)
			result[i] = new DurableSubscriptionImpl(new StringBuffer().append(
					getConfigPath()).append('/').append(subscribers[i])
					.toString());
		return result;
	}

	public String[] getDurableSubscriptionsNames() throws JMSException {
		return getSubConfigurationNames();
	}

	public DurableSubscriptionMBean getDurableSubscription(
			String subscriptionName) throws JMSException {
		String subscrPath = new StringBuffer().append(configPath).append('/')
				.append(convertSlashes(subscriptionName)).toString();
		// Returns null when no subscription exists under the converted name.
		if (!cfgManager.configurationExists(subscrPath)) {
			return null;
		}
		return new DurableSubscriptionImpl(subscrPath);
	}

	/**
	 * A subscription whose name exists and is active is rejected with
	 * DURABLESUBSCRIPTION_ALREADY_ACTIVE. An inactive one is deleted and recreated within the same
	 * handler, so the single commit applies both the delete and the create.
	 */
	public DurableSubscriptionMBean registerDurableSubscription(String name,
			String messageFilter, boolean isNoLocal, String destinationName,
			long connectionID, long consumerID) throws JMSException {
		String realName = convertSlashes(name);
		String path = configPath;
		// The id is allocated before the handler is opened, so a limit error is thrown while no
		// configuration is yet open.
		int sunscriptionID = createDurableSubscriberID();
		ConfigurationHandler handler = cfgManager.getConfigHandler();

		try {
			Configuration subCfg = null;
			Configuration subscrCfg = cfgManager.openConfiguration(handler, path, 1);
			DurableSubscriptionImpl durableSubscription;
			// an inactive subscription with the same name is replaced
			if (cfgManager.subConfigurationExists(subscrCfg, realName)) {

				subCfg = cfgManager.getSubConfiguration(handler, subscrCfg, realName);
				if (DurableSubscriptionImpl.isActive(handler, subCfg)) {

					throw new JMSServerException(
							JMSExceptionEnum.DURABLESUBSCRIPTION_ALREADY_ACTIVE,
							new Object[] { name });
				} else {
					// The existing subconfiguration is closed before its parent deletes it.
					cfgManager.closeConfiguration(subCfg);
					cfgManager.deleteSubConfiguration(subscrCfg, realName);
				}
			}
			subCfg = cfgManager.createSubConfiguration(subscrCfg, realName);
			durableSubscription = new DurableSubscriptionImpl(subCfg,
					new StringBuffer().append(path).append("/").append(
							realName).toString(), sunscriptionID,
					messageFilter, isNoLocal, destinationName,
					connectionID, consumerID);
			cfgManager.commit(handler);
			return durableSubscription;
		} catch (NameNotFoundException e) {
			// A missing topic path is reported as CONFIGURATION_DOES_NOT_EXIST with that path as
			// the argument.
			throw new JMSServerException(
					JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST,
					new Object[] { path });
		} catch (NameAlreadyExistsException e) {
			// A name clash during creation is reported as DURABLESUBSCRIPTION_ALREADY_EXISTS with
			// the caller's original, unconverted name.
			throw new JMSServerException(
					JMSExceptionEnum.DURABLESUBSCRIPTION_ALREADY_EXISTS,
					new Object[] { name });
		} finally {
			cfgManager.closeAllConfigurations(handler);
		}
	}

	/**
	 * Deletes by path without a handler of its own. A missing subscription is ignored, so calling
	 * this twice for the same name does not throw.
	 */
	public void unregisterDurableSubscription(String subscriptionName)
			throws JMSException {
		String subscrPath = new StringBuffer().append(configPath).append("/")
				.append(convertSlashes(subscriptionName)).toString();
		try {
			cfgManager.deleteConfiguration(subscrPath);
		} catch (NameNotFoundException e) {
			// already removed
		}
	}

	/**
	 * Throws once the count reaches the maximum. With the default of 1024, for example, 1023
	 * existing subscriptions still pass and 1024 throw. The id itself comes from the server
	 * instance that owns this topic.
	 */
	private int createDurableSubscriberID() throws JMSException {
		String[] instance_names = getSubConfigurationNames();
		int MAX_VALUE = this.getMaxDurableSubscribers();

		if ((instance_names != null)
				&& (instance_names.length >= MAX_VALUE))
			throw new JMSException(
					"Maximum number of subscriptions exceeded : " + MAX_VALUE);

		JMSServerInstanceMBean parent = null;
		String parentPath = getParentPath();
		// The instance path is configPath truncated at the index of the last '/' in
		// getParentPath().
		parent = new JMSServerInstanceImpl(configPath.substring(0,
				parentPath.lastIndexOf("/")));
		return parent.getUniqueSubscriberID();
	}

	/**
	 * Handles the same deleted and changed cases as QueueImpl, using the topic types. It then also
	 * reports subscriptions added or removed below configPath.
	 */
	public void configurationChanged(ChangeEvent ce) {
		JMSNotification notification = null;
		String destinationName = getConfigName();
		boolean isTemporary = isTemporaryDestination(destinationName);
		// if this config is deleted...
		if (isConfigurationDeleted(ce)) {
			notification = new ConfigurationObjectDeleted(destinationName,
					isTemporary ? JMSNotification.TYPE_TMP_TOPIC
							: JMSNotification.TYPE_TOPIC);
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
					isTemporary ? JMSNotification.TYPE_TMP_TOPIC
							: JMSNotification.TYPE_TOPIC, this);
			sendNotification(notification);
			return;

		}

		String path = configPath;

		// A non-null name means a subscription subconfiguration was reported added. The
		// notification then carries a new DurableSubscriptionImpl for its path.
		String subscrName = getAddedSubConfiguration(ce, path);
		if (subscrName != null) {
			DurableSubscriptionImpl subscr = new DurableSubscriptionImpl(
					new StringBuffer().append(path).append("/").append(
							subscrName).toString());
			notification = new ConfigurationObjectCreated(subscrName,
					JMSNotification.TYPE_SUBSCR, subscr);
			sendNotification(notification);
			return;
		}

		// A deleted subscription gives a TYPE_SUBSCR deletion notification carrying only the name,
		// since the configuration no longer exists to wrap.
		subscrName = getDeletedSubConfiguration(ce, path);
		if (subscrName != null) {
			notification = new ConfigurationObjectDeleted(subscrName,
					JMSNotification.TYPE_SUBSCR);
			sendNotification(notification);
			return;
		}
		return;
	}
}
