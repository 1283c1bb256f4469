/*
 * Keeps the stored configuration of one JMS server instance. Scalar settings are entries of the
 * instance configuration, read and written through the inherited getConfigEntry/setConfigEntry.
 * Connection factories, queues and topics are child configurations under "conn_factories",
 * "queues" and "topics" below configPath. Creating or removing a destination opens the instance
 * configuration for writing, changes the destination and its "@SecurityInfo@" resource together,
 * commits once, and closes the handler in finally. Lookups return null when the path does not
 * exist, durable subscriptions are found by scanning every topic, and configurationChanged turns
 * each change event into at most one notification.
 */
package com.sap.jms.configuration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import com.sap.jms.JMSConstants;
import com.sap.jms.configuration.ConnectionFactoryMBean;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.configuration.JMSNotification;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.jms.server.exception.JMSExceptionEnum;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.jms.server.service.impl.SecurityServiceImpl;

import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;

/**
 * Relies on state inherited from JMSConfigurationObject: configPath (this instance's root path),
 * cfgManager (configuration access) and defaultEntries (fallback values filled by
 * initDefaultEntries).
 */
public class JMSServerInstanceImpl extends JMSConfigurationObject implements JMSServerInstanceMBean {

	public static final byte STARTUP_ALWAYS;
	public static final byte STARTUP_MANUAL;
	
	/**
	 * Names of the three child configurations, so a queue named q lives at configPath +
	 * "/queues/q"; createDestination, the getters, the name listings and configurationChanged all
	 * build paths from these same constants and must stay in step.
	 */
	private static final String FACTORIES_SUB_CONFIG;
	private static final String QUEUES_SUB_CONFIG;
	private static final String TOPICS_SUB_CONFIG;
	
	/**
	 * Entry keys in the instance configuration; PROP_DESTINATION_ID and
	 * PROP_TEMPORARY_DESTINATION_ID are the two ID counters consumed by createDestination and
	 * getUniqueSubscriberID.
	 */
	public static final String PROP_STARTED;
	public static final String INSTANCE_NAME;
	public static final String INSTANCE_ID;
	public static final String AGENT_THREAD_COUNT;
	public static final String CLEAN_UP_SERVICE_SLEEP_INTERVAL;
	public static final String MESSAGE_EXPIRATION_DELTA;
	public static final String CLIENT_MEMORY_SIZE;
	public static final String CLIENT_CONSUMER_BUFFER;
	public static final String COUNT_LIMIT_IN_MASTER_QUEUE;
	public static final String SIZE_LIMIT_IN_MASTER_QUEUE;
	public static final String FETCH_SIZE_ON_STARTUP_IN_MASTER_QUEUE;
	public static final String MAX_FETCH_SIZE_IN_MASTER_QUEUE;
	public static final String TRANSACTION_STORE_PATH;
	public static final String PROP_DESTINATION_ID;
	public static final String PROP_TEMPORARY_DESTINATION_ID;
	static final String PROP_INSTRUMENTATION_MODE;
	static final String PROP_TRANSPORTATION_MODE;
	static final String DEFAULT_TRANSACTION_STORE_PATH;
	
	static {
		STARTUP_ALWAYS = 0;
		STARTUP_MANUAL = 1;
		
		FACTORIES_SUB_CONFIG = "conn_factories";
		QUEUES_SUB_CONFIG = "queues";
		TOPICS_SUB_CONFIG = "topics";
		
		PROP_STARTED = "isStarted";
		INSTANCE_NAME = "instanceName";
		INSTANCE_ID = "instanceID";
		AGENT_THREAD_COUNT = "agentThreadCount";
		CLEAN_UP_SERVICE_SLEEP_INTERVAL = "cleanUpServiceSleepInterval";
		MESSAGE_EXPIRATION_DELTA = "messageExpirationDelta";
		CLIENT_MEMORY_SIZE = "clientMemorySize";
		CLIENT_CONSUMER_BUFFER = "clientConsumerBuffer";
		COUNT_LIMIT_IN_MASTER_QUEUE = "countLimitInMasterQueue";
		SIZE_LIMIT_IN_MASTER_QUEUE = "sizeLimitInMasterQueue";
		FETCH_SIZE_ON_STARTUP_IN_MASTER_QUEUE = "fetchSizeOnStartupInMasterQueue";
		MAX_FETCH_SIZE_IN_MASTER_QUEUE = "maxFetchSizeInMasterQueue";
		TRANSACTION_STORE_PATH = "transactionStorePath";
		PROP_DESTINATION_ID = "destinationID";
		PROP_TEMPORARY_DESTINATION_ID = "temporaryDestinationID";
		PROP_INSTRUMENTATION_MODE = "instrumentationMode";
		PROP_TRANSPORTATION_MODE = "transportationMode";
		DEFAULT_TRANSACTION_STORE_PATH = ".";
	}
	
	/**
	 * Fallback values for the entry keys. Worked values: client memory 10 * 1024 * 1024 =
	 * 10485760, consumer buffer 100 * 1024 = 102400, master-queue count limit 32 * 1000 = 32000,
	 * size limit 1024 * 1024 = 1048576. The two counters start at 0 and -1, so regular IDs begin
	 * non-negative and temporary IDs negative, which createUniqueDestinationID keeps as the sign.
	 */
	protected void initDefaultEntries() {
		defaultEntries.put(AGENT_THREAD_COUNT, new Integer(10));
		defaultEntries.put(CLEAN_UP_SERVICE_SLEEP_INTERVAL, new Long(600000));
		defaultEntries.put(MESSAGE_EXPIRATION_DELTA, new Long(600000));		
		defaultEntries.put(CLIENT_MEMORY_SIZE, new Integer(10 * 1024 * 1024));
		defaultEntries.put(CLIENT_CONSUMER_BUFFER, new Integer(100 * 1024));
		defaultEntries.put(COUNT_LIMIT_IN_MASTER_QUEUE, new Integer(32 * 1000));
		defaultEntries.put(SIZE_LIMIT_IN_MASTER_QUEUE, new Integer(1024 * 1024));
		defaultEntries.put(FETCH_SIZE_ON_STARTUP_IN_MASTER_QUEUE, new Integer(4096));
		defaultEntries.put(MAX_FETCH_SIZE_IN_MASTER_QUEUE, new Integer(1024));
		defaultEntries.put(TRANSACTION_STORE_PATH, DEFAULT_TRANSACTION_STORE_PATH);
		defaultEntries.put(PROP_DESTINATION_ID, new Integer(0));
		defaultEntries.put(PROP_TEMPORARY_DESTINATION_ID, new Integer(-1));
		defaultEntries.put(PROP_INSTRUMENTATION_MODE, new Integer(0));
		defaultEntries.put(PROP_TRANSPORTATION_MODE, new Integer(0));
	}
	
	/**
	 * Creates a new instance configuration. Order matters: defaults are registered first, the
	 * name, ID and started flag are written in one transaction and committed, and only then are
	 * the three child configurations and the security subtree created. A name clash in any
	 * createSubConfiguration call surfaces as NameAlreadyExistsException, except the security one,
	 * which becomes a JMSServerException.
	 */
	protected JMSServerInstanceImpl(Configuration parentConfig, String configPath, String instanceName, boolean isClustered,
	                                    long maxDestinationBytes, byte instanceID) 
	                                          throws JMSException, NameAlreadyExistsException {		
		super(configPath);
		setDefaultEntries(parentConfig);
		beginTransaction();
		setInstanceName(instanceName);
		setInstanceID(instanceID);
		// A new instance is stored as not started; isStarted casts the stored entry straight to
		// Boolean, so this entry is written up front.
		setStarted(false);
		commitTransaction(parentConfig);		
		cfgManager.createSubConfiguration(parentConfig, FACTORIES_SUB_CONFIG);
		cfgManager.createSubConfiguration(parentConfig, QUEUES_SUB_CONFIG);
		cfgManager.createSubConfiguration(parentConfig, TOPICS_SUB_CONFIG);
		// The "@SecurityInfo@" child created here is the one that
		// createDestinationSecurityResources and removeDestinationSecurityResources later look up,
		// so destinations can only be created or removed after this step has run.
		createInstanceSecurityResources(parentConfig);		
	}

	private void createInstanceSecurityResources(Configuration parentConfig) throws JMSException {
		Configuration configuration;
		try {
			configuration = cfgManager.createSubConfiguration(parentConfig, "@SecurityInfo@");
			SecurityServiceImpl.createSecurityResourcesForInstance(configuration, getConfigName());
		} catch (NameAlreadyExistsException ne) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_ALREADY_EXISTS, ne);
		}
	}
	
	/**
	 * Attaches to an instance configuration that already exists at configPath without writing
	 * anything; the getters below and configurationChanged use this form.
	 */
	protected JMSServerInstanceImpl(String configPath) {
		super(configPath);
	}
	
	protected void setInstanceName(String name) throws JMSException {
		setConfigEntry(INSTANCE_NAME, name);
	}
	
	public String getInstanceName() throws JMSException {
		return (String)getConfigEntry(INSTANCE_NAME);
	}

	protected void setInstanceID(byte instanceID) throws JMSException {
		setConfigEntry(INSTANCE_ID, new Byte(instanceID));
	}
	
	/**
	 * The ID is stored as a Byte in setInstanceID and turned back into a byte through getByte.
	 */
	public byte getInstanceID() throws JMSException {
		return getByte(getConfigEntry(INSTANCE_ID));
	}
	
	public void setAgentsThreadCount(int count) throws JMSException {
		setConfigEntry(AGENT_THREAD_COUNT, new Integer(count));
	}
	
	public int getAgentsThreadCount() throws JMSException {
		return getInt(getConfigEntry(AGENT_THREAD_COUNT));
	}
	
	public void setCleanUpServiceSleepInterval(long sleepInterval) throws JMSException {
		setConfigEntry(CLEAN_UP_SERVICE_SLEEP_INTERVAL, new Long(sleepInterval));
	}
	
	public long getCleanUpServiceSleepInterval() throws JMSException {
		return getLong(getConfigEntry(CLEAN_UP_SERVICE_SLEEP_INTERVAL));
	}
	
	public void setMessageExpirationDelta(long messageExpirationDelta) throws JMSException {
		setConfigEntry(MESSAGE_EXPIRATION_DELTA, new Long(messageExpirationDelta));
	}
	
	public long getMessageExpirationDelta() throws JMSException {
		return getLong(getConfigEntry(MESSAGE_EXPIRATION_DELTA));
	}
	
	public void setClientMemorySize(int clientMemorySize) throws JMSException {
		setConfigEntry(CLIENT_MEMORY_SIZE, new Integer(clientMemorySize));
	}
	
	public int getClientMemorySize() throws JMSException {
		return getInt(getConfigEntry(CLIENT_MEMORY_SIZE));
	}
	
	public void setClientConsumerBuffer(int clientConsumerBuffer) throws JMSException {
		setConfigEntry(CLIENT_CONSUMER_BUFFER, new Integer(clientConsumerBuffer));
	}
	
	public void setCountLimitInMasterQueue(int countLimitInMasterQueue) throws JMSException {
		setConfigEntry(COUNT_LIMIT_IN_MASTER_QUEUE, new Integer(countLimitInMasterQueue));
	}

	public int getCountLimitInMasterQueue() throws JMSException {
		return getInt(getConfigEntry(COUNT_LIMIT_IN_MASTER_QUEUE));
	}
	
	public void setSizeLimitInMasterQueue(int sizeLimitInMasterQueue) throws JMSException {
		setConfigEntry(SIZE_LIMIT_IN_MASTER_QUEUE, new Integer(sizeLimitInMasterQueue));
	}

	public int getSizeLimitInMasterQueue() throws JMSException {
		return getInt(getConfigEntry(SIZE_LIMIT_IN_MASTER_QUEUE));
	}
	
	public void setFetchSizeOnStartupInMasterQueue(int fetchSizeOnStartupInMasterQueue) throws JMSException {
		setConfigEntry(FETCH_SIZE_ON_STARTUP_IN_MASTER_QUEUE, new Integer(fetchSizeOnStartupInMasterQueue));
	}

	public int getFetchSizeOnStartupInMasterQueue() throws JMSException {
		return getInt(getConfigEntry(FETCH_SIZE_ON_STARTUP_IN_MASTER_QUEUE));
	}
	
	public void setMaxFetchSizeInMasterQueue(int maxFetchSizeInMasterQueue) throws JMSException {
		setConfigEntry(MAX_FETCH_SIZE_IN_MASTER_QUEUE, new Integer(maxFetchSizeInMasterQueue));
	}
	
	public int getMaxFetchSizeInMasterQueue() throws JMSException {
		return getInt(getConfigEntry(MAX_FETCH_SIZE_IN_MASTER_QUEUE));
	}	
	
	public void setInstrumentationMode(int instrumentationMode) throws JMSException {
		setConfigEntry(PROP_INSTRUMENTATION_MODE, new Integer(instrumentationMode));
	}
	public int getInstrumentationMode() throws JMSException {
		return getInt(getConfigEntry(PROP_INSTRUMENTATION_MODE));
	}	
	public void setTransportationMode(int transportationMode) throws JMSException {
		setConfigEntry(PROP_TRANSPORTATION_MODE, new Integer(transportationMode));
	}
	
	public int getTransportationMode() throws JMSException {
		return getInt(getConfigEntry(PROP_TRANSPORTATION_MODE));
	}
	
	public void setTransactionStorePath(String path) throws JMSException {
		setConfigEntry(TRANSACTION_STORE_PATH, path);
	}

	/**
	 * Returns the stored path when it is non-null and non-empty. Otherwise, including when reading
	 * the entry throws, it writes "." back into the configuration, reads it again only to log the
	 * result, and returns "." regardless of what was read back.
	 */
	public String getTransactionStorePath() throws JMSException {		
		String pathFromConfig = null;
		try {
			pathFromConfig = (String)getConfigEntry(TRANSACTION_STORE_PATH);
			JMSConstants.TRACER.debugT(JMSConstants.LOGGER, "TransactionStorePath obtained from the config: {0}", new Object[]{pathFromConfig});
		} catch(JMSException jmsex) {
			// a missing entry is handled the same way as a null or empty path:
			// the default DEFAULT_TRANSACTION_STORE_PATH is used
			pathFromConfig = null;
		}
		if (pathFromConfig != null && !pathFromConfig.equals("")) {
			return pathFromConfig;
		} else {
			JMSConstants.TRACER.debugT(JMSConstants.LOGGER, "TransactionStorePath is null or empty, will set the default: {0}", new Object[]{DEFAULT_TRANSACTION_STORE_PATH} );
			// Storing the default here means later calls find a non-empty value and take the first
			// branch. A JMSException from this write or from the re-read below is not caught.
			setTransactionStorePath(DEFAULT_TRANSACTION_STORE_PATH);
			String pathAfterSetDefault = (String)getConfigEntry(TRANSACTION_STORE_PATH);
			JMSConstants.TRACER.debugT(JMSConstants.LOGGER, "Returned result for TransactionStorePath: {0}", new Object[]{pathAfterSetDefault});
			// A mismatch only logs a warning; the returned value is still the default.
			if (DEFAULT_TRANSACTION_STORE_PATH != null && !DEFAULT_TRANSACTION_STORE_PATH.equals(pathAfterSetDefault)) {
				JMSConstants.LOGGER.warningT(JMSConstants.TRACER, "Path returned from config: {0} is different than the expected default value: {1}. The default value will be used.", new Object[]{pathAfterSetDefault, DEFAULT_TRANSACTION_STORE_PATH} );
			}
			return DEFAULT_TRANSACTION_STORE_PATH;
		}
	}
	
	public void setStartupMode(byte mode) throws JMSException {
		
	}
	
	public byte getStartupMode() throws JMSException {
		return 0;
	}
	
	/**
	 * Queues and topics share createDestination; the boolean picks the "queues" or "topics" child
	 * and whether a QueueImpl or TopicImpl is built, so the cast matches the flag.
	 */
	public QueueMBean createQueue(String name, boolean isTemporary) throws JMSException {
		return (QueueMBean)createDestination(name, isTemporary, true);
	}
	
	public TopicMBean createTopic(String name, boolean isTemporary) throws JMSException {
		return (TopicMBean)createDestination(name, isTemporary, false);
	}
	
	// upper byte: instance ID (7 bits), lower 3 bytes: destination counter; the sign of the counter is kept
	private int createUniqueDestinationID(int managedDestinationID) throws JMSException {
		int instanceID = getInstanceID();
		// Keeps the low 7 bits, so the shifted value stays within 0x7F000000 and never touches the
		// sign bit; a stored byte of -1 becomes 127 here.
		instanceID = instanceID & 0x7F;
		// Works on the absolute counter value and reapplies the sign. Example: instance 3, counter
		// 5 gives (3 << 24) | 5 = 50331653; instance 3, counter -2 gives -(50331648 | 2) =
		// -50331650. Counter values above 24 bits are cut, so 0x1000001 yields the same low part
		// as 1.
		int sign = (managedDestinationID >= 0) ? 1 : -1;
		int managedDestinationIDAbsolute =  sign * managedDestinationID;
		return sign * ((instanceID << 24) | (managedDestinationIDAbsolute & 0x00FFFFFF));
	}
	/**
	 * Slashes in the name are converted first so the name can serve as one path segment; the local
	 * configPath is the new destination's own path and shadows the instance path held in
	 * this.configPath.
	 */
	private DestinationMBean createDestination(String name, boolean isTemporary, boolean isQueueDestination) throws JMSException {		
		name = convertSlashes(name);
				
		String temp = isQueueDestination ? QUEUES_SUB_CONFIG : TOPICS_SUB_CONFIG;		
		String configPath = this.configPath + "/" + temp + "/" + name;
		ConfigurationHandler cfgHandler = cfgManager.getConfigHandler();
		
		Configuration instanceConfig = null;
		Configuration destinationsConfig = null;
		Configuration destinationConfig = null;
		try {
			DestinationMBean dest = null;
			int id;
			// The ID is taken from its counter before any configuration is opened, so a create
			// that then fails, for example on a duplicate name, has still advanced the counter.
			if (isTemporary) {
				// Temporary destinations use the counter that defaults to -1 and pass -1 as the
				// step, regular ones the counter defaulting to 0 with step 1; the sign of the
				// result then tells the two kinds apart after createUniqueDestinationID.
				id = getAndIncreaseIntegerEntity(PROP_TEMPORARY_DESTINATION_ID, -1);
				id = createUniqueDestinationID(id);
			} else {
				id = getAndIncreaseIntegerEntity(PROP_DESTINATION_ID, 1);
				id = createUniqueDestinationID(id);
			}

			// 1 - write access
			instanceConfig = cfgManager.openConfiguration(cfgHandler, this.configPath, 1);

			// The queues or topics child must already exist (the creating constructor makes it);
			// if it is missing, NameNotFoundException becomes CONFIGURATION_DOES_NOT_EXIST for the
			// instance path.
			destinationsConfig = cfgManager.getSubConfiguration(cfgHandler, instanceConfig, isQueueDestination ? QUEUES_SUB_CONFIG : TOPICS_SUB_CONFIG);

			destinationConfig = cfgManager.createSubConfiguration(destinationsConfig, name);

			if (isQueueDestination) {
				dest = new QueueImpl(destinationConfig, configPath, name, id, isTemporary);
			} else {
				dest = new TopicImpl(destinationConfig, configPath, name, id, isTemporary);
			}
			// The security resource is created under the same handler before the single commit
			// below, so the destination configuration and its security entry are committed
			// together.
			createDestinationSecurityResources(cfgHandler, instanceConfig, name, isQueueDestination, isTemporary);
			cfgManager.commit(cfgHandler);
			return dest;
		} catch (NameAlreadyExistsException ne) {
			// A second destination with the same name in the same child configuration is reported
			// as DESTINATION_ALREADY_EXISTS with the name.
			throw new JMSServerException(JMSExceptionEnum.DESTINATION_ALREADY_EXISTS, new Object[]{name}, ne);
		} catch (NameNotFoundException ne2) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, new Object[]{this.configPath}, ne2);
		} finally {
			// Runs on success and failure alike, releasing every configuration opened through this
			// handler.
			cfgManager.closeAllConfigurations(cfgHandler);
		}
	}
	
	private void createDestinationSecurityResources(ConfigurationHandler handler, Configuration instanceConfig, String name, boolean isQueueDestination, boolean isTemporary) throws JMSException {
		Configuration securityConfiguration = cfgManager.getSubConfiguration(handler, instanceConfig, "@SecurityInfo@");
		SecurityServiceImpl.createRuntimeResourceForDestination(securityConfiguration, getConfigName(), name, isQueueDestination, isTemporary);
	}
	
	/**
	 * Queues are checked before topics, so when a queue and a topic share a name the queue is
	 * returned; null means neither exists.
	 */
	public DestinationMBean getDestination(String destinationName) throws JMSException {
		DestinationMBean dest = null;
		dest = getQueue(destinationName);
		if (dest != null) {
			return dest;
		}
		
		return getTopic(destinationName);
	}
	
	/**
	 * Returns null when no configuration exists at the queue path; otherwise it wraps the existing
	 * path without opening or reading it here.
	 */
	public QueueMBean getQueue(String name) throws JMSException {
		String configPath = this.configPath + "/" + QUEUES_SUB_CONFIG + "/" + convertSlashes(name);
		if (!cfgManager.configurationExists(configPath)) {
			return null;
		}
		QueueImpl dest = new QueueImpl(configPath);

		return dest;
	}
	
	public TopicMBean getTopic(String name) throws JMSException {
		String configPath = this.configPath + "/" + TOPICS_SUB_CONFIG + "/" + convertSlashes(name);
		if (!cfgManager.configurationExists(configPath)) {
			return null;
		}

		TopicImpl dest = new TopicImpl(configPath);

		return dest;
	}
	
	
	/**
	 * Removes whichever destination getDestination finds, which is the queue when a queue and a
	 * topic share the name; an unknown name returns silently. Its kind and temporary flag are read
	 * before deletion because removeDestinationSecurityResources needs both.
	 */
	public void removeDestination(String destinationName) throws JMSException {
		destinationName = convertSlashes(destinationName);
				
		DestinationMBean destToRemove = getDestination(destinationName);
		if (destToRemove == null) {
			return;
		}
		boolean isQueueDestination = (destToRemove instanceof QueueImpl);
		boolean isTemporary = destToRemove.isTemporary();
		
		ConfigurationHandler cfgHandler = cfgManager.getConfigHandler();
		Configuration instanceConfig = null;
		Configuration destinationsConfig = null;
		try {
			// 1 - write access
			instanceConfig = cfgManager.openConfiguration(cfgHandler, this.configPath, 1);

			destinationsConfig = cfgManager.getSubConfiguration(cfgHandler, instanceConfig, isQueueDestination ? QUEUES_SUB_CONFIG : TOPICS_SUB_CONFIG);

			// The destination child is deleted and its security resource removed under one handler
			// and committed once below.
			cfgManager.deleteSubConfiguration(destinationsConfig, destinationName);
			
			removeDestinationSecurityResources(cfgHandler, instanceConfig, destinationName, isQueueDestination, isTemporary);
			
			cfgManager.commit(cfgHandler);
		} catch (NameNotFoundException ne) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, new Object[]{this.configPath + "/" + "@SecurityInfo@"});
		} finally {
			cfgManager.closeAllConfigurations(cfgHandler);
		}
	}

	/**
	 * Same steps as removeDestination(String), but the caller names the kind, so a topic can be
	 * removed even when a queue of the same name exists; a missing destination returns silently.
	 */
	public void removeDestination(String destinationName, boolean isQueueDestination) throws JMSException {		
		destinationName = convertSlashes(destinationName);
		
		DestinationMBean destToRemove = isQueueDestination ? getQueue(destinationName) : getTopic(destinationName);
		if (destToRemove == null) {
			return;
		}
		boolean isTemporary = destToRemove.isTemporary();		
		
		ConfigurationHandler cfgHandler = cfgManager.getConfigHandler();
		Configuration instanceConfig = null;
		Configuration destinationsConfig = null;
		try {
			// 1 - write access
			instanceConfig = cfgManager.openConfiguration(cfgHandler, this.configPath, 1);

			destinationsConfig = cfgManager.getSubConfiguration(cfgHandler, instanceConfig, isQueueDestination ? QUEUES_SUB_CONFIG : TOPICS_SUB_CONFIG);

			cfgManager.deleteSubConfiguration(destinationsConfig, destinationName);
			
			removeDestinationSecurityResources(cfgHandler, instanceConfig, destinationName, isQueueDestination, isTemporary);
			
			cfgManager.commit(cfgHandler);
		} catch (NameNotFoundException ne) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, ne);
		} finally {
			cfgManager.closeAllConfigurations(cfgHandler);
		}	
	}
	
	private void removeDestinationSecurityResources(ConfigurationHandler handler, Configuration instanceConfig, String name, boolean isQueueDestination, boolean isTemporary) throws JMSException {
		Configuration securityConfiguration = cfgManager.getSubConfiguration(handler, instanceConfig, "@SecurityInfo@");
		SecurityServiceImpl.removeRuntimeResourceForDestination(securityConfiguration, getConfigName(), name, isQueueDestination, isTemporary);
	}
	
	
	public boolean isStarted() throws JMSException {
		return ((Boolean)getConfigEntry(PROP_STARTED)).booleanValue();
	}

	public void setStarted(boolean isStarted) throws JMSException {
		setConfigEntry(PROP_STARTED, new Boolean(isStarted));
	}
	
	/**
	 * Creates the child configuration by full path under "conn_factories" and builds the factory
	 * on it, committing only after ConnectionFactoryImpl's constructor returns. This overload
	 * passes false for the enabled flag; a duplicate name becomes
	 * CONNECTION_FACTORY_ALREDY_CREATED.
	 */
	public ConnectionFactoryMBean createConnectionFactory(String name,  byte type, String jmsUserName) throws JMSException {		
		name = convertSlashes(name);
		
		String connectionConfigPath = configPath + "/" + FACTORIES_SUB_CONFIG + "/" + name;

		ConfigurationHandler handler = cfgManager.getConfigHandler();		
		try {
			Configuration config = cfgManager.createSubConfiguration(handler, connectionConfigPath);
			ConnectionFactoryMBean factory = null;
			factory = new ConnectionFactoryImpl(config, connectionConfigPath, name, type, jmsUserName, false);
			cfgManager.commit(handler);
			return factory;
		} catch(NameAlreadyExistsException e) {
			throw new JMSServerException(JMSExceptionEnum.CONNECTION_FACTORY_ALREDY_CREATED, new Object[]{name});
		} finally {
			cfgManager.closeAllConfigurations(handler);
		}
	}

	/**
	 * Same as the three-argument overload, except the caller chooses the enabled flag passed to
	 * ConnectionFactoryImpl.
	 */
	public ConnectionFactoryMBean createConnectionFactory(String name,  byte type, String jmsUserName, boolean isEnabled) throws JMSException {		
		name = convertSlashes(name);
		
		String connectionConfigPath = configPath + "/" + FACTORIES_SUB_CONFIG + "/" + name;

		ConfigurationHandler handler = cfgManager.getConfigHandler();		
		try {
			Configuration config = cfgManager.createSubConfiguration(handler, connectionConfigPath);
			ConnectionFactoryMBean factory = null;
			factory = new ConnectionFactoryImpl(config, connectionConfigPath, name, type, jmsUserName, isEnabled);
			cfgManager.commit(handler);
			return factory;
		} catch(NameAlreadyExistsException e) {
			throw new JMSServerException(JMSExceptionEnum.CONNECTION_FACTORY_ALREDY_CREATED, new Object[]{name});
		} finally {
			cfgManager.closeAllConfigurations(handler);
		}
	}
	
	/**
	 * Returns null when the factory path is absent; otherwise wraps the existing path.
	 */
	public ConnectionFactoryMBean getConnectionFactory(String name) throws JMSException {
		String connectionConfigPath = configPath + "/" + FACTORIES_SUB_CONFIG + "/" + convertSlashes(name);
		if (!cfgManager.configurationExists(connectionConfigPath)) {
			return null;
		}
		ConnectionFactoryMBean factory = null;
		factory = new ConnectionFactoryImpl(connectionConfigPath);
		return factory;
	}
	
	/**
	 * Deleting a factory that does not exist is not an error: NameNotFoundException is swallowed
	 * and the method just returns.
	 */
	public void removeConnectionFactory(String name) throws JMSException {
		String connectionConfigPath = configPath + "/" + FACTORIES_SUB_CONFIG + "/" + convertSlashes(name);
		try {
			cfgManager.deleteConfiguration(connectionConfigPath);
		} catch (NameNotFoundException e) {
			return;//nothing to remove 
		}
	}

	public String[] getConnectionFactories() throws JMSException {
		return cfgManager.getSubConfigurationNames(configPath + "/" + FACTORIES_SUB_CONFIG);
	}
		
	/**
	 * Draws from the same PROP_DESTINATION_ID counter as regular destinations, so subscriber IDs
	 * and destination IDs come from one sequence and do not repeat each other.
	 */
	public int getUniqueSubscriberID() throws JMSException {
		int ID = getAndIncreaseIntegerEntity(PROP_DESTINATION_ID, 1);
		return createUniqueDestinationID(ID);
	}
	
	/**
	 * Queue names come first, then topic names; a name used by both a queue and a topic appears
	 * twice.
	 */
	public String[] getDestinationNames() throws JMSException {
		String[] queueNames = getQueueNames();
		String[] topicNames = getTopicNames();
		String[] names = new String[queueNames.length + topicNames.length];
		System.arraycopy(queueNames, 0, names, 0, queueNames.length);
		System.arraycopy(topicNames, 0, names, queueNames.length, topicNames.length);
		return names;
	}

	public String[] getQueueNames() throws JMSException {
		return cfgManager.getSubConfigurationNames(configPath + "/" + QUEUES_SUB_CONFIG);
	}

	public String[] getTopicNames() throws JMSException {
		return cfgManager.getSubConfigurationNames(configPath + "/" + TOPICS_SUB_CONFIG);
	}

	public HashMapIntObject getQueuesIDName() throws JMSException {
		return getDestinationIDName(QUEUES_SUB_CONFIG);
	}
	
	public HashMapIntObject getTopicsIDName() throws JMSException {
		return getDestinationIDName(TOPICS_SUB_CONFIG);
	}
	
	/**
	 * Opens the queues or topics child read-only and maps each child's "ID" entry to its name.
	 * Children without an "ID" entry are skipped, while a missing parent child becomes
	 * CONFIGURATION_DOES_NOT_EXIST. The handler is closed in finally.
	 */
	private HashMapIntObject getDestinationIDName(String configSubPathName) throws JMSException {
		HashMapIntObject hmID = new HashMapIntObject(9);
		ConfigurationHandler cfgHandler = cfgManager.getConfigHandler();
		Configuration destinationConfig;
		int id;
		try {
			// 0 - read access
			destinationConfig = cfgManager.openConfiguration(cfgHandler, configPath + "/" + configSubPathName, 0);
			Map dependentConf = cfgManager.getAllSubConfigurations(cfgHandler, destinationConfig);
			Iterator iterator = dependentConf.keySet().iterator();
			while (iterator.hasNext()) {
				String subConfigName = (String)iterator.next();
				Configuration subConfig = (Configuration)dependentConf.get(subConfigName);
				try {
					// The ID is read straight from the child configuration through the open
					// handler, so no QueueImpl or TopicImpl object is built per entry.
					Object idEntry = cfgManager.readConfigEntry(cfgHandler, subConfig, "ID");
					id = getInt(idEntry);
					hmID.put(id, subConfigName);
				} catch (NameNotFoundException ne) {
					// sub configurations without an ID entry are skipped
					continue;
				}
			}
		} catch (NameNotFoundException e) {
			throw new JMSServerException(JMSExceptionEnum.CONFIGURATION_DOES_NOT_EXIST, new Object[]{configPath + "/" + configSubPathName});
		} finally {
			cfgManager.closeAllConfigurations(cfgHandler);
		}	
		
		return hmID;
	}
	
	
	/**
	 * Builds a QueueImpl for every listed name and asks it for its ID, one lookup per queue, in
	 * the order getQueueNames returns.
	 */
	public synchronized int[] getQueueIDs() throws JMSException {
		ArrayInt ids = new ArrayInt();
		String[] names = getQueueNames();
		for (int i = 0 ; i < names.length ; i++) {
			DestinationMBean dest = getQueue(names[i]);
			int id = dest.getID();
			ids.add(id);
		}
		return ids.toArray();
	}
	
	public synchronized int[] getTopicIDs() throws JMSException {
		ArrayInt ids = new ArrayInt();
		String[] names = getTopicNames();
		for (int i = 0 ; i < names.length ; i++) {
			DestinationMBean dest = getTopic(names[i]);
			int id = dest.getID();
			ids.add(id);
		}
		return ids.toArray();
	}

	/**
	 * Collects the durable subscriptions of every topic into one list, then copies them into a
	 * typed array sized to the total count; an instance with no topics yields an empty array.
	 */
	public synchronized DurableSubscriptionMBean[] getDurableSubscriptions() throws JMSException {
		ArrayObject objects = new ArrayObject();
		String[] names = getTopicNames();
		for (int i = 0 ; i < names.length ; i++) {
			TopicMBean dest = getTopic(names[i]);
			DurableSubscriptionMBean[] subscriptions = dest.getDurableSubscriptions();
			objects.addAll(subscriptions);
		}
		DurableSubscriptionMBean[] subscriptions = new DurableSubscriptionMBean[objects.size()];
		SnapShotEnumeration enumeration = objects.elementsEnumeration();
		int i = 0;
		while (enumeration.hasNext()) {
			subscriptions[i] = (DurableSubscriptionMBean)enumeration.next();
			i++;
		}
		return subscriptions;
	}
	
	/**
	 * Returns the first subscription with this name found while scanning topics in getTopicNames
	 * order, or null if no topic has it.
	 */
	public DurableSubscriptionMBean getDurableSubscription(String name) throws JMSException {
		String[] names = getTopicNames();
		TopicMBean dest = null;
		DurableSubscriptionMBean sub = null;
		
		for (int i = 0 ; i < names.length ; i++) {
			dest = getTopic(names[i]);
			sub = dest.getDurableSubscription(name);
			if (sub != null) {
				return sub;
			}
		}
		
		return null;
	}
	
	/**
	 * Calls unregisterDurableSubscription on every topic, not only the ones holding the name.
	 * SUBSCRIPTION_NOT_FOUND is thrown only after the whole scan, when no topic reported the
	 * subscription beforehand.
	 */
	public void unregisterDurableSubscription(String subscriptionName) throws JMSException {
		String[] names = getTopicNames();
		TopicMBean dest = null;
		boolean isSubscriptionUnregistered = false;
		
		for (int i = 0 ; i < names.length ; i++) {
			dest = getTopic(names[i]);
			if (dest.getDurableSubscription(subscriptionName) != null) {
				isSubscriptionUnregistered = true;
			}
			dest.unregisterDurableSubscription(subscriptionName);
		}
		if (!isSubscriptionUnregistered) {
			throw new JMSServerException(JMSExceptionEnum.SUBSCRIPTION_NOT_FOUND, new Object[]{subscriptionName});
		}
	}
	
	/**
	 * Writes any key and value straight through setConfigEntry, without checking them against the
	 * known keys.
	 */
	public void setProperty(String key, Object value) throws JMSException {
		setConfigEntry(key, value);
	}
	
	/**
	 * Sends at most one notification per event, checked in this order: instance deleted, no
	 * modification (ignored), the instance's own entries changed, then a queue, topic or factory
	 * child added or deleted. Later cases are not examined once one matches.
	 */
	public void configurationChanged(ChangeEvent ce) {
		JMSNotification jmsNotification = null;
		
		if (isConfigurationDeleted(ce)) {
			jmsNotification = new ConfigurationObjectDeleted(getConfigName(), JMSNotification.TYPE_INSTANCE);
			sendNotification(jmsNotification);
			return;
		}
		
		if (!isConfigurationModified(ce)) {
			return;
		}

		String name = null;
		if (isConfigurationObjectModified(ce)) {
			jmsNotification = new ConfigurationObjectChanged(getConfigName(), JMSNotification.TYPE_INSTANCE, this);
			sendNotification(jmsNotification);
			return;
		}

		String configPath = this.configPath + "/" + QUEUES_SUB_CONFIG;
		name = getAddedSubConfiguration(ce, configPath);
		if (name != null) {
			// The notification type is taken from isTemporaryDestination for the name, so
			// temporary and regular queues are reported with different types.
			boolean isTemporary = isTemporaryDestination(name);
			DestinationMBean dest = new QueueImpl(configPath + "/" + name);
			jmsNotification = new ConfigurationObjectCreated(name, isTemporary ? JMSNotification.TYPE_TMP_QUEUE : JMSNotification.TYPE_QUEUE, dest);
			sendNotification(jmsNotification);
			return;
		}
		name = getDeletedSubConfiguration(ce, configPath);
		if (name != null) {
			boolean isTemporary = isTemporaryDestination(name);
			jmsNotification = new ConfigurationObjectDeleted(name, isTemporary ? JMSNotification.TYPE_TMP_QUEUE : JMSNotification.TYPE_QUEUE);
			sendNotification(jmsNotification);
			return;
		}

		configPath = this.configPath + "/" + TOPICS_SUB_CONFIG;
		name = getAddedSubConfiguration(ce, configPath);
		if (name != null) {
			boolean isTemporary = isTemporaryDestination(name);
			DestinationMBean dest = new TopicImpl(configPath + "/" + name);
			jmsNotification = new ConfigurationObjectCreated(name, isTemporary ? JMSNotification.TYPE_TMP_TOPIC : JMSNotification.TYPE_TOPIC, dest);
			sendNotification(jmsNotification);
			return;
		}
		name = getDeletedSubConfiguration(ce, configPath);
		if (name != null) {
			boolean isTemporary = isTemporaryDestination(name);
			jmsNotification = new ConfigurationObjectDeleted(name, isTemporary ? JMSNotification.TYPE_TMP_TOPIC : JMSNotification.TYPE_TOPIC);
			sendNotification(jmsNotification);
			return;
		}

		// Factories have no temporary form, so added and deleted factories always use
		// TYPE_FACTORY.
		configPath = this.configPath + "/" + FACTORIES_SUB_CONFIG;
		name = getAddedSubConfiguration(ce, configPath);
		if (name != null) {
			ConnectionFactoryImpl factory = new ConnectionFactoryImpl(configPath + "/" + name);
			jmsNotification = new ConfigurationObjectCreated(name, JMSNotification.TYPE_FACTORY, factory);
			sendNotification(jmsNotification);
			return;
		}
		name = getDeletedSubConfiguration(ce, configPath);
		if (name != null) {
			jmsNotification = new ConfigurationObjectDeleted(name, JMSNotification.TYPE_FACTORY);
			sendNotification(jmsNotification);
			return;
		}
	}
}
