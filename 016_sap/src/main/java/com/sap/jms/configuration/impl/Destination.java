package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.lang.Convert;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.jmx.DestinationMBeanProxy;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.util.PrintfWriter;

import java.io.ByteArrayOutputStream;

import javax.jms.JMSException;
import javax.management.MBeanServer;

/**
 * Implementation of DestinationMBean. A JMS Destination.
 * 
 * JMS MBean - implementation
 * 
 * 
 */

public class Destination extends com.sap.jms.configuration.impl.ConfigurationObject
	implements com.sap.jms.configuration.DestinationMBean {

    /**
     * A reference to the JMS Server Instance this is hosted by
     *
     */
    protected JMSServerInstance jmsServerInstance;

	private static final String PROP_DEST_NAME = "destinationName";
	private static final String PROP_DEST_TYPE = "destinationType";
	private static final String PROP_CONSUMER_PRINCIPALS = "consumerPrincipals";
	private static final String PROP_ARCHIVE = "isArchivingPersistentMessages";
	private static final String PROP_KEEP_DEAD_MSG = "isKeepingDeadMessages";
	private static final String PROP_IS_TEMP = "isTemporary";
	
	// PROP_IS_INITIALIZED
	// This property allows the administrator to know if a destination
	// is new or it is an existing destination that has been restarted.
	private static final String PROP_IS_INITIALIZED = "isInitialized";
	private static final String PROP_CONNECTION_ID = "ConnectionID";
	private static final String PROP_PRODUCER_PRINCIPALS = "producerPrincipals";
    private static final String PROP_REF_APPS = "referencingApplications";
	private static final String PROP_ID = "ID";
	private static final String PROP_CLUSTER_NODE_ID = "clusterNodeID";
	private static final String PROP_CURRENT_NODE_ID = "currentNodeID";
	private static final String PROP_AGENT_KEEP_ALIVE_TIME = "agentKeepAliveTimeSeconds";
	private static final String PROP_JMSX_DELIVERY_COUNT_ENABLED = "jmsxDeliveryCountEnabled";
	private static final int    DEFAULT_AGENT_KEEP_ALIVE_TIME = 300;
	private static final boolean DEFAULT_JMSX_DELIVERY_COUNT_ENABLED = true;

    private boolean created = false;

    // cached DestinationMBean interface class
    static Class destinationMBeanClass;

    /**
     * Constructor
     *
     *
     *
     * @param mbeanServer the MBean server instance that hosts this MBean
     * @param configurationFactory the configuration factory that manages persistent properties
     * @param containerConfigPath -- the place in the configuration tree to put this
     * @param name -- the name for this object (same as how you will be looking
     * it up in a naming service)
     * @param id -- the internal ID number for this object
     * @param type -- queue or topic
     * @param template  -- a DestinationMBean
     * @param jmsServerInstance -- the JMS Server Instance hosting this destination
     * @throws JMSException -- JMS exception
     *
     */

	public Destination( MBeanServer mbeanServer, 
                        ConfigurationHandlerFactory configurationFactory,
			            String containerConfigPath,
			            String name,
			            int id,
			            byte type,
                        DestinationMBean template,
                        JMSServerInstance jmsServerInstance) throws JMSException {
		this(mbeanServer, configurationFactory, containerConfigPath, name, id, type, template);
        this.jmsServerInstance = jmsServerInstance;
	}

    /**
     * Constructor
     *
     *
     *
     * @param mbeanServer the MBean server instance that hosts this MBean
     * @param configurationFactory the configuration factory that manages persistent properties
     * @param containerConfigPath -- the place in the configuration tree to put this
     * @param name -- the name for this object (same as how you will be looking
     * it up in a naming service)
     * @param id -- the internal ID number for this object
     * @param type -- queue or topic
     * @param isTemporary -- whether this destination is temporary
     * @param jmsServerInstance -- the JMS Server Instance hosting this destination
     * @throws JMSException -- JMS exception
     *
     */

	public Destination( MBeanServer mbeanServer, 
						ConfigurationHandlerFactory configurationFactory,
						String containerConfigPath,
						String name,
						int id,
						byte type,
						boolean isTemporary,
                        JMSServerInstance jmsServerInstance) throws JMSException {
		this(mbeanServer, configurationFactory, containerConfigPath, name, id, type, isTemporary);
        this.jmsServerInstance = jmsServerInstance;
	}
	
	/**
	 * Used for ConfigurationHandling - go from config to memory
	 * 
	 * @param mbeanServer
	 *            the MBeanServer that holds this MBean
	 * @param configurationFactory
	 *            the handler of the configuration properties
	 * @param containerConfigPath
	 *            the configuration path where this MBean is stored.
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public Destination(
			MBeanServer mbeanServer,
			ConfigurationHandlerFactory configurationFactory,
			String containerConfigPath,
			String name)
			throws JMSException {
		super(mbeanServer, configurationFactory, containerConfigPath
				+ '/' + name);
	}

	/**
	 * Constructor -- creates a destination with default properties.
	 * 
	 * @param mbeanServer
	 *            -- the MBeanServer in charge of this object
	 * @param configurationFactory
	 *            -- the handler of the configuration properties
	 * @param containerConfigPath
	 *            -- the configuration path where this MBean should be stored
	 * @param name
	 *            -- the object's name
	 * @param type
	 *            -- the types of messages this destination holds (queue or
	 *            topic)
	 * @param isTemporary
	 *            -- whether this destination is temporary
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public Destination(
			MBeanServer mbeanServer,
			ConfigurationHandlerFactory configurationFactory,
			String containerConfigPath,
			String name,
			int id,
			byte type,
			boolean isTemporary)
			throws JMSException {
		// The false flag is passed on to ConfigurationObject. Every property is set here so that
		// getters which unbox without a null check do not fail on a new destination.
		super(mbeanServer, configurationFactory, containerConfigPath + '/' + name, false);
		try {
			setName(name);
            setTemporary(isTemporary);
            // A connection id of 0 means the destination is not owned by a single connection.
            setConnectionID(0L);
			setType(type);
			setAuthorizationCreateProducer(
				new com.sap.jms.configuration.impl.AuthorizationInfoImpl(
						"CreateMessageProducer")); //$NON-NLS-1$
			setAuthorizationCreateConsumer(
					new com.sap.jms.configuration.impl.AuthorizationInfoImpl(
							"CreateMessageConsumer")); //$NON-NLS-1$
            // An empty array is stored rather than null, so serializeStringArray writes nothing
            // for it.
            String[] temp = new String[0];
            setReferencingApplications(temp);
			setID(id);
			setClusterNodeID(0);
			setCurrentNodeID(0);
			setInitialized(false);
			setAgentKeepAliveTime(DEFAULT_AGENT_KEEP_ALIVE_TIME);
			setJMSXDeliveryCountEnabled(DEFAULT_JMSX_DELIVERY_COUNT_ENABLED);

			// Marks the object as new, so the first sendNotification reports creation rather than
			// a change.
			setCreated(true);

		} catch (Exception ex) {
			// Any failure, including an invalid type, is rethrown as a single
			// CANNOT_CREATE_DESTINATION error carrying the original message.
			throw new JMSServerException(
					JMSExceptionEnum.CANNOT_CREATE_DESTINATION,
					new Object[] { ex.getMessage()});
		}

	}
		
	/**
	 * Constructor -- creates a temporary destination with default
	 * properties.
	 * 
	 * @param mbeanServer
	 *            -- the MBeanServer in charge of this object
	 * @param configurationFactory
	 *            -- the handler of the configuration properties
	 * @param containerConfigPath
	 *            -- the configuration path where this MBean should be stored
	 * @param name
	 *            -- the object's name
	 * @param type
	 *            -- the types of messages this destination holds (queue or
	 *            topic)
	 * @param template
	 *            -- a DestinationMBean; its properties are not read here
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public Destination(
			MBeanServer mbeanServer,
			ConfigurationHandlerFactory configurationFactory,
			String containerConfigPath,
			String name,
			int id,
			byte type,
            DestinationMBean template)
			throws JMSException {
		// Same defaults as the other constructor, except temporary is always true and the template
		// is not read.
		super(mbeanServer, configurationFactory, containerConfigPath + '/' + name, false);
		try {
			setName(name);
            setTemporary(true);
            setConnectionID(0L);
			setType(type);
			setAuthorizationCreateProducer(
				new com.sap.jms.configuration.impl.AuthorizationInfoImpl(
						"CreateMessageProducer")); //$NON-NLS-1$
			setAuthorizationCreateConsumer(
					new com.sap.jms.configuration.impl.AuthorizationInfoImpl(
							"CreateMessageConsumer")); //$NON-NLS-1$
            String[] temp = new String[0];
            setReferencingApplications(temp);
			setID(id);
			setClusterNodeID(0);
			setCurrentNodeID(0);
			setInitialized(false);
			setAgentKeepAliveTime(DEFAULT_AGENT_KEEP_ALIVE_TIME);
			setJMSXDeliveryCountEnabled(DEFAULT_JMSX_DELIVERY_COUNT_ENABLED);

			setCreated(true);

		} catch (Exception ex) {
			throw new JMSServerException(
					JMSExceptionEnum.CANNOT_CREATE_DESTINATION,
					new Object[] { ex.getMessage()});
		}

	}
    
	/**
	 * Get the name of this destination.
     * 
	 * @return the name
     * 
	 * @exception JMSException -- JMS exception
	 */
	public String getName() throws JMSException {
		String name = (String) this.getConfigurationEntity(PROP_DEST_NAME);
		return name;
	}

	/**
	 * Set the name for this destination.  
	 * 
	 * @param name  
	 * 			the name you want for the Destination.
	 * @exception JMSException	 
	 *             -- JMS exception	 
	 */
	public void setName(String name) throws JMSException {
		this.setConfigurationEntity(PROP_DEST_NAME, name);
	}

	/**
	 * Get the type of this destination (queue or topic)
	 * 
	 * @return the type as a byte value: 0 if it is a queue, 1 if
	 *         it is a topic
	 * @exception JMSException -- JMS exception
	 */
	public byte getType() throws JMSException {
		return ((Byte) this.getConfigurationEntity(PROP_DEST_TYPE))
				.byteValue();

	}

	/**
	 * Set the type of this destination (queue or topic)
     * 
	 * @param destinationType -  0 for queue, 1 for topic
     * 
	 * @exception JMSException -- JMS exception 
     * <ul>
     * <li><code>JMSServerException</code> -- if destinationType is not 0 or 1</li>
     * </ul>
     */
	public void setType(byte destinationType) throws JMSException {
		// Only 0 (queue) and 1 (topic) are accepted; getTypeAsString uses the value directly as an
		// index into TYPES.
		if(destinationType != 0 &&
				destinationType != 1)
			throw new JMSServerException(JMSExceptionEnum.IMPROPER_DESTINATION_TYPE);
		this.setConfigurationEntity(PROP_DEST_TYPE, new Byte(destinationType));
	}

	/**
	 * Get the type of this destination (queue or topic)
     * 
	 * @return the type, expressed as a string
     * 
	 * @exception JMSException -- JMS exception
	 */
	public String getTypeAsString() throws JMSException {
		return DestinationMBean.TYPES[this.getType()];
	}

	/**
	 * Does this destination hold temporary messages.
	 * 
	 * @return <code>true</code> if that is the case.
	 * 
	 * @exception JMSException -- JMS exception
	 */

	public boolean isTemporary() throws JMSException {
		// Auto-unboxing throws NullPointerException if the entry is missing.
		return (Boolean) this.getConfigurationEntity( PROP_IS_TEMP );
	}

	/**
	 * Set whether this destination will hold temporary messages.
	 * 
	 * @exception JMSException -- JMS exception
	 */
	public void setTemporary(boolean flag)throws JMSException {
		this.setConfigurationEntity(PROP_IS_TEMP, new Boolean(flag));
	}

	
	/**
	 * Set the ID of the temporary Connection that owns this destination. 
	 * @param id  0 if you want a shared temporary destination. Non-zero if
	 * you want a destination that is temporary to that connection id.  
	 * @exception JMSException -- JMS exception
	 */
	public void setConnectionID(long id) throws JMSException {
		this.setConfigurationEntity(PROP_CONNECTION_ID, new Long(id) );
	}

	/**
	 * Get the ID of the temporary Connection that owns this destination
	 * @return 0 if you want a shared temporary destination. Non-zero if
	 * you want a destination that is temporary to that connection id.  
	 *
	 * @exception JMSException -- JMS exception
	 */
	public long getConnectionID() throws JMSException {
		return ((Long) this.getConfigurationEntity(PROP_CONNECTION_ID)).longValue();
	}
	

	/**
	 * @see DestinationMBean#isInitialized
	 */
	public boolean isInitialized() throws JMSException {
		// A missing entry counts as not initialized, so configurations stored without this
		// property still load.
		Boolean result = (Boolean) this.getConfigurationEntity(PROP_IS_INITIALIZED);
		if (result != null) {
			return result.booleanValue();
		}
		return false; 
	}

	/**
	 * @see DestinationMBean#isInitialized
	 */
	public void setInitialized(boolean isInitialized) throws JMSException {
		this.setConfigurationEntity(PROP_IS_INITIALIZED, new Boolean(isInitialized));
	}

	
	/**
	 * Is this destination keeping dead messages.
	 * 
	 * @return <code>true</code> if it is.
	 * 
	 * @exception JMSException -- JMS exception
	 */
	public boolean isKeepingDeadMessages() throws JMSException {
		// These two flags are never set by the constructors shown, so a missing entry counts
		// as false.
		Boolean result = (Boolean) this.getConfigurationEntity( PROP_KEEP_DEAD_MSG );
		return result != null && result.booleanValue();
	}

	/**
	 * Does this destination archive persistent messages.
	 * 
	 * @return <code>true</code> if it does.
	 * 
	 * @exception JMSException -- JMS exception
	 */
	public boolean isArchivingPersistentMessages() throws JMSException {
		Boolean result = (Boolean) this.getConfigurationEntity(PROP_ARCHIVE);
		return result != null && result.booleanValue();
	}

	/**
	 * Set the set of principals that are allowed to create
	 * consumers using this destination. If the descriptor is too large for
	 * a configuration entry, it is stored in a file.
	 * 
	 * @param principals
	 *            a description of the principals (based on the
	 *            AuthorizationInfo object)
	 * 
	 * @exception JMSException -- JMS exception
	 */
	public void setAuthorizationCreateConsumer(
			 AuthorizationInfoImpl principals)
			throws JMSException {
		String data = principals.toString();
		// Descriptors too large for one entry go into a file, and the entry then holds the marker
		// "file"; a reader has to check for that marker.
		if (this.isGreaterThanEntity( data)) {

			// getBytes uses the platform default charset.
			this.setFile(PROP_CONSUMER_PRINCIPALS, data.getBytes());
			this.setConfigurationEntity(PROP_CONSUMER_PRINCIPALS, "file"); //$NON-NLS-1$

		} else {
			this.setConfigurationEntity(PROP_CONSUMER_PRINCIPALS, data);
		}

	}

	/**
	 * Set the set of principals that are allowed to create
	 * producers for using this destination. If the descriptor is too large for
	 * a configuration entry, it is stored in a file.
	 * 
	 * @param principals
	 *            a description of the principals (based on the
	 *            AuthorizationInfo object)
	 * 
	 * @exception JMSException -- JMS exception
	 */
	public void setAuthorizationCreateProducer(
			 AuthorizationInfoImpl principals)
			throws JMSException {
		String data = principals.toString();
		if (this.isGreaterThanEntity( data)) {
			this.setFile(PROP_PRODUCER_PRINCIPALS, data.getBytes());
			this.setConfigurationEntity(PROP_PRODUCER_PRINCIPALS, "file"); //$NON-NLS-1$

		} else {
			this.setConfigurationEntity(PROP_PRODUCER_PRINCIPALS, data);
		}

	}

    /**
	 * Set the array of applications that reference this destination.
	 * If the array is too large for a configuration entry, it is stored
	 * in a file.
	 * 
	 * @param referencingApplications
	 *            an array of String objects.
	 *
	 * @exception JMSException -- JMS exception
	 */
    public void setReferencingApplications(String[] referencingApplications) throws JMSException {
        // Same spill-to-file rule as the authorization descriptors, using the binary format of
        // serializeStringArray.
        if (this.isGreaterThanEntity( referencingApplications)) {
            this.setFile(PROP_REF_APPS, serializeStringArray(referencingApplications));
            this.setConfigurationEntity(PROP_REF_APPS, "file"); //$NON-NLS-1$
        } else {
            this.setConfigurationEntity(PROP_REF_APPS, referencingApplications);
        }    
    }


	/**
	 * Get the JMX-compliant interface that defines the DestinationMBean
	 */
	public Class getJMXCompliantMBeanInterface() throws JMSException {
		// Lazily cached without synchronization; concurrent callers may load the class twice, but
		// they get the same Class either way.
		return destinationMBeanClass == null? destinationMBeanClass = loadClass("com.sap.jms.configuration.DestinationMBean"):destinationMBeanClass;
	}



	/**
	 * Return the ID of this object.
	 *
	 * @exception JMSException -- JMS exception
	 */

	public int getID() throws JMSException {
		// Cast and unboxing assume setID has run; a missing entry throws NullPointerException.
		return ((Integer) this.getConfigurationEntity(PROP_ID)).intValue();
	}
		
	/**
	 * Set the ID of this object.
	 *
	 * @param id -- the ID to be set for this object  
	 * @exception JMSException -- JMS exception
	 */
	public void setID(int id) throws JMSException {
		this.setConfigurationEntity(PROP_ID, new Integer( id));
	}
	
	
	/**
	 * Get the cluster node Id where the agent is running for a distributed JMS queue.
	 */
	public int getClusterNodeID() throws JMSException {
		return ((Integer) this.getConfigurationEntity(
				PROP_CLUSTER_NODE_ID)).intValue();
	}
	
	
	/**
	 * For a distributed JMS queue set the node ID for the agent running
	 * for this queue.
	 */
	public void setClusterNodeID(int id) throws JMSException {
		this.setConfigurationEntity(PROP_CLUSTER_NODE_ID, new Integer(
				id));
	}
	
	
	/**
	 * Gets the id of the current node where shadow queue is trying 
	 * to deliver messages
	 * 
	 * @return 
	 * 		the id of current node
	 * @exception JMSException
	 * 		thrown if an exception happen while reading 
	 * the property PROP_CURRENT_NODE_ID
	 */
	public int getCurrentNodeID() throws JMSException {
		return ((Integer) this.getConfigurationEntity(
				PROP_CURRENT_NODE_ID)).intValue();
	}
	
	
	/**
	 * Sets the current node id where the shadow queue is connected 
	 * and receive messages
	 * 
	 * @param id
	 * 		the id of the current node where shadow queue 
	 * try to get messages
	 * @exception JMSException
	 * 		if an exception occur while setting the value
	 *
	 */
	public void setCurrentNodeID(int id) throws JMSException {
		this.setConfigurationEntity(PROP_CURRENT_NODE_ID, new Integer(id));
	}


	/**
	 * @see DestinationMBean#setAgentKeepAliveTime()
	 */
	public void setAgentKeepAliveTime(int timeInSeconds) throws JMSException {
		this.setConfigurationEntity(PROP_AGENT_KEEP_ALIVE_TIME, new Integer(timeInSeconds));
	}



	/**
	 * @see DestinationMBean#getAgentKeepAliveTime()
	 */
	public int getAgentKeepAliveTime() throws JMSException {
		int timeInSeconds;
		try {
			// A JMSException or a missing entry falls back to 300 seconds.
			Integer value = (Integer) this.getConfigurationEntity(
					PROP_AGENT_KEEP_ALIVE_TIME);
			timeInSeconds = value != null ? value.intValue() : DEFAULT_AGENT_KEEP_ALIVE_TIME;
		} catch (JMSException jex) {
			// fall back to the default
			timeInSeconds = DEFAULT_AGENT_KEEP_ALIVE_TIME;
		}
		return timeInSeconds;
	}

	/**
	 * @see DestinationMBean#isJMSXDeliveryCountEnabled()
	 */
	public boolean isJMSXDeliveryCountEnabled() throws JMSException {
		boolean enabled;
		
		try {
			// As with the keep-alive time, only a JMSException falls back to the default of true.
			enabled = ((Boolean) this.getConfigurationEntity(
					PROP_JMSX_DELIVERY_COUNT_ENABLED)).booleanValue();
		} catch (JMSException jex) {
			// fall back to the default
			enabled = DEFAULT_JMSX_DELIVERY_COUNT_ENABLED;
		}
		return enabled;
	}

	/**
	 * @see DestinationMBean#setJMSXDeliveryCountEnabled()
	 */
	public void setJMSXDeliveryCountEnabled(boolean enabled) throws JMSException {
		this.setConfigurationEntity(PROP_JMSX_DELIVERY_COUNT_ENABLED, 
				new Boolean(enabled));
	}






    
    /**
     * Serialize an array string into an array of bytes
     * Format -- 
     * # strings (only if the array is not empty)
     * <for each string>
     *      length
     *      string
     */ 
    private byte[] serializeStringArray(String[] strings) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] temp_int = new byte[4];
        try {
            // An empty array produces zero bytes: no count is written at all. A reader must treat
            // an empty stream as an empty array.
            if (strings.length > 0) {
                // Each int takes 4 bytes. Example: {"ab"} gives count 1, then length 2, then the 2
                // bytes of "ab", for 10 bytes in total.
                Convert.writeIntToByteArr(temp_int,0,strings.length);
                baos.write(temp_int,0,4);
            }
            for (int i  = 0; i < strings.length; i++) {
                // Lengths count encoded bytes in the platform charset, not characters.
                byte[] temp = strings[i].getBytes();
                Convert.writeIntToByteArr(temp_int,0,temp.length);
                baos.write(temp_int,0,4);
                baos.write(temp,0,temp.length);
                baos.flush();
            }
        } catch (Exception ex) {
            // On failure the exception is logged and whatever was written so far is returned, so
            // the result may be truncated.
            super.logException("com.sap.jms.configuration.impl.Destination.serializeStringArray()", ex);
        }
        return (baos.toByteArray());
    }

	/* (non-Javadoc)
	 * @see com.sap.jms.configuration.impl.ConfigurationObject#sendNotification()
	 */
	protected void sendNotification() throws JMSException {
		// Nothing is sent until the MBean is registered, so created stays true and the first
		// notification after registration is the creation event.
		if (this.isMBeanRegistered(this.getConfigurationPath())) {
			DestinationMBeanProxy proxy = new DestinationMBeanProxy( 
				mbeanServer,
				lookupMBean(this.getConfigurationPath()));
				sendNotification(proxy);
		}
	}
	
    	
	/**
	 * Destination Mutator notification
	 * 
	 * @param proxy
	 *            this will let users invoke things on the object easily
	 */
	protected void sendNotification(DestinationMBeanProxy proxy) {
		// Locks the broadcaster so that the created check and the sequence increment happen
		// atomically.
		synchronized (notificationBroadcaster) { // sequence number needs to be
            						  		   // thread safe
				if(isCreated()) {
					setCreated(false);
                    // The creation event goes through the server instance's broadcaster with the
                    // server instance as source, while changes use this object's own broadcaster.
                    // jmsServerInstance must be non-null here, and only the constructors that take
                    // one set it.
                    this.jmsServerInstance.notificationBroadcaster.sendNotification(new com.sap.jms.configuration.impl.ConfigurationObjectCreated(
						this.jmsServerInstance,
						proxy,
						notificationSequence++,
						null));
				} else {
					this.notificationBroadcaster.sendNotification(
							new com.sap.jms.configuration.impl.ConfigurationObjectChanged(
									proxy, notificationSequence++, null));
				}
		}
	}
	
	

	// For debugging

	/**
	 * Print selected elements of this object to the output stream.
	 * 
	 * @param out
	 *            the place you want the info displayed
	 * @param format
	 *            how you want it done
	 * @throws JMSException
	 *             -- JMSException
	 */
	protected void toString(
			PrintfWriter out,
			PrintfWriter.Arg format)
			throws JMSException {

		format.add(
			"Name:"); //$NON-NLS-1$
		format.add(
			this.getName());
		format.add(
			"Type:"); //$NON-NLS-1$
		format.add(
			this.getTypeAsString());
		format.add(
			"ID:"); //$NON-NLS-1$
		format.add(
			this.getID());
		// The three format entries must stay in step with the three %-s/%-d pairs of this pattern.
		out.printfln(
			"%-30s %-s\n%-30s %-s\n%-30s %-d\n",
			format); //$NON-NLS-1$
	}

	/**
	 * Save the changes to the config layer.
	 * 
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public void applyChanges() throws JMSException {
		applyChanges(false);
	}
	
	/**
	 * Save the changes to the config layer and send a notification.
	 * 
	 * @param should_create 
	 * 			passed on to ConfigurationObject.applyChanges
	 * @throws JMSException
	 *             -- JMS exception
	 */
	public void applyChanges(boolean should_create) throws JMSException {
		// Persist first, then notify, so listeners see the stored state.
		super.applyChanges(should_create);
		sendNotification();
	}

	protected void setCreated(boolean created) {
		this.created = created;
	}

	protected boolean isCreated() {
		return this.created;
	}
	
	/**
	 * @param className the fully qualified class name
	 * @return the loaded class
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing interface class is turned into an Error, which is not caught by the
			// JMSException handlers.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
