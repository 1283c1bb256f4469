package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.configuration.jmx.DurableSubscriptionMBeanProxy;
import com.sap.jms.configuration.jmx.JMSServerInstanceMBeanProxy;
import com.sap.jms.configuration.jmx.TopicMBeanProxy;

import javax.jms.JMSException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * JMS Topic private implementation<br>.<br>
 * 
 * 
 */

public class Topic extends Destination implements TopicMBean {
	
	// cm entities
	private static final String PROP_PERM_CREATE_DURSUB = "principalsCreateDurableSubscription";
	private static final String PROP_PERM_RECONNECT_DURSUB = "principalsReconnectExistingDurableSubscription";
	private static final String PROP_MAX_DURABLE_SUBSCR = "maxDurableSubscribers";
	
	// default values
	private static final int DEFAULT_MAX_DURABLE_SUBSCR = 1024;
	
	public Topic(MBeanServer mbeanServer, ConfigurationHandlerFactory configurationFactory, String configurationPath, String name, JMSServerInstance jmsServerInstance) throws JMSException {
		super(mbeanServer, configurationFactory, configurationPath, name);
		this.jmsServerInstance = jmsServerInstance;
	}
		
	/**
	 * Creates a new topic with the type byte 1, fresh authorization entries and the default cap of
	 * 1024 durable subscribers.
	 */
	public Topic (MBeanServer mbeanServer, ConfigurationHandlerFactory configurationFactory, String configurationPath, String name, int ID, boolean temporary, JMSServerInstance jmsServerInstance) throws JMSException{
		// The type byte is always 1 in every constructor of this class that passes a type.
		super(mbeanServer, configurationFactory, configurationPath, name, ID, (byte) 1, temporary); 
		this.jmsServerInstance = jmsServerInstance;

		setAuthorizationCreateDurableSubscription(new AuthorizationInfoImpl("CreateDurableSubscription"));
		setAuthorizationReconnectExistingDurableSubscription(new AuthorizationInfoImpl("ReconnectExistingDurableSubscription"));
		
		setMaxDurableSubscribers(Topic.DEFAULT_MAX_DURABLE_SUBSCR);
	}
	
	/**
	 * Class constructor when created from template.
	 * @param mbeanServer the active MBean server
	 * @param configurationFactory method for obtaining configuration
	 * @param configurationPath start node of configuration under which the topic resides.
	 * @param name the name of the topic.
	 * @param ID the identifier of the topic.
	 * @param tmp the template from which to create.
	 * @throws JMSException in case creation is not successful.
	 */
	public Topic(MBeanServer mbeanServer, ConfigurationHandlerFactory configurationFactory, String configurationPath, String name, int ID, TopicMBean tmp, JMSServerInstance jmsServerInstance) throws JMSException {
		// Creating from a template still overwrites both authorization entries and the subscriber
		// cap with defaults after the superclass has copied the template.
		super(mbeanServer, configurationFactory, configurationPath, name, ID, (byte) 1, tmp);
		this.jmsServerInstance = jmsServerInstance;

		setAuthorizationCreateDurableSubscription(new AuthorizationInfoImpl("CreateDurableSubscription"));
		setAuthorizationReconnectExistingDurableSubscription(new AuthorizationInfoImpl("ReconnectExistingDurableSubscription"));
		
		setMaxDurableSubscribers(Topic.DEFAULT_MAX_DURABLE_SUBSCR);
	}

	/**
	 * The cap is stored as an Integer entity; getMaxDurableSubscribers casts it back, so any other
	 * stored type fails with ClassCastException.
	 */
	public void setMaxDurableSubscribers(int maxDurableSubscribers) throws JMSException{
	    setConfigurationEntity(Topic.PROP_MAX_DURABLE_SUBSCR,
				   new Integer(maxDurableSubscribers));		
	}
	
	public int getMaxDurableSubscribers() throws JMSException{
		// Throws NullPointerException if the entity was never set, as with the first constructor,
		// which sets no default.
		return ((Integer)getConfigurationEntity(Topic.PROP_MAX_DURABLE_SUBSCR)).intValue();
	}
	
	public void setAuthorizationCreateDurableSubscription(AuthorizationInfoImpl authInfo) throws JMSException{
		String serialized = authInfo.toString();
		// Oversized serialized forms go to a file and the entity only holds the marker "file", so
		// readers must check for that marker before parsing.
		if(isGreaterThanEntity(serialized)){
			//the serialized form is larger then the cm entity limit - persisting ac in a file as cm entity
			setFile(Topic.PROP_PERM_CREATE_DURSUB, serialized.getBytes());
			setConfigurationEntity(Topic.PROP_PERM_CREATE_DURSUB, "file");
		} else {
			setConfigurationEntity(Topic.PROP_PERM_CREATE_DURSUB, serialized);
		}
	}
	
	public void setAuthorizationReconnectExistingDurableSubscription(AuthorizationInfoImpl authInfo) throws JMSException{
		String serialized = authInfo.toString();
		if(isGreaterThanEntity(serialized)){
			//the serialized form is larger then the cm entity limit - persisting ac in a file as cm entity
			setFile(Topic.PROP_PERM_RECONNECT_DURSUB, serialized.getBytes());
			setConfigurationEntity(Topic.PROP_PERM_RECONNECT_DURSUB, "file");
		} else {
			setConfigurationEntity(Topic.PROP_PERM_RECONNECT_DURSUB, serialized);
		}
	}
	
	/**
	 * Registers a new durable subscription.
	 * @param name the token of the durable subscriber.
	 * @param message_filter the message filter for the durable subscriber.
	 * @param isNoLocal if set to <code>true</code> must not return messages
     * that came from the client who created durable subscriber.
	 * @param destination_name the name of the destination for which the durable subscription is registered.
	 * @param connectionID the identifier of the creator connection.
	 * @param consumerID the identifier of the creator consumer.
	 * @return a proxy of the durable subscriber.
	 * @throws JMSException in case the operation is not successful.
	 */
	public synchronized DurableSubscriptionMBean registerDurableSubscription(
				String name,
		        String message_filter,
		        boolean isNoLocal,
		        String destination_name,
				long connectionID,
				long consumerID)
	    throws JMSException{

		// Synchronized on the topic so the cap check and ID allocation in
		// createDurableSubscriberID cannot interleave for two callers on this topic.
		DurableSubscription durableSubscription = null;
		ObjectName result = null;
		JMSServerInstanceMBeanProxy jmsServerInstanceProxy = null;
		
		String configPath = getParentPath();
		// The server instance path is the parent of the parent path; the cut index comes from
		// configPath but is applied to configurationPath, so both must share that prefix.
		jmsServerInstanceProxy = JMSServerInstanceMBeanProxy.getJMSServerInstanceMBeanProxy(
    			mbeanServer,
    			configurationPath.substring(0, configPath.lastIndexOf("/")));
		//if a subscription with this name exists elsewhere, it is unregistered before the new one is created
		Object o = (Object) jmsServerInstanceProxy.checkTheRestForDurableSubscriber(configurationPath.substring(configurationPath.lastIndexOf("/")+1), name); 
		// Both branches build the same subscription; the non-null branch first removes the
		// existing one of the same name.
		if(o == null){
			durableSubscription = new DurableSubscription(mbeanServer, configurationFactory, configurationPath, name,
					createDurableSubscriberID(), message_filter, isNoLocal, destination_name, connectionID,
					consumerID);
		} else {
			jmsServerInstanceProxy.unregisterDurableSubscription(name);
			durableSubscription = new DurableSubscription(mbeanServer, configurationFactory, configurationPath, name,
					createDurableSubscriberID(), message_filter, isNoLocal, destination_name, connectionID,
					consumerID);
		}
		// The subscription is registered as an MBean before the notification so listeners can
		// already look it up.
		result = registerMBean(durableSubscription);
		
		// send a configuration notification
		notificationBroadcaster.sendNotification(new ConfigurationObjectCreated(
				this, null, notificationSequence++, null));
		
		return new DurableSubscriptionMBeanProxy(mbeanServer, result);
	}

	/**
	 * Gets the durable subscriptions on this topic.
	 * @return an array of durable subscriptions management objects; 
	 *         if none server is returning an array with zero elements;
	 * @throws JMSException in case the operation is not successful.
	 */
	public DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException {
  		DurableSubscriptionMBeanProxy[] result = null;
  		
  		String[] subscribers = listSubconfigurations();
  		
  		//get the MBean paths of the durable subscriptions
  		String path = new StringBuffer()
	    .append(getConfigurationPath())
	    .append("/")
	    .toString();

  		result = new DurableSubscriptionMBeanProxy[subscribers.length];
  		for (int i = 0; i < subscribers.length; i++){
  			//check if the mbean is already registered - if yes return the existing mbean
  			if(isMBeanRegistered(new StringBuffer().append(path).append(subscribers[i]).toString())){ 			
  				result[i] = new DurableSubscriptionMBeanProxy(
						mbeanServer,
						lookupMBean(new StringBuffer()
								.append(path).append(subscribers[i])
								.toString()));
  			} else {//if not register a new one and return it
  				result[i] = new DurableSubscriptionMBeanProxy(
  						mbeanServer,
  						registerMBean(
  								new DurableSubscription(mbeanServer, configurationFactory, configurationPath, subscribers[i])));
  			}
  		}

  		return result;
	}
	
	public String[] getDurableSubscriptionsNames() throws JMSException {
  		return listSubconfigurations();
	}

	/**
	 * Returns null when no stored subscription has this name.
	 */
	public DurableSubscriptionMBean getDurableSubscription(String name) throws JMSException {
  		DurableSubscriptionMBeanProxy result = null;
  		
  		String[] subscribers = getDurableSubscriptionsNames();
  		
  		//get the MBean paths of the durable subscriptions
  		String path = new StringBuffer()
	    .append(getConfigurationPath())
	    .append("/")
	    .toString();
  		
  		for(int i = 0; i < subscribers.length; i++){
  			if(subscribers[i].equals(name)){
  				//check if the mbean is already registered - if yes return the existing mbean
  	  			if(isMBeanRegistered(new StringBuffer().append(path).append(name).toString())){ 			
  	  				return new DurableSubscriptionMBeanProxy(
							mbeanServer,
							lookupMBean(new StringBuffer()
									.append(path).append(name)
									.toString()));
  	  			} else {//if not register a new one and return it
  	  				return new DurableSubscriptionMBeanProxy(
  	  						mbeanServer,
  	  						registerMBean(
  	  								new DurableSubscription(mbeanServer, configurationFactory, configurationPath, subscribers[i])));
  	  			}
  			}
  		}
	    return result;
	}
	
	/**
	 * Discards a durable subscription.
	 * @param name the token of the durable subscription.
	 * @throws JMSException in case the operation is not successful.
	 */
	public void unregisterDurableSubscription(String name) throws JMSException {
		// An unknown name is silently ignored.
		if (!subConfigurationExists(name))
			return;
		
		String path = new StringBuffer()
			.append(getConfigurationPath())
			.append("/")
			.append(name)
			.toString();
		
		// The MBean is unregistered before its configuration is deleted; this assumes an MBean
		// exists for every stored subscription.
		unregisterMBean(lookupMBean(path));

		deleteSubconfiguration(name);
	}

	/**
	 * Enforces the per-topic cap, then takes an ID from the server instance so IDs are unique
	 * across topics.
	 */
	private int createDurableSubscriberID() throws JMSException{

		String[] instance_names = listSubconfigurations();
		int MAX_VALUE = getMaxDurableSubscribers();

		// With the default cap of 1024, the 1025th subscription is rejected; null from the listing
		// is treated as no subscriptions.
		if((instance_names != null) && (instance_names.length >= MAX_VALUE))
			throw new JMSException("Maximum number of subscriptions exceeded : "+MAX_VALUE);

		JMSServerInstanceMBeanProxy jmsServerInstanceProxy = null;
		
		String configPath = getParentPath();
		jmsServerInstanceProxy = JMSServerInstanceMBeanProxy.getJMSServerInstanceMBeanProxy(
				mbeanServer,
				configurationPath.substring(0, configPath.lastIndexOf("/")));
		
		int ID = jmsServerInstanceProxy.getUniqueSubscriberID();
		return ID;
	}
	
	protected void sendNotification() throws JMSException {
		// Notifies only when this topic's own MBean is registered, otherwise does nothing.
		if (isMBeanRegistered(getConfigurationPath())) {
			TopicMBeanProxy topicProxy = new TopicMBeanProxy(mbeanServer,
					lookupMBean(getConfigurationPath()));
			sendNotification(topicProxy);
		}
	}
	
}
