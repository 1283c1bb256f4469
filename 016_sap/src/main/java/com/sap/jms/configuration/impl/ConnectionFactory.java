package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.jmx.ConnectionFactoryMBeanProxy;

import javax.jms.JMSException;
import javax.management.MBeanServer;

/**
 * A JMS Connection Factory
 * 
 * ConnectionFactoryMBean - implementation
 * 
 * 
 */

public class ConnectionFactory extends ConfigurationObject
		implements ConnectionFactoryMBean {

	// 
	// Constants for property accessors
	// 
	public static final String PROP_LOOKUP_NAME = "lookupName";
	public static final String PROP_USER_NAME = "userName";
	public static final String PROP_TYPE = "connectionType";

	// 
	// Constants for connection factory types
	// 
	static final public byte CONNECTIONFACTORY = 1;
	/**
	 * Type codes run from 1 to 5; they are stored as a Byte under PROP_TYPE and read back by
	 * getType.
	 */
	static final public byte TOPICCONNECTIONFACTORY = 2;
	static final public byte QUEUECONNECTIONFACTORY = 3;
	static final public byte XATOPICCONNECTIONFACTORY = 4;
	static final public byte XAQUEUECONNECTIONFACTORY = 5;

	/**
	 * Constructor
	 * 
	 * @param configurationFactory
	 *            the configurationfactory managing this object
	 * @param config
	 *            the Engine configuration for this object
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public ConnectionFactory(ConfigurationHandlerFactory configurationFactory,
			 Configuration config) throws JMSException {
		super(configurationFactory, config);
	}

	/**
	 * Constructor
	 * 
	 * @param mbeanServer
	 *            the MBean server that hosts this object
	 * @param configurationFactory
	 *            the configurationfactory managing this object
	 * @param parentPath
	 *            the parent path for this object's configuration
	 * @param name
	 *            the connection's name
	 * 
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public ConnectionFactory(MBeanServer mbeanServer,
			ConfigurationHandlerFactory configurationFactory,
			String parentPath, 
			String name) throws JMSException {
		// The configuration path is the parent path and the name joined with '/'.
		super(mbeanServer, configurationFactory, parentPath
				+ '/' + name);
	}

	/**
	 * Constructor
	 * 
	 * @param mbeanServer
	 *            the MBean server that hosts this object
	 * @param configurationFactory
	 *            the configurationfactory managing this object
	 * @param parentPath
	 *            the parent path for this object's configuration
	 * @param name
	 *            the connection's name
	 * @param type
	 *            the connection's type
	 * @param userName
	 *            the user name
	 * @throws JMSException
	 *             -- JMS exception
	 */
	protected ConnectionFactory(MBeanServer mbeanServer,
			ConfigurationHandlerFactory configurationFactory,
			String parentPath, 
			String name, byte type, String userName) throws JMSException {
		// Each setter below sends a change notification only if the MBean is already registered,
		// so during construction they normally just stage values; applyChanges then stores them.
		super(mbeanServer, configurationFactory, parentPath + '/' + name);

		//Initialize and apply changes immediately.
		setLookupName(name);
		setUserName(userName);
		setType(type);

		applyChanges();
	}

	/**
	 * Set the name that this will be been known by in the JNDI namespace.
	 * 
	 * @param name
	 *            the name of this connection factory.
	 * @exception JMSException
	 *             -- JMS exception
	 */
	public void setLookupName(String name) throws JMSException {
		// The value is staged first, then listeners are told through a proxy to the registered
		// MBean. notificationSequence++ is not synchronized here, unlike in Destination.
		setConfigurationEntity(PROP_LOOKUP_NAME, name);

		if (this.isMBeanRegistered(this.getConfigurationPath())) {
			ConnectionFactoryMBeanProxy connectionFactory = new ConnectionFactoryMBeanProxy(
					mbeanServer, lookupMBean(this.getConfigurationPath()));
			notificationBroadcaster
					.sendNotification(new ConfigurationObjectChanged(connectionFactory,
							notificationSequence++, null));
		}
	}

	/**
	 * Get the name for this connection factory, as it is known in the JNDI namespace.
	 * 
	 * @return the connection factory name
	 * @exception JMSException
	 *             -- JMS exception
	 */
	public String getLookupName() throws JMSException {
		return (String) this.getConfigurationEntity(PROP_LOOKUP_NAME);
	}

	/**
	 * Set the user name for this connection factory.
	 * 
	 * @param username
	 *            the user name
	 * @exception JMSException
	 *             -- JMS exception
	 */
	public void setUserName(String username) throws JMSException {

		setConfigurationEntity(PROP_USER_NAME, username);

		if (this.isMBeanRegistered(this.getConfigurationPath())) {
			ConnectionFactoryMBeanProxy connectionFactory = new ConnectionFactoryMBeanProxy(
					mbeanServer, lookupMBean(this.getConfigurationPath()));
			notificationBroadcaster
					.sendNotification(new ConfigurationObjectChanged(connectionFactory,
							notificationSequence++, null));
		}
	}

	/**
	 * Get the user name for this connection factory.
	 * 
	 * @return the user name
	 * @exception JMSException
	 *             -- JMS exception
	 */
	public String getUserName() throws JMSException {
		return (String) this.getConfigurationEntity(PROP_USER_NAME);
	}

	/**
	 * Set the connection factory type (queue, topic, XA etc.)
	 * 
	 * @param type
	 *            the type
	 * @exception JMSException
	 *             -- JMS exception
	 */
	private void setType(byte type) throws JMSException {

		// Stored boxed; getType unboxes it and throws NullPointerException if the entry was never
		// set.
		setConfigurationEntity(PROP_TYPE, new Byte(type));
		if (this.isMBeanRegistered(this.getConfigurationPath())) {
			ConnectionFactoryMBeanProxy connectionFactory = new ConnectionFactoryMBeanProxy(
					mbeanServer, lookupMBean(this.getConfigurationPath()));
			notificationBroadcaster
					.sendNotification(new ConfigurationObjectChanged(connectionFactory,
							notificationSequence++, null));
		}
	}

	/**
	 * Get the connection factory type
	 * 
	 * @return the type
	 * @exception JMSException
	 *             -- JMS exception
	 */
	public byte getType() throws JMSException {
		// The cast assumes the entry was stored as a Byte by setType.
		return ((Byte) this.getConfigurationEntity(PROP_TYPE)).byteValue();
	}

}
