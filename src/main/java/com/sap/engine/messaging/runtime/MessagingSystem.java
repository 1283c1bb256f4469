package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.APIAccess;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.PublicAPIAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;
import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.EventHandlerUnavailableException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.ListenerImplementationType;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.systemstatus.JDBCConfig;
import com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.ScheduleEntry;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SPIAccess;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.api.APIAccessImpl;
import com.sap.engine.messaging.impl.api.ConnectionFactoryImpl;
import com.sap.engine.messaging.impl.api.PublicAPIAccessImpl;
import com.sap.engine.messaging.impl.api.collector.MessageCollector;
import com.sap.engine.messaging.impl.api.listener.ListenerInfoImpl;
import com.sap.engine.messaging.impl.api.systemstatus.ConnectionControlImpl;
import com.sap.engine.messaging.impl.api.systemstatus.JDBCConfigImpl;
import com.sap.engine.messaging.impl.api.systemstatus.SystemStatusImpl;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.scheduler.EventScheduler;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.SystemStatusPersistenceListener;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAuditAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.transport.TransmitterManager;
import com.sap.engine.messaging.impl.core.transport.jms.JmsStartupControl;
import com.sap.engine.messaging.impl.core.transport.jms.ReceiverStartupControl;
import com.sap.engine.messaging.impl.protocol.exception.ExceptionEventHandler;
import com.sap.engine.messaging.impl.spi.CallbackEndpoints;
import com.sap.engine.messaging.impl.spi.SPIAccessImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.impl.util.lock.LockController;
import com.sap.engine.messaging.impl.util.performance.ThroughputStatistics;
import com.sap.engine.messaging.runtime.failover.StartupFailoverWork;
import com.sap.engine.messaging.runtime.j2ee.sapengine.SAPResources;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;

/**
* MessagingSystem is the central class of the SAP XI Messaging System:
* On one hand it acts as a central knowledge base for the Messaging System, i.e. containing subsystems like
* ConnectionFactory, Scheduler, etc.. On the other hand the status of the system can be updated.
*
* Moreover this class handles startups, recovery and shutdown of the Messaging System.
* The Messaging System should be used as a singleton, so no explicit constructor is provided.
*/
public class MessagingSystem
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/MessagingSystem.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private MessagingSystem()
	{
	}

	/**
	* Interface name for the Messaging Engine. 
	*/
	private static final String INTERFACE_NAME = "com.sap.aii.af.ms.ifc";
	
	// Indicates whether the MessagingSystem subsystems were initialised.
	private static boolean isInitialized = false;
	// Indicates whether the MessagingSystem is in shutdown mode.
	private static volatile boolean isShuttingDown = false;
	// Indicates whether the MessagingSystem startup procecedure was executed.
	private static boolean isStarted = false;

	private static Map<String,String> messagingProperties = null;
	private static Resources myResources;

	// Properties
	private static Hashtable<String,JMSProviderInfo> jmsProviderInfos = new Hashtable<String,JMSProviderInfo>();

	// List of (persistent) connections and their instances (registered ConnectionControls).
	private static SortedSet<ConnectionControl> connectionControls = Collections.synchronizedSortedSet(new TreeSet<ConnectionControl>());

	// List of registered projocol handlers (EventHandlers).
	private static Hashtable<String,EventHandler> handlers = new Hashtable<String,EventHandler>();

	// Controller for controlling file deletion, cleanup threads
	private static JobController jobController;

	private static JDBCConfig jdbcConfig = null;



	/**
	* Provides access to the file clenaup controller
	*
	* @return JobController the jobcontroller, if it has been started.
	*/
	public static JobController getJobController()
	{
		final String SIGNATURE = "getJobController()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, jobController);
		return jobController;
	}


        /**
         * Provides the names of all connections currently registered.
         * @return LinkedList a list of the registered connection names
         */
	public static LinkedList<String> getConnectionNames()
	{
		final String SIGNATURE = "getConnectionNames()";
		TRACE.entering(SIGNATURE);

		LinkedList<String> connectionNames = new LinkedList<String>();

		synchronized(connectionControls) {
			Iterator iter = connectionControls.iterator();
			while ( iter.hasNext() ){
				ConnectionControl connControl = (ConnectionControl)iter.next();
				connectionNames.add(connControl.getName());
			}
		}

		TRACE.exiting(SIGNATURE, connectionNames);
		return connectionNames;
	}


        /**
         * Provides information if such a connection is currently registered at the Messaging System.
         * @param connectionName the name of the connection
         * @return boolean true - if a connection with the given name is available, otherwise false
         */
	public static boolean connectionExists(String connectionName)
	{
		final String SIGNATURE = "connectionExists(String)";
		TRACE.entering(SIGNATURE, connectionName);

		boolean exists = getConnectionControl(connectionName) != null;

		TRACE.exiting(SIGNATURE, new Boolean(exists));
		return exists;
	}


        /**
        * Provides a list of all ConnectionControls currently registered.
        * @return LinkedList a list of the registered connections
        */
	public static List<ConnectionControl> getConnectionControls()
	{
		final String SIGNATURE = "getConnectionControls()";
		TRACE.entering(SIGNATURE);

		LinkedList<ConnectionControl> connectionInfoList = new LinkedList<ConnectionControl>();

		synchronized(connectionControls) {
			Iterator iter = connectionControls.iterator();
			while ( iter.hasNext() ){
				ConnectionControl connControl = (ConnectionControl)iter.next();
				connectionInfoList.add(connControl);
			}
		}

		TRACE.exiting(SIGNATURE, connectionInfoList);
		return connectionInfoList;
	}


   /**
    * Returns a ConnectionControl for a single connection which is currently registered at the Messaging System.
	* ConnectionControl allows to check connection status and to stop/start a connection.
    *
    * @param connectionName the name of the connection
    * @return ConnectionControl the requested ConnectionControl instance - null, when the connection is not registered.
    */
	public static ConnectionControl getConnectionControl(String connectionName)
	{
		final String SIGNATURE = "getConnectionControl(String)";
		TRACE.entering(SIGNATURE, connectionName);

		ConnectionControl connControl = null;

		synchronized(connectionControls) {
			Iterator iter = connectionControls.iterator();
			while (iter.hasNext()) {
				ConnectionControl curConnControl = (ConnectionControl)iter.next();
				if(curConnControl.getName() != null && curConnControl.getName().equals(connectionName)) {
					connControl = curConnControl;
					break;
				}
			}
		}

		TRACE.exiting(SIGNATURE, connControl);
		return connControl;
	}


        /**
         * Provides a list of the configured JMSProviders.
         * @return LinkedList a list of the registered JMS providers
         */
	public static LinkedList<JMSProviderInfo> getJMSProviderInfos()
	{
		final String SIGNATURE = "getJMSProviderInfos()";
		TRACE.entering(SIGNATURE);

		LinkedList<JMSProviderInfo> jmsProviderInfoList = new LinkedList<JMSProviderInfo>();

		synchronized(jmsProviderInfos) {
			Iterator iter = jmsProviderInfos.values().iterator();
			while ( iter.hasNext() ){
				JMSProviderInfo jmsProviderInfo = (JMSProviderInfo)iter.next();
				jmsProviderInfoList.add(jmsProviderInfo);
			}
		}

		TRACE.exiting(SIGNATURE, jmsProviderInfoList);
		return jmsProviderInfoList;
	}


        /**
         * Returns information about a configured JMS provider.
         * @param providerName the name of the JMS provider
         * @return JMSProviderInfo the requested JMSProviderInfo or null, when no provider with the given name is configured.
         */
	public static JMSProviderInfo getJMSProviderInfo(String providerName)
	{
		final String SIGNATURE = "getJMSProviderInfo(String)";
		TRACE.entering(SIGNATURE, providerName);

		JMSProviderInfo jmsProviderInfo = jmsProviderInfos.get(providerName);

		TRACE.exiting(SIGNATURE, jmsProviderInfo);
		return jmsProviderInfo;
	}


        /**
         * Returns the configured JDBC configuration settings.
         * @return JDBConfig the configuration values
         */
	public static JDBCConfig getJDBCConfig()
	{
		final String SIGNATURE = "getJDBCConfig(String)";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, jdbcConfig);
		return jdbcConfig;
	}


        /**
         * Provides a Messaging System property for a given key name.
         * @param key the name of the requested property
         * @return String - the requested property. If no properties have been loaded - empty String,
         * if the property is not defined - null.
         */
	protected static String getProperty(String key)
	{
		final String SIGNATURE = "getProperty(String)";
		TRACE.entering(SIGNATURE, key);

		// The empty string is returned only while no properties are loaded; once they are, an
		// undefined key yields null from the map lookup.
		String value = "";

		if (messagingProperties != null ) {
			value = messagingProperties.get(key);
		}

        // trace properties that do not contain "password" in the key 
		if( key!=null && key.indexOf("password")>=0 )
		{
			TRACE.exiting(SIGNATURE, "********");    					
		} else 
		{
			TRACE.exiting(SIGNATURE, value);
		}   
        
		return value;
	}


        /**
         * Provides a Messaging System property for a given key name.
         * @param key the name of the requested property
         * @param defaultValue a String value to be returned by this method
         * if no property is defined for the given key.
         * @return the requested property, or if the property is not defined -
         * the given defaultValue.
         */
	protected static String getProperty(String key, String defaultValue)
	{
		final String SIGNATURE = "getProperty(String, String)";
		TRACE.entering(SIGNATURE, key, defaultValue);

		// Unlike the one-argument overload, this reads messagingProperties directly, so it throws
		// NullPointerException if called before initialize has loaded the properties.
		String value = messagingProperties.containsKey(key) ? messagingProperties.get(key) : defaultValue;

        // trace properties that do not contain "password" in the key       
		if( key!=null && key.indexOf("password")>=0 )
		{
			TRACE.exiting(SIGNATURE, "********");    					
		} else 
		{
			TRACE.exiting(SIGNATURE, value);
		}   

		return value;
	}

   /**
    * Returns the node id of the current node as an <code>int</code> value.
    * If the node id cannot be retrieved, 0 is returned as default.
    * @return the node id
    */
	public static int getNodeId() {
		final String SIGNATURE = "getNodeId()";
		TRACE.entering(SIGNATURE);

		// Default node id is 0; it is kept when "system.node" is absent, null or not a decimal
		// integer, because Integer.valueOf throws and the catch below only logs.
		Integer localNodeId = new Integer(0);
		String snode = getProperty("system.node");
		
		try {
			localNodeId = Integer.valueOf(snode);
		}
		catch(Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.infoT(SIGNATURE, "Could not obtain node id from {0}, using {1} as default", snode, localNodeId);
		}

		TRACE.exiting(SIGNATURE, localNodeId);
		return localNodeId.intValue();
	}


        /**
         * Returns the cluster nodes which are currently available in the cluster.
         * @return String[] an array with the ids of the living cluster nodes
         */
	public static String[] getAllLivingClusterNodes() {
		final String SIGNATURE = "getAllLivingClusterNodes()";
		TRACE.entering(SIGNATURE);

		String[] livingNodes = getResources().getClusterController().getLivingNodes();

		TRACE.exiting(SIGNATURE, livingNodes);
		return livingNodes;
	}

        /**
         * Provides access to the singleton instance of the Resources interface.
         * @return Resources the Resources instance representing the interface to
         * the J2ee Container.
         */
	public static Resources getResources() {
		final String SIGNATURE = "getResources()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, myResources);
		return myResources;
	}


        /**
         *  Returns a SystemStatus instance with the current information from the Messaging System.
         *  @return SystemStatus Status info from the Messaging System
         */
	public static SystemStatus getSystemStatus()
	{
		return getSystemStatus(false);
	}

        /**
         *  Returns a SystemStatus instance with the current information from the Messaging System.
         *  @return SystemStatus Status info from the Messaging System
         *  @param includeMessageKeysInQueueInfo if true, QueueInfo will contain Message keys for all messages
         *  currently contained in the queues.
         */
	public static SystemStatus getSystemStatus(boolean includeMessageKeysInQueueInfo)
	{
		final String SIGNATURE = "getSystemStatus(boolean)";
		TRACE.entering(SIGNATURE, Boolean.valueOf(includeMessageKeysInQueueInfo));

		SystemStatus statusBean;

		String serverNode = String.valueOf(getNodeId());

		List<ConnectionControl> connectionControls = MessagingSystem.getConnectionControls();

		List<ListenerInfo> listenerInfos = MessagingSystem.getResources().getListenerInfos();

		QueueStatus[] queueInfo = QueueManager.getInstance().getQueueSystemStatus(includeMessageKeysInQueueInfo);

		ArrayList cachedMessages = StoreStatus.getCacheInfo();

		ArrayList memoryMessages = StoreStatus.getMemoryInfo();

		ScheduleEntry[] scheduleEntries = MessageScheduler.getScheduleEntries();
		Set keySet;
		Iterator keyIterator;
		Object val;
		String key;
		String value;

		// eventHandlers are only systems internal, so provide here a HashMap with transfered data only
		keySet = handlers.keySet();
		keyIterator = keySet.iterator();
		HashMap<String,String> eventHandlers = new HashMap<String,String>();
		while ( keyIterator.hasNext() ) {
			key = (String)keyIterator.next();
			val = handlers.get(key);
			value = val.getClass().getName();

			eventHandlers.put(key,value);
		}

		LinkedList<JMSProviderInfo> jmsProviderInfos = getJMSProviderInfos();

		Hashtable sequencerStatus = MessageSequencer.getInstance().getStatus();

		// Copying into a TreeMap gives a sorted snapshot, and adding the server mode below does
		// not touch messagingProperties.
		TreeMap props = new TreeMap(messagingProperties);
        
		props.put("j2ee.server.mode", myResources.getServerMode()!=null ? myResources.getServerMode().toString() : "unknown");

		// -1 marks a count that could not be collected from the cluster; the status is still built
		// rather than failing.
		int auditLogMemEntryCount = -1;
		try {
			auditLogMemEntryCount = StoreAuditAccess.getAllAuditLogMemCount();
		}
		catch(Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			TRACE.warningT(SIGNATURE, "Could not retrieve all in memory audit log count values from cluster. Reason: {0}", ex);
		}

		// Same -1 convention as the audit log count above.
		int recAuditLogMemEntryCount = -1;
		try {
			LinkedList<RecAuditLogEntry> recAuditLogMemEntries = StoreAuditAccess.getAllRecAuditLogMemEntries();
			recAuditLogMemEntryCount = recAuditLogMemEntries.size();
		}
		catch(Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			TRACE.warningT(SIGNATURE, "Could not retrieve all recovered in memory audit log count values from cluster. Reason: {0}", ex);
		}

		String[] livingNodes = MessagingSystem.getResources().getClusterController().getLivingNodes();
		
		String[] enqueueLocks = MessagingSystem.getResources().getClusterController().getCurrentLocks();

		MessageMatrix[] messageMatrices = StatusCollector.getInstance().retrieveAllMessageMatrix();
		// The matrix array is indexed by each MessageType's hashCode, so that array must have a
		// slot at every such index or this throws ArrayIndexOutOfBoundsException.
		MessageMatrix syncInboundMessageMatrix = messageMatrices[MessageType.REQUEST.hashCode()];
		MessageMatrix syncOutboundMessageMatrix = messageMatrices[MessageType.CALL.hashCode()];
		MessageMatrix asyncInboundMessageMatrix = messageMatrices[MessageType.RECEIVE.hashCode()];
		MessageMatrix asyncOutboundMessageMatrix = messageMatrices[MessageType.SEND.hashCode()];

		SystemMatrix systemMatrix = StatusCollector.getInstance().retrieveSystemMatrix();

		statusBean = new SystemStatusImpl(
			isStarted,
			isInitialized,
			isShuttingDown,
			serverNode,
			connectionControls,
			listenerInfos,
			queueInfo,
			cachedMessages,
			memoryMessages,
			scheduleEntries,
			eventHandlers,
			jmsProviderInfos,
			sequencerStatus,
			props,
			jdbcConfig,
			auditLogMemEntryCount,
			recAuditLogMemEntryCount,
			StoreAuditAccess.getAverageCachePutDuration(),
			StoreAuditAccess.getAverageCacheGetDuration(),
			livingNodes,
			enqueueLocks,
			syncInboundMessageMatrix,
			syncOutboundMessageMatrix,
			asyncInboundMessageMatrix,
			asyncOutboundMessageMatrix,
			systemMatrix,
			StatusCollector.getInstance().isMessageStatusEventingActive()
		);

		TRACE.exiting(SIGNATURE, statusBean);
		return statusBean;
	}


        /**
         *  Indicates whether the Messaging System has been initialized and all
         *  subsystems are prepared to be started.
         *  @return boolean true - if the subsystems have been initialized.
         */
	public static boolean isInitialized()
	{
		final String SIGNATURE = "isInitialized()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, new Boolean(isInitialized));
		return isInitialized;
	}

        /**
         *  Indicates whether the Messaging System is in shutdown procedure and is
         *  going to be undeployed from the J2ee Container.
         *
         *  @return boolean true -  if the Messaging System is being shutdown.
         */
	public static boolean isShuttingDown()
	{
		final String SIGNATURE = "isShuttingDown()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, new Boolean(isShuttingDown));
		return isShuttingDown;
	}

        /**
         *  Indicates whether the Messaging System is suspended: the j2ee server it runs
         *  in is not in an operational (normal) mode, so no jobs run and no messages are
         *  reassigned.
         *  @return boolean true - if the server mode is not normal.
         */
	public static boolean isSuspended()
	{
		Resources resources = myResources;
		return resources != null && resources.getServerMode() == Resources.ServerMode.other;
	}

        /**
         *  Indicates whether the Messaging System subsystems have been started.
         *  This state is set at the end of the startup method.
         *  @return boolean true - if the subsystems are started.
         */
	public static boolean isStarted()
	{
		final String SIGNATURE = "isStarted()";
		TRACE.entering(SIGNATURE);

		TRACE.exiting(SIGNATURE, new Boolean(isStarted));
		return isStarted;
	}


        /**
         * Initializes the MessagingSystem and prepares the subsystems to startup
         * procedure. During initialization the given Resources handle is taken,
         * the messaging properties are read, the resources are allocated, the JDBC
         * settings are configured and the interfaces are bound.
         *
         * @param properties the properties object containing (as k/v pairs)
         * the system and messaging properties.
         * @param resources handle through which the J2ee Engine Resources are
         * accessible to the MessagingSystem, e.g. Threads, JNDI lookup etc.
         * If null, default Resources are created.
         * @throws Exception to indicate that a fatal error has occurred during
         * intialization of the subsystems, so that the Messaging System cannot
         * be started.
         */
	public static synchronized void initialize(Map properties, Resources resources) throws Exception
	{
		final String SIGNATURE = "initialize(Map, Resources)";
		TRACE.entering(SIGNATURE, "PROPERTIES", resources);

		try {
			long startTime = System.currentTimeMillis();

			TRACE.infoT(SIGNATURE, "Initializing Messaging System...");

			// A null argument means default Resources are created here, so later code can rely on
			// myResources being set once initialize has passed this point.
			if( resources==null )
			{
				// create default resources
				myResources = new Resources();
			} else 
			{
				myResources = resources;
			}

			// Registries are cleared before the properties are parsed, so a repeated initialize
			// starts from empty lists instead of adding duplicate connections.
			connectionControls.clear();
			jmsProviderInfos.clear();
			handlers.clear();

			// Properties must be loaded before doInitialDelay and allocate, since the delay value
			// and resource settings are read from them.
			initMessagingSystemProperties(properties);

			// In case there is a intial delay thread will wait at this point.
			doInitialDelay();

			// Allocate Resources.
			myResources.allocate();

			// Runs before the database check and only logs failures of its own, so the explicit
			// availability check below is what aborts initialization.
			autoConfigureJDBC();

			// check if database is available
			if(myResources.isDatabaseAvailable() == false)
			{
				RuntimeException re = new RuntimeException("Database connection not available, aborting Messaging System startup.");
				TRACE.throwing(SIGNATURE, re);
				throw re;
			}

			// Interfaces are bound only after the database is known to be reachable, so a failed
			// initialize leaves nothing newly bound.
			bindConnectionFactory();
			bindInterfaces();

           registerJMSProviders();

			ThroughputStatistics.init();
			StatusCollector.init();
			SystemStatusPersistenceListener.init();

			// Set last, so isInitialized stays false if any earlier step throws; startup refuses
			// to run in that case.
			isInitialized = true;

			long time = System.currentTimeMillis() - startTime;
			String info = "Messaging System has been initialized (" + time + " millis).";
			TRACE.infoT(SIGNATURE, info);

		} catch( Exception e )
		{
			TRACE.catching(SIGNATURE, e);

			String fatal = "Fatal Error in initialize: " + e.toString();
			TRACE.fatalT(SIGNATURE, fatal);

			TRACE.throwing(SIGNATURE, e);
			throw e;
		}

		TRACE.exiting(SIGNATURE);
	}


        /**
         * Shuts down the MessagingSystem. This procedure stops the JMS receivers,
         * shuts down the JobController, deallocates the resources, releases the
         * local locks, destroys all subsystems and unregisters the MS interface.
         */
	public static synchronized void shutdown()
	{
		final String SIGNATURE = "shutdown()";
		TRACE.entering(SIGNATURE);

		// Indicate, that the MessagingSystem has started shutdown, so that during
		// shutdown no Messages get queued.
		isShuttingDown = true;

		// Stop connection as soon as possible, to avoid messages coming in during
		// shutdown. Otherwise container shutdown might be slow because of a slow
		// broker (which might be down as well when shutting down).
		JmsStartupControl.shutdownJMSReceivers();

		// Each cleanup step below has its own try/catch, so one failure does not stop the
		// remaining resources and locks from being released.
		try
		{
			if( jobController!=null ) {
				jobController.shutdown();
			}	
		} catch( Exception ex )
               	{
                        TRACE.catching(SIGNATURE, ex);

                        TRACE.errorT(SIGNATURE, "Failed to shutdown the JobController. Reason: "+ex.toString());
                }

		try 
		{
			if (myResources != null) 
				myResources.deallocate();
		} catch(Exception ex)
               	{
                        TRACE.catching(SIGNATURE, ex);

                        TRACE.errorT(SIGNATURE, "Failed to deallocate the resources. Reason: {0}.", ex.toString());
       	        }

		try
		{
			// Release all locks, so that another Messaging System can continue to process all locked objects.
			LockController.releaseLocalLocks();
		}
		catch(Exception ex) 
		{
			TRACE.catching(SIGNATURE, ex);

			TRACE.errorT(SIGNATURE, "Failed to release local locks. Reason: {0}", ex);				
		}

		// Actual shutdown of all subsystems.
		ConnectionFactoryImpl.destroy();
		MessageScheduler.destroy();
		EventScheduler.destroy();
		MessageSequencer.destroy();
		MessageStore.destroy();
		QueueManager.destroy();
		TransmitterManager.destroy();
		JmsStartupControl.destroy();
		CallbackManager.destroy();
		AuditLogManager.destroy();
		StatusCollector.destroy();
		SystemStatusPersistenceListener.destroy();

		// remove connections
		connectionControls.clear();
		jmsProviderInfos.clear();
		ConfigHandler.clearCallbacks();

		// All three flags are reset together, leaving the system in the same state as before
		// initialize, ready for a new initialize and startup cycle.
		isShuttingDown = false;
		isInitialized = false;
		isStarted = false;

		try
		{
			// Remove MessagingSystem API interface
			if ( myResources instanceof SAPResources )
			{
				((SAPResources)myResources).getServiceContext().getContainerContext().getObjectRegistry().unregisterInterfaceProvider(INTERFACE_NAME);
			}
		} 
		catch (Exception e) 
		{
			TRACE.catching(SIGNATURE, e);

			TRACE.errorT(SIGNATURE, "Error while unregistering the MS interface. Reason: {0}", e.toString());
		}

		String info = "Messaging System was shut down.";
		TRACE.infoT(SIGNATURE, info);

		// Called after StatusCollector.destroy, so this update goes to whatever instance
		// getInstance supplies at that point.
		StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.SVC.SHUTDOWN", info, 0, null, null);

		TRACE.exiting(SIGNATURE);
	}


        /**
         * Starts the MessagingSystem, after all subsystems have been
         * successfully initialized. This involves starting the connections,
         * the dispatcher, the JMS listeners, the schedulers and the
         * background work threads.
         * @throws Exception to indicate that a fatal error has occurred during
         * startup of the subsystems, so that the Messaging System cannot
         * be started.
         */
	public static synchronized void startup() throws Exception
	{
		final String SIGNATURE = "startup()";
		TRACE.entering(SIGNATURE);
		String info;
		try
		{
			long startTime = System.currentTimeMillis();

			info = "Starting Messaging System...";
			TRACE.infoT(SIGNATURE, info);

			StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.SVC.STARTUP", info, 0, null, null);

			// Startup needs a completed initialize and is refused a second time; both cases throw
			// before any subsystem is touched.
			if( !isInitialized )
			{
				Exception e = new Exception("MessagingSystem is not initialized.");
				TRACE.throwing(SIGNATURE, e);
				throw e;
			}

			if( isStarted )
			{
				Exception e = new Exception("MessagingSystem already started.");
				TRACE.throwing(SIGNATURE, e);
				throw e;
			}

			// In case there is a startup delay, the thread will wait at this point.
			doStartupDelay();

			// Locks held locally are dropped first, so objects locked before a restart on this
			// node can be processed again.
			LockController.releaseLocalLocks();

			myResources.startEnvironmentReadyCheck();

			// JMS callback endpoints are added before connections start, so inbound JMS queues are
			// known when the connections register.
			addJMSCallbacks();

			// Registering this handler also starts its protocol initialization asynchronously
			// through registerEventHandler.
			registerEventHandler("Exception", new ExceptionEventHandler());

			// One timestamp is shared by connection start and the message scheduler so both refer
			// to the same startup instant.
			long currentStartupTime = System.currentTimeMillis(); 

			// Startup of the registered connections.
			startConnections(currentStartupTime);

			QueueManager.getInstance().startDispatcher();

			startJMSListeners();

           // A connect thread is started only when a provider survived registerJMSProviders,
           // either to connect the broker or to start listeners whose queues were not yet
           // available.
           if ( jmsProviderInfos.size() > 0 )
           {
				if(  ! JmsStartupControl.isConnected() )
               {
					TRACE.infoT(SIGNATURE, "Starting JMSConnectThread...");
					JmsStartupControl.startJMSConnectThread();
               }
				else if ( ! JmsStartupControl.allListenersStarted() )
				{
					TRACE.infoT(SIGNATURE, "Starting JMSConnectThread to register and start JMS listeners for currently unavailable queues...");
					JmsStartupControl.startJMSConnectThread();
				}
           }

			// Start sending out messages.
			TRACE.infoT(SIGNATURE, "Initializing TransmitterManager...");
			TransmitterManager.getInstance();
			TRACE.infoT(SIGNATURE, "TransmitterManager intialized.");

			TRACE.infoT(SIGNATURE, "Initializing Sequencer...");
			MessageSequencer.getInstance();
			TRACE.infoT(SIGNATURE, "Sequencer intialized.");

			TRACE.infoT(SIGNATURE, "Starting Scheduler...");
			MessageScheduler.getInstance().startScheduler(currentStartupTime);
			EventScheduler.getInstance().startScheduler();
			TRACE.infoT(SIGNATURE, "Scheduler started.");

			// initialize MessageCollector
			MessageCollector collector = MessageCollector.getInstance();
			collector.initialize(getResources());

			// A failing JobController is only logged, so startup continues and getJobController
			// may return null afterwards.
			try
			{
				TRACE.infoT(SIGNATURE, "Creating JobController.");
				jobController = new JobController(getResources());	
			}
			catch(Exception ex)
			{
				TRACE.catching(SIGNATURE, ex);
				TRACE.errorT(SIGNATURE, "Error creating JobController.");								
			}
			
			TRACE.infoT(SIGNATURE, "Starting SyncMessageRemover thread.");
			SyncMessageRemover syncMessageRemoverWork = new SyncMessageRemover();
			myResources.startWork(syncMessageRemoverWork);            
			
			TRACE.infoT(SIGNATURE, "Starting StartupFailover thread.");
			StartupFailoverWork startupFailoverWork = new StartupFailoverWork();
			myResources.startWork(startupFailoverWork);



			// Set only after every step succeeded; on an exception isStarted stays false and a
			// later startup call may be tried again.
			isStarted = true;

			long time = System.currentTimeMillis() - startTime;
			info = "Messaging System started (" + time + " millis).";
			TRACE.infoT(SIGNATURE, info);

			StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.SVC.STARTUP", info, 0, null, null);

		} catch( Exception e )
		{
			TRACE.catching(SIGNATURE, e);

			String fatal = "Fatal Error in startup: " + e.toString();
			TRACE.fatalT(SIGNATURE, fatal);

			// Severity 3 marks the fatal startup error in the status, where the success updates
			// use 0.
			StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.SVC.STARTUP", fatal, 3, null, e);

			TRACE.throwing(SIGNATURE, e);
			throw e;
		}

		TRACE.exiting(SIGNATURE);
		return;
	}

	private static void addJMSCallbacks()
	{
		final String SIGNATURE = "addJMSCallbacks()";
		TRACE.entering(SIGNATURE);

		TRACE.infoT(SIGNATURE, "Adding JMS inbound endpoints to CallbackEndpoints list.");

		List<ConnectionControl> connCtrls = MessagingSystem.getConnectionControls();

		for(ConnectionControl connCtrl : connCtrls)
		{
			String connName = connCtrl.getName();

			String jmsQueueName = connCtrl.getJmsQueue();
			// Connections without a JMS inbound queue get no callback endpoint.
			if(jmsQueueName == null)
			{
				TRACE.debugT(SIGNATURE, "No JMS inbound queue configured for connection {0}.", connName);
				continue;				
			}

			// Connections without an explicit JMS protocol default to "MML".
			String protocol = connCtrl.getJmsProtocol();
			if(protocol == null)
			{
				protocol = "MML";				
			}

			Endpoint endp = new Endpoint(Transport.SonicMQ, jmsQueueName);

			CallbackEndpoints.addEndpoint(connName, protocol, Transport.SonicMQ, endp);

			TRACE.debugT(SIGNATURE, "Adding JMS inbound queue for connection {0} and protocol {1}: {2}",
			connName, protocol, jmsQueueName);

		}

		TRACE.exiting(SIGNATURE);
	}

	private static void autoConfigureJDBC() throws SQLException
	{
		final String SIGNATURE = "autoConfigureJDBC()";
		TRACE.entering(SIGNATURE);

		// Assumes jdbcConfig was set by initMessagingSystemProperties; if it is null, the trace
		// call after the try block throws NullPointerException.
		JDBCConfigImpl jdbcConf = (JDBCConfigImpl)jdbcConfig;

		Connection connection = null;
		try
		{
			// get connection from default DataSource
			connection = myResources.getDBConnection();

			DatabaseMetaData dbMetaData = connection.getMetaData();
			String dbProductName = dbMetaData.getDatabaseProductName();
			String dbVersion = dbMetaData.getDatabaseProductVersion();

			TRACE.infoT(SIGNATURE, "Database product name: {0} ", dbProductName);
			TRACE.infoT(SIGNATURE, "Database product version: {0}", dbVersion);

			// Product names are matched case-insensitively by substring in a fixed order, so a
			// name containing both "DB2" and "ORACLE" maps to DB2. Unmatched products keep the
			// name already in jdbcConf.
			if(dbProductName.toUpperCase(Locale.ENGLISH).indexOf("DB2") >= 0)
			{
				jdbcConf.setDbProductName("DB2");
			}
			else if(dbProductName.toUpperCase(Locale.ENGLISH).indexOf("MICROSOFT") >= 0)
			{
				jdbcConf.setDbProductName("SQLSERVER");				
			}
			else if(dbProductName.toUpperCase(Locale.ENGLISH).indexOf("SAP") >= 0)
			{
				jdbcConf.setDbProductName("SAPDB");				
			}
			else if(dbProductName.toUpperCase(Locale.ENGLISH).indexOf("ORACLE") >= 0)
			{
				jdbcConf.setDbProductName("ORACLE");
			}

			// The DB2 and ORACLE checks here compare against the normalized names set just above.
			if(jdbcConf.isAutoConfigure())
			{
				TRACE.infoT(SIGNATURE, "Auto configuring the jdbc properties...");

				if(jdbcConf.getDbProductName().equals("DB2"))
				{
					jdbcConf.setLazyInit(true);
					jdbcConf.setUseBlob(true);
				}

				jdbcConf.setSupportsScrollableResultSet(true);
				
				if(jdbcConf.getDbProductName().equals("ORACLE"))
				{
					jdbcConf.setSubstituteEmptyString(true);			   	   		  
				}
			}

		}
		catch(Exception ex)
		{
			TRACE.catching(SIGNATURE, ex);
			TRACE.errorT(SIGNATURE, "Could not get database MetaData. Reason: {0}", ex);
		}
		finally
		{
			// always release connection
			if(connection != null)
			{
				connection.close();
			}
		}

		jdbcConf.traceJDBCConfigInfo();
		TRACE.exiting(SIGNATURE);
	}



        /**
         * Registers the ConnectionFactory at the JNDI tree.
         * @throws Exception if the ConnectionFactory could not be bound at the JNDI tree.
         */
	private static void bindConnectionFactory() throws Exception
	{
		final String SIGNATURE = "bindConnectionFactory()";
		TRACE.entering(SIGNATURE);

		ConnectionFactoryImpl connectionFactory = ConnectionFactoryImpl.getInstance();
		try
		{
			// rebind replaces any object already bound under this name, so a repeated initialize
			// does not fail on an existing binding.
			myResources.rebind("MessagingConnectionFactory", connectionFactory );

			TRACE.infoT(SIGNATURE, "Bound {0} to Messaging System ConnectionFactory {1}.",
				"MessagingConnectionFactory",
				connectionFactory);

		} catch( Exception e )
		{
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not bind {0} to ConnectionFactory {1}. Reason: {2}.",
				"MessagingConnectionFactory",
				connectionFactory,
				e);
			throw e;
		}

		TRACE.exiting(SIGNATURE);

	}

        /**
         * This method provides binding of the public and SPI interfaces of the Messaging System.
         * @throws Exception when JNDI or register calls fail.
         */
	private static void bindInterfaces() throws Exception {
		
		final String SIGNATURE = "bindInterfaces()";
		TRACE.entering(SIGNATURE);
		
		try {

			PublicAPIAccess publicAPIAccess = new PublicAPIAccessImpl();
			myResources.rebind("com.sap.engine.interfaces.messaging.api.public", publicAPIAccess );
			
			TRACE.infoT(SIGNATURE, "Bound {0} to PublicAPIAccess {1}.",
				"com.sap.engine.interfaces.messaging.api.public",
				publicAPIAccess);
			
			APIAccess apiAccess = new APIAccessImpl();
			myResources.rebind("com.sap.engine.interfaces.messaging.api", apiAccess );

			TRACE.infoT(SIGNATURE, "Bound {0} to APIAccess {1}.",
				"com.sap.engine.interfaces.messaging.api",
				apiAccess);
			
			SPIAccess spiAccess = new SPIAccessImpl();
			myResources.rebind("com.sap.engine.interfaces.messaging.spi", spiAccess );

			TRACE.infoT(SIGNATURE, "Bound {0} to SPIAccess {1}.",
				"com.sap.engine.interfaces.messaging.spi",
				spiAccess);

			// Only the APIAccess instance is registered as the container interface provider; the
			// public and SPI objects are reachable only through their bound names.
			Object interfaceImpl = apiAccess;

			if ( myResources instanceof SAPResources ) {
				((SAPResources)myResources).getServiceContext().getContainerContext().getObjectRegistry().registerInterfaceProvider(INTERFACE_NAME, interfaceImpl);
				TRACE.infoT(SIGNATURE, "Registered APIAccess as MS API provider.");
			}

		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e );
			TRACE.errorT(SIGNATURE, "Error while binding the MS interface implementation to JNDI. Reason: {0}", 
				e.toString());

			throw e;
		}
		
		TRACE.exiting(SIGNATURE);

	}

        /**
         * Stops any startup routine for the given intervall specified through
         * the property initial.delay. This is useful, when the Messaging System
         * needs some startup delay before starting any network connections.
         */
	private static void doInitialDelay()
	{
		final String SIGNATURE = "doInitialDelay()";
		TRACE.entering(SIGNATURE);

		long initialDelay = ConfigHandler.getPropertyAsLong("initial.delay", 0L);

		// A value of 0 or less, or no "initial.delay" property at all, skips the wait. An
		// interrupt ends the wait early and initialization goes on.
		if( initialDelay > 0 )
		{
			try
			{
				TRACE.debugT(SIGNATURE, "Delaying initialization, sleeping for {0} milliseconds.", new Long(initialDelay));
				Thread.sleep(initialDelay);
			} catch( InterruptedException e )
			{
				TRACE.catching(SIGNATURE, e);
				TRACE.warningT(SIGNATURE, "Initial delay of {0} milliseconds was interrupted, continuing initialization.", new Long(initialDelay));
			}
		} else
		{
			TRACE.debugT(SIGNATURE, "Initial delay not set, continuing initialization.");
		}

		TRACE.exiting(SIGNATURE);
		return;
	}


        /**
         * Stops the startup routine for the given intervall specified through
         * the property startup.delay.
         */
	private static void doStartupDelay()
	{
		final String SIGNATURE = "doStartupDelay()";
		TRACE.entering(SIGNATURE);

		long startupDelay = ConfigHandler.getPropertyAsLong("startup.delay", 0L);

		// Same rule as the initial delay, read from "startup.delay" instead.
		if( startupDelay > 0 )
		{
			try
			{
				TRACE.debugT(SIGNATURE, "Startup delay set: Sleeping for {0} milliseconds.", new Long(startupDelay));
				Thread.sleep(startupDelay);
			} catch( InterruptedException e )
			{
				TRACE.catching(SIGNATURE, e);
				TRACE.warningT(SIGNATURE, "Startup delay of {0} milliseconds was interrupted.", new Long(startupDelay));
			}
		} else
		{
			TRACE.debugT(SIGNATURE, "Startup delay not set, continuing to start the system.");
		}

		TRACE.exiting(SIGNATURE);
		return;
	}

       /**
         * This method is called to extract a Messaging specific subset
         * from a system property list
         *
         * @param properties a Map object containing all system properties
         * @return Map a Map againt containing the subset of properties relevant for Messaging
         * @throws ConfigException to indicate that the given property is malformed.
         */
	private static Map<String,String> readMessagingSystemProperties(Map properties) throws ConfigException
	{
		final String SIGNATURE = "readMessagingProperties(Map)";
		TRACE.entering(SIGNATURE, "PROPERTIES");


		Map<String,String> map = new HashMap<String,String>();
		String name;
		String value;

		Iterator names = properties.keySet().iterator();

		// A value in properties that is not a String causes a ClassCastException here, which the
		// caller receives.
		while ( names.hasNext() ) {
			name = (String)names.next();
			value = (String) properties.get(name);
						
			// The "system" key holds a compound value that is parsed into several JVM system
			// properties. It is kept in the messaging map only when it yields at least one entry.
			if ( name.equals("system") ) {
				Map m = ServicePropertyReader.parseSystemProperty(value);
				if ( m.size() == 0 ) {
					TRACE.debugT(SIGNATURE, "No system properties defined.");				
				} else
				{
					map.put(name, value);
					TRACE.debugT(SIGNATURE, "Adding system property to messaging properties: {0}", value);

					String key;
					TRACE.debugT(SIGNATURE, "Adding system properties:");

					Iterator iter = m.keySet().iterator();
					while ( iter.hasNext() ) {
						key = (String)iter.next();
						value = (String)m.get(key);

						System.setProperty(key, value);
						// trace properties that do not contain "password" in the key
						TRACE.debugT(SIGNATURE, "Adding property {0} with value {1} to system properties.", key, (key!=null && key.indexOf("password")>=0) ? "********" : value );
					}
	
				}
			} 
			else if ( name.startsWith("system.") ) {
				// add a system parameter
				String key = name.substring(7, name.length());
				System.setProperty(key, value);
				// trace properties that do not contain "password" in the key
				TRACE.debugT(SIGNATURE, "Adding property {0} with value {1} to system properties.", key, (key!=null && key.indexOf("password")>=0) ? "********" : value );	
			} 
	    	else if ( name.startsWith("messaging.") ) {
				// remove the "messaging." prefix
				String key = name.substring(10, name.length());
				map.put(key, value);
				// trace properties that do not contain "password" in the key
				TRACE.debugT(SIGNATURE, "Adding property {0} with value {1} to messaging properties.", key, (key!=null && key.indexOf("password")>=0) ? "********" : value );
			} 
			else 
			{
				// ignore unknown properties
				TRACE.warningT(SIGNATURE, "Ignoring unknown property {0}, with value {1}.", name, value);
			}
		}

		TRACE.exiting(SIGNATURE, map);
		return map;
	}

       /**
         * This method completes initialization of the Messaging System properties
         * and subsystems. It involves setting all system properties and adding
         * them to the map of messagingProperties. Then it parses all the connection
         * properties to get w list of ConnectionControl instances.
         *
         * @param properties a Map object containing all system properties
         * @throws ConfigException to indicate that a property is malformed.
         */
	private static void initMessagingSystemProperties(Map properties) throws ConfigException
	{
		final String SIGNATURE="initMessagingSystemProperties(Map)";
		TRACE.entering(SIGNATURE, "PROPERTIES");

		Map<String,String> map = readMessagingSystemProperties(properties);
		// Set before the parse calls below, because getProperty reads from messagingProperties.
		messagingProperties = map;			

		ServicePropertyReader.parseConnectionProperty(connectionControls, getProperty("connections"));
		ServicePropertyReader.parseConnectionParamsProperty(connectionControls, getProperty("connectionParams"));
		// The JMS provider table is replaced rather than filled, so the table cleared in
		// initialize is dropped here.
		jmsProviderInfos = ServicePropertyReader.parseJMSProperty(getProperty("jms.providers"));		
		jdbcConfig = ServicePropertyReader.parseJDBCProperty(getProperty("jdbc"));
		
		TRACE.exiting(SIGNATURE);
	}


        /**
         * Register a protocol handler (EventHandler) for message processing routines. The Messaging System will from then on use this EventHandler for processing all messages of this protocol.
         * @param protocol the protocol name for which the handler should be used.
         * @param eventHandler a EventHandler instance which implements the processEvent() method for
         * processing Messages of the protocol.
         */
	public static void registerEventHandler(String protocol, EventHandler eventHandler)
        {
		final String SIGNATURE="registerEventHandler(String, EventHandler)";
		TRACE.entering(SIGNATURE, protocol, eventHandler);

		// A handler for an existing protocol replaces the old one.
		handlers.put(protocol, eventHandler);		

		String fatal = null;

		// The handler stays registered even if starting its initialization work fails; only the
		// success status update is skipped.
		try
		{
			// initialize different protocols in parallel
			ProtocolInitializationWork protInitWork = new ProtocolInitializationWork(protocol);
			myResources.startWork(protInitWork, true);
		}
		catch(Exception ex)
		{
			TRACE.catching(SIGNATURE, ex);

			String error = "Failed to start initialization for protocol "+protocol+". Reason: "+ex;
			TRACE.errorT(SIGNATURE, error);

			fatal = error;
		}

		if( fatal == null )
		{
			String info = "EventHandler " + eventHandler + " registered for protocol " + protocol;
			TRACE.infoT(SIGNATURE, info);
			StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.PROTOCOL.REGISTRATION", info, 0, null, null);
		}

		TRACE.exiting(SIGNATURE);
		return;
	}


        /**
         * Unregister the EventHandler for a certain protocol.
         * @param protocol the protocol for which the EventHandler should be unregistered.
         */
	public static void unregisterEventHandler(String protocol)
	{
		final String SIGNATURE="unregisterEventHandler(String)";
		TRACE.entering(SIGNATURE);

		handlers.remove(protocol);

		String info = "Successfully unregister EventHandler for protocol " + protocol + ".";
		TRACE.infoT(SIGNATURE, info);
		StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.PROTOCOL.REGISTRATION", info, 0, null, null);

		TRACE.exiting(SIGNATURE);
		return;
	}


        /**
         * Returns the EventHandler for the given protocol name.
         * @param protocol the name of the protocol, for which the EventHandler has been registered.
         * @return EventHandler the EventHandler instance registered for this protocol
         * @throws EventHandlerUnavailableException if no EventHandler is registered for the given protocol.
         */
	public static EventHandler lookupEventHandler(String protocol) throws EventHandlerUnavailableException
	{
		final String SIGNATURE="lookupEventHandler(String)";
		TRACE.entering(SIGNATURE, protocol);

		EventHandler handler = handlers.get(protocol);
		if(handler == null)
		{
			EventHandlerUnavailableException ehue = new EventHandlerUnavailableException(protocol);
			TRACE.throwing(SIGNATURE, ehue);
			throw ehue;
		}

		TRACE.exiting(SIGNATURE, handler);
		return handler;
	}


        /**
         * Returns the list of all supported protocols for which a EventHandler has been registered.
         * @return String[] an array with the names of the supported protocols
         */
	public static String[] getSupportedProtocols()
	{
		final String SIGNATURE="getSupportedProtocols()";
		TRACE.entering(SIGNATURE);

		Enumeration enu = handlers.keys();
		// The array is sized before enumerating; a handler registered concurrently in between can
		// overflow it, and one removed in between leaves a trailing null.
		String[] supportedProtocols = new String[handlers.size()];
		int i = 0;
		while(enu.hasMoreElements())
		{
			supportedProtocols[i] = (String)enu.nextElement();
			i++;
		}

		TRACE.exiting(SIGNATURE, supportedProtocols);
		return supportedProtocols;
	}

        /**
         * Starts/ registers a connection.
         * If a ListenerImplementationType.REGISTERED_OBJECT ListenerInfo instance is provided with the method call, the interface implementations in these instances will be used. Otherwise Ejb names from the ConnectionDefinition will be used.
         * @param connCtrl the ConnectionControl for the connection which should be started
         * @param timeStamp the timestamp, which is passed to the ConnectionRegistrationWork
         * @param msgListenerInfo information about the MessageListener implementation, if a ListenerImplementationType.REGISTERED_OBJECT ListenerInfo is provided
         * @param exListenerInfo information about the ExceptionListener implementation, if a ListenerImplementationType.REGISTERED_OBJECT ListenerInfo is provided
         * @param ackListenerInfo information about the AcknowledgementListener implementation, if a ListenerImplementationType.REGISTERED_OBJECT ListenerInfo is provided
         * @throws MessagingException in case connection registration fails.
         */
	private static void startConnection(ConnectionControl connCtrl, long timeStamp, ListenerInfo msgListenerInfo, ListenerInfo exListenerInfo, ListenerInfo ackListenerInfo) throws MessagingException
	{
		final String SIGNATURE = "startConnection(ConnectionControl, long)";
		TRACE.entering(SIGNATURE, connCtrl, new Long(timeStamp));

		String connectionName = connCtrl.getName();

		connCtrl.getInboundListenerFinderRetryInterval();
		connCtrl.getInboundListenerFinderRetries();

		ConnectionFactoryImpl.getInstance();

		try
		{
			String messageListenerTarget = null;
			String exceptionListenerTarget = null;
			String ackListenerTarget = null;

			// It is expected here that the ConnectionControl is properly registered already (i.e. valid properties)

			// get the startup ListenerInfos 
			if(msgListenerInfo != null)
			{
				getResources().registerListenerInfo(connectionName, msgListenerInfo);

				if(exListenerInfo == null)
				{
					TRACE.warningT(SIGNATURE, "No exception listener interface implementation specified for connection {0}.", connectionName);
				}
				else 
				{
					getResources().registerListenerInfo(connectionName, exListenerInfo);					
				}

				if(ackListenerInfo == null)
				{
					TRACE.warningT(SIGNATURE, "No acknowledgement listener interface implementation specified for connection {0}.", connectionName);					
				}
				else
				{
					getResources().registerListenerInfo(connectionName, ackListenerInfo);					
				}
			}
			else 
			{
				// check the connection definition
				messageListenerTarget = connCtrl.getMsgListenerName();
				// Without a message listener name the connection cannot start; the exception is
				// wrapped into MessagingException below.
				if(messageListenerTarget == null)
				{
					String error = "No message listener configured for connection " + connectionName;
					TRACE.errorT(SIGNATURE, error);
					throw new Exception(error);					
				}
	
				exceptionListenerTarget = connCtrl.getExcpListenerName();
				if(exceptionListenerTarget == null)
				{
					TRACE.warningT(SIGNATURE, "No exception listener configured for connection {0}.", connectionName);					
				}
	
				ackListenerTarget = connCtrl.getAckListenerName();
				if(ackListenerTarget == null)
				{
					TRACE.debugT(SIGNATURE, "No acknowledgement listener configured for connection {0}.", connectionName);					
				}

				// register MessageListener
				ListenerInfoImpl listenerInfo = new ListenerInfoImpl(connectionName, ListenerType.MESSAGE, messageListenerTarget);
				myResources.registerListenerInfo(connectionName, listenerInfo);

				if(exceptionListenerTarget != null)
				{
					ListenerInfoImpl exceptionListenerInfo = new ListenerInfoImpl(connectionName, ListenerType.EXCEPTION, exceptionListenerTarget);
					myResources.registerListenerInfo(connectionName, exceptionListenerInfo);					
				}

				if(ackListenerTarget != null)
				{
					ListenerInfoImpl acknowledgeListenerInfo = new ListenerInfoImpl(connectionName, ListenerType.ACKNOWLEDGEMENT, ackListenerTarget);
					myResources.registerListenerInfo(connectionName, acknowledgeListenerInfo);					
				}
			}

			// start listener finder work only when the server is in normal mode, passing the startup timestamp
			if(Resources.ServerMode.normal == myResources.getServerMode() ) {
				ConnectionRegistrationWork rfcListenerFinder = new ConnectionRegistrationWork(connectionName, timeStamp);
				myResources.startWork(rfcListenerFinder, true);
			} else {
				if(TRACE.beLogged(300)) {
					TRACE.infoT(SIGNATURE, "ServerMode is other, listener finder threads will NOT be started");	
				}

				String error = "Connection "+connectionName+" will not be started because the j2ee server is not in an operational mode";

				StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.APP.LISTENER.NOTFOUND", error, 3, connectionName, null);
			}

		} catch(Exception ex)
		{
			TRACE.catching(SIGNATURE, ex);

			String error = "Failed to start connection " + connectionName + ". Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);

			throw new MessagingException(error, ex);
		}

		TRACE.exiting(SIGNATURE);
	}

        /**
         * Starts all registered connections.
         * @param timeStamp the timestamp to be passed to the ConnectionRegistrationWork
         * @throws MessagingException in case the connections could not be started.
         */
	private static void startConnections(long timeStamp) throws MessagingException
	{
		final String SIGNATURE = "startConnections(long)";
		TRACE.entering(SIGNATURE, new Long(timeStamp));

		List<ConnectionControl> connCtrls = MessagingSystem.getConnectionControls();

		for(ConnectionControl connCtrl : connCtrls)
		{
			startConnection(connCtrl, timeStamp, null, null, null);
		}

		TRACE.exiting(SIGNATURE);
	}


   /**
     *  Creates a ConnectionFactory for all registered JMS Provider.
	  * Providers that fail with a non-JMS error are removed from the configuration.
     */
	private static void registerJMSProviders()
	{
		final String SIGNATURE = "registerJMSProviders()";
		TRACE.entering(SIGNATURE);

		// The iteration runs over a copy of the table, so removing providers inside the loop does
		// not disturb it.
		LinkedList<JMSProviderInfo> jmsProviders = MessagingSystem.getJMSProviderInfos();

		if(jmsProviders.size() == 0)
		{
			TRACE.infoT(SIGNATURE, "No JMS provider configured, no connection to JMS broker will be available.");
		}

		for(JMSProviderInfo jmsProviderInfo : jmsProviders)
		{
			String jmsProvider = jmsProviderInfo.getName();

			if ( jmsProvider == null || jmsProvider.length() == 0 )
			{
				TRACE.errorT(SIGNATURE, "Undefined JMS provider name. Skipping to next.");
				continue;
			}

			// Only "SonicMQ" is supported; other providers stay in the table but are never
			// connected.
			if ( jmsProvider.equals("SonicMQ") )
			{
				String connectionFactoryName = jmsProviderInfo.getFactory();

				QueueConnectionFactory queueFactory = null;
				try
				{
					queueFactory = JmsStartupControl.createQueueConnectionFactory(jmsProvider);

					// A null factory is not an error: the provider is kept so the JMS connect
					// thread started in startup can retry.
					if( queueFactory == null )
					{
						TRACE.warningT(SIGNATURE, "Cannot create a JMS connection, because the QueueConnectionFactory is not available.");
						TRACE.infoT(SIGNATURE, "JMSConnectThread will be started for retries.");
					} else
					{
						JmsStartupControl.startup(jmsProvider, queueFactory);
					}

				} catch(JMSException jmsex)
				{
					TRACE.catching(SIGNATURE, jmsex);

					TRACE.warningT(SIGNATURE, "Starting JMS connection for provider {0} failed with JMSException: {1}", jmsProvider, jmsex);
					TRACE.infoT(SIGNATURE, "JMSConnectThread will be started for retries.");

				} catch(Exception e)
				{
					TRACE.catching(SIGNATURE, e);

					TRACE.fatalT(SIGNATURE, "JmsStartupControl for QueueConnectionFactory {0} failed, due to {1}. Removing JMSProvider configuration.",
						connectionFactoryName, e);

					MessagingSystem.jmsProviderInfos.remove( jmsProvider );
				} catch(NoClassDefFoundError exc)
				{
					TRACE.catching(SIGNATURE, exc);

					TRACE.fatalT(SIGNATURE, "JMS provider {0} configured with factory {1}, but client lib not installed correctly. Removing JMSProvider configuration.",
						jmsProvider, connectionFactoryName);

					MessagingSystem.jmsProviderInfos.remove( jmsProvider );
				}

			} else
			{
				TRACE.errorT(SIGNATURE, "Unsupported JMS provider: {0}. Skipping to next.", jmsProvider);
			}
		}

		TRACE.exiting(SIGNATURE);
	}


	/**
	* Starts all registered jms listeners for a already registered connection.
	* If the broker is not connected yet, the listeners are started once the broker is connected.
	*/
	private static void startJMSListeners()
	{
		final String SIGNATURE = "startJMSListeners()";
		TRACE.entering(SIGNATURE);

		List<ConnectionControl> connCtrls = MessagingSystem.getConnectionControls();

		for(ConnectionControl connCtrl : connCtrls)
		{
			String connectionName = connCtrl.getName();
			String provider = connCtrl.getJmsProvider();
			String queueName = connCtrl.getJmsQueue();

			// A connection with a JMS queue but no provider defaults to "SonicMQ".
			if(provider == null && queueName != null)
			{
				provider = "SonicMQ";
			}

			if(provider == null)
			{
				TRACE.debugT(SIGNATURE, "No JMS provider configured for connection {0}. Skipping to next connection defintion.", connectionName);
				continue;
			}

			if ( !provider.equals("SonicMQ") )
			{
				TRACE.errorT(SIGNATURE, "Unsupported JMS provider for connection {0}: {1}", connectionName, provider);
				continue;
			}

			Properties jmsProperties = new Properties();
			jmsProperties.setProperty("connectionName", connectionName);
			jmsProperties.setProperty("providerName", provider);

			ReceiverStartupControl control = new ReceiverStartupControl(jmsProperties);

			TRACE.infoT(SIGNATURE, "Adding JMS ReceiverStartupControl {0} for Connection {1}.", control, connectionName);
			// The control is added even when the broker is not connected yet, so the connect
			// thread can start it later.
			JmsStartupControl.addReceiverStartupControl(control);

			try
			{
				if( JmsStartupControl.isConnected() )
				{
					TRACE.infoT(SIGNATURE, "Starting JMS listener...");

					boolean active = control.startup();
					if(active)
					{
						TRACE.infoT(SIGNATURE, "JMS listener started.");						
					}	
					else
					{
						TRACE.warningT(SIGNATURE, "JMS listener not started, because MS server connection is not yet active.");
					}
				}
				else
				{
					TRACE.infoT(SIGNATURE, "JMS listener will be started, when broker is connected.");
				}
			} catch(Exception e)
			{
				TRACE.catching(SIGNATURE, e);

				TRACE.errorT(SIGNATURE, "Could not start JMS listener for connection {0} on JMS queue {1}. Reason: {2}.", connectionName, queueName, e);
				TRACE.infoT(SIGNATURE, "JMS Reconnect Thread will be started.");
			}
		}

		TRACE.exiting(SIGNATURE);
		return;
	}


        /**
         * Registers a connection.
         * If ListenerImplementationType.REGISTERED_OBJECT ListenerInfo instances are provided, these interface implementations are used for the connection. Otherwise the listener names of the ListenerInfo instances are set at the ConnectionControl. Only MessageListener, Exception Listener and Acknowledgement Listener interface implementations are allowed. Additionally some mandatory settings need to be set via the String as well.
         * If no ListenerInfo instances are provided, the ConnectionDefinition String is expected in its old format, with specifying the ListenerImplementationType.EJB ListenerInfo entries.
         * @param connectionDefinition the String representation of the connection properties
         * @param listenerInfos a List of ListenerInfo instances. If ListenerImplementationType.REGISTERED_OBJECT is used, one must exist for every listener type (MessageListener, ExceptionListener, AcknowledgementListener), which is needed for the connection. Additionally only the MessageListener is mandatory to be provided.
         * @throws MessagingException if the connection could not be started.
         */
	public static void registerConnection(String connectionDefinition, List<ListenerInfo> listenerInfos) throws MessagingException
	{
		final String SIGNATURE="registerConnection(String, List<ListenerInfo>)";
		TRACE.entering(SIGNATURE, connectionDefinition, listenerInfos);

		ConnectionControl connCtrl = ServicePropertyReader.parseConnCtrlFromDef(connectionDefinition);
		String connectionName = connCtrl.getName();

		ListenerInfo msgListenerInfo = null;
		ListenerInfo exListenerInfo = null;
		ListenerInfo ackListenerInfo = null;

		if(listenerInfos != null)
		{
			// A non-null but empty list is rejected; a null list means the connection definition
			// alone supplies the listener names.
			if(listenerInfos.size() == 0)
			{
				String error = "At least the MessageListener interface implemenatation must be provided, when specifying the ListenerInfo List.";
				TRACE.errorT(SIGNATURE, error);
				throw new MessagingException(error);
			}

			ListenerImplementationType listenerImplType = null;
			for(ListenerInfo listenerInfo : listenerInfos)
			{
				// allow only not-null listener infos
				if(listenerInfo == null)
				{
					String error = "null entries are not allowed in the ListenerInfo List.";
					TRACE.errorT(SIGNATURE, error);
					throw new MessagingException(error);					
				}

				// ensure that either only EJBs OR the registered instances are used for a connection
				if(listenerImplType != null)
				{
					if(listenerImplType != listenerInfo.getListenerImplementationType())
					{
						String error = "Only one ListenerImplementationType can be specified for the different listeners of one connection.";
						TRACE.errorT(SIGNATURE, error);
						throw new MessagingException(error);						
					}
				}
				listenerImplType = listenerInfo.getListenerImplementationType();

				// ensure that the Listener is for the same connection (this should match)
	    		if( !connCtrl.getName().equals(listenerInfo.getConnectionName()) )
	    		{
	    			TRACE.warningT(SIGNATURE, "The connection name in the ListenerInfo must match the one in the ConnectionControl. Updating the connection name of the ListenerInfo.");

					// the MS does not stop here and just updates the name
	    			((ListenerInfoImpl)listenerInfo).setConnectionName(connCtrl.getName());
	    		}

	    		if( listenerInfo.getListenerType() == ListenerType.MESSAGE )
	    		{
	    			// Each listener type may appear at most once; a duplicate is rejected.
	    			if ( msgListenerInfo == null )
	    			{
						// for EJBs the MS will still resolve the listener at connection startup, thus ignore the ListenerInfo in this case
						if ( listenerImplType == ListenerImplementationType.REGISTERED_OBJECT )
						{
							msgListenerInfo = listenerInfo;

						} else 
						{
    			     			((ConnectionControlImpl)connCtrl).setMessageListenerName( listenerInfo.getListenerName() );
						}
	    			}
	    			else
	    			{
	    				String error = "The MessageListener interface implementation can only be specified once.";
	    				TRACE.errorT(SIGNATURE, error);
	    				throw new MessagingException(error);
	    			}
	    		}

	    		if( listenerInfo.getListenerType() == ListenerType.EXCEPTION )
	    		{
	    			if(exListenerInfo == null)
	    			{
						// for EJBs the MS will still resolve the listener at connection startup, thus ignore the ListenerInfo in this case
						if ( listenerImplType == ListenerImplementationType.REGISTERED_OBJECT )
						{
							exListenerInfo = listenerInfo;

						} else 
						{
		    			     	((ConnectionControlImpl)connCtrl).setExceptionListenerName( listenerInfo.getListenerName() );
						}
	    			}
	    			else
	    			{
	    				String error = "The ExceptionListener interface implementation can only be specified once.";
	    				TRACE.errorT(SIGNATURE, error);
	    				throw new MessagingException(error);
	    			}
	    		}

	    		if( listenerInfo.getListenerType() == ListenerType.ACKNOWLEDGEMENT )
	    		{
	    			if(ackListenerInfo == null)
	    			{
						// for EJBs the MS will still resolve the listener at connection startup, thus ignore the ListenerInfo in this case
						if ( listenerImplType == ListenerImplementationType.REGISTERED_OBJECT )
						{
							ackListenerInfo = listenerInfo;

						} else 
						{
       			     		((ConnectionControlImpl)connCtrl).setAckListenerName( listenerInfo.getListenerName() );
						}
	    			}
	    			else
	    			{
	    				String error = "The AcknowledgementListener interface implementation can only be specified once.";
	    				TRACE.errorT(SIGNATURE, error);
	    				throw new MessagingException(error);
	    			}
	    		}
			}

			if(msgListenerInfo == null)
			{
				if ( listenerImplType == ListenerImplementationType.REGISTERED_OBJECT )
				{
					String error = "The MessageListener interface implemenatation is mandatory, when specifying the ListenerInfo List.";
					TRACE.errorT(SIGNATURE, error);
					throw new MessagingException(error);

				}
			}			
		}

		// connection definiton string has to be complete, even if ejbs via ListenerInfo are used
		if ( msgListenerInfo == null ) 
		{
			if( connCtrl.getMsgListenerName() == null || connCtrl.getMsgListenerName().length() == 0  )
			{
				String error = "The connection definition property messageListener must be specified in case of ListenerImplementationType.EJB.";
				TRACE.errorT(SIGNATURE, error);
				throw new MessagingException(error);					
			}
		} 
		
		boolean registered = false;

		// ensure that the Messaging System gets only one connection definition entry per connection name, but it is thread save, as multiple applications might try to register the same connection
		synchronized(connectionControls) {

			registered = connectionExists(connectionName);

			if(registered)
			{
				TRACE.debugT(SIGNATURE, "The connection {0} has already been registered.", connectionName);
			}
			else
			{
				TRACE.debugT(SIGNATURE, "Registering connection {0}.", connectionName);
				connectionControls.add(connCtrl);				
			}
		}

		// only start if not already registered before
		if(!registered)
		{
			try
			{
				TRACE.debugT(SIGNATURE, "Trying to start connection: {0}", connectionName);

				// Start connection, if not successful an exception is thrown
				long connectionStartTime = System.currentTimeMillis();
				MessagingSystem.startConnection(connCtrl, connectionStartTime, msgListenerInfo, exListenerInfo, ackListenerInfo);

			} catch(Exception ex)
			{
				TRACE.catching(SIGNATURE, ex);

				// on exception remove connection controls already added
				if(connCtrl != null)
				{
					synchronized(connectionControls) {
						connectionControls.remove(connCtrl);						
					}
				}

				// set fatal in status
				String error = "Failed to register connection "+connectionName+". Reason: "+ex.toString();
				TRACE.errorT(SIGNATURE, error);
				StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.CONNECTION.REGISTRATION", error, 2, connCtrl.getName(), ex);

				throw new MessagingException(error, ex);
			}
		}

		TRACE.exiting(SIGNATURE);
		return;
	}

        /**
         * Unregisters a connection, i.e stops it, removes its messages from the scheduler,
         * shuts down its connections and unregisters its ListenerInfos.
         * Since connection definitions are not part of the cluster config, all settings that are not available on other nodes in cluster (listener name, ListenerImplementationType, etc.) get lost with this call.
         * @param connectionName the name of the connection which should be removed.
         * @throws MessagingException to indicate that the connection could not be unregistered;
         * in this case the connection is registered again.
         */
	public static void unregisterConnection(String connectionName) throws MessagingException
	{
		final String SIGNATURE="unregisterConnection(String)";
		TRACE.entering(SIGNATURE, connectionName);

		ConnectionControl connCtrl = null;

		// cut the name to 80 characters
		if ( connectionName.length() > 80 ) 
		{
			connectionName = connectionName.substring(0,80);
		}

		synchronized(connectionControls) {
			connCtrl = getConnectionControl(connectionName);

			if(connCtrl == null)
			{
				TRACE.debugT(SIGNATURE, "Connection {0} is currently not registered at the Messaging System. No need to unregister.", connectionName);
				TRACE.exiting(SIGNATURE);
                return;	
			}

			// remove the connection from the connections list to avoid further processing
			connectionControls.remove(connCtrl);					
			TRACE.debugT(SIGNATURE, "ConnectionControl {0} removed from registration list.", connectionName);
		}

		try
		{
			// stop the connection threads first
			connCtrl.stop();
			TRACE.debugT(SIGNATURE, "Connection stopped.");

			// remove the connection's messages from the scheduler
			MessageScheduler.getInstance().unscheduleConnection(connectionName);
			TRACE.debugT(SIGNATURE, "Messages removed from Scheduler.");

			// shut down the client and server connections
			ConnectionFactoryImpl connectionFactory = ConnectionFactoryImpl.getInstance();
			connectionFactory.shutdownConnection(connectionName);
			connectionFactory.shutdownServerConnection(connectionName);
			TRACE.debugT(SIGNATURE, "Connections shut down.");
			
			// remove the ListenerInfos from the Resources environment
			getResources().unregisterListenerInfos(connectionName);
			TRACE.debugT(SIGNATURE, "ListenerInfos have been unregistered.");

			String info = "Successfully unregister connection "+connectionName+".";
			TRACE.infoT(SIGNATURE, info);
			StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.CONNECTION.REGISTRATION", info, 0, connCtrl.getName(), null);

		} catch (MessagingException mex)
		{
			TRACE.catching(SIGNATURE, mex);

			// on exception add the connection control again
			synchronized(connectionControls) {
				connectionControls.add(connCtrl);							
			}

			// set fatal in status
			String error = "Failed to unregister connection "+connectionName+". Reason: "+mex.toString();
			TRACE.errorT(SIGNATURE, error);
			StatusCollector.getInstance().update(MessagingSystem.class.getName(), "MS.CONNECTION.REGISTRATION", error, 2, connCtrl.getName(), mex);

			throw mex;
		}

		TRACE.exiting(SIGNATURE);
		return;
	}

	/**
	 * Merges new "messaging." values into the live map and notifies callbacks with the changed
	 * keys. Keys are never removed, and connection parameters apply to existing connections only.
	 * messagingProperties must already be set, or putAll throws NullPointerException.
	 */
	public static void updateProperties(Properties properties) throws MessagingException
	{
		final String SIGNATURE = "updateProperties(Properties)";
		TRACE.entering(SIGNATURE, properties);
		
		// get the new properties
		Map<String,String> map = readMessagingSystemProperties(properties);

		if( map.containsKey("connectionParams") ) {
			// update the parameters for the connections
			ServicePropertyReader.parseConnectionParamsProperty(connectionControls, map.get("connectionParams"));
		}

		// update the properties map
		messagingProperties.putAll(map);

		// set the names of the updated properties and call notifier
		Set<String> keys = map.keySet();
		String[] propNames = new String[keys.size()]; 
		keys.toArray(propNames);

		// notify configuration changes
		ConfigHandler.triggerConfigCallback(propNames);

		TRACE.exiting(SIGNATURE);
	}


}
