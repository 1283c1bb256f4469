package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.systemstatus.JDBCConfig;
import com.sap.engine.interfaces.messaging.api.systemstatus.JMSProviderInfo;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.ScheduleEntry;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The system status.
 *
 */
public class SystemStatusImpl implements SystemStatus {

	/**
	 * This is a fixed serialization version for the status object, which is returned across nodes
	 * by the cluster controller.
	 */
	private static final long serialVersionUID = 4242L;

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/SystemStatusImpl.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * All fields are final and set once in the constructor. Collections and arrays are stored and
	 * returned as the same references, so callers share them with whoever built the status.
	 */
	private final boolean isStarted;
	private final boolean isInitialized;
	private final boolean isShuttingDown;
	private final String serverNode;
	private final List<ConnectionControl> connectionControls;
	private final List<ListenerInfo> listenerInfos;
	private final QueueStatus[] queueInfo;
	private final List cachedMessages;
	private final List memoryMessages;
	private final ScheduleEntry[] scheduleEntries;
	private final HashMap<String, String> eventHandlers;
	private final List<JMSProviderInfo> jmsProviderInfos;
	private final Hashtable sequencerStatus;
	private final Map properties;
	private final JDBCConfig jdbcConfig;
	private final int inMemAuditCount;
	private final int inMemRecoveredAuditCount;
	private final long avgAuditLogCachePutDuration;
	private final long avgAuditLogCacheGetDuration;
    /**
     * This holds the living cluster nodes only when the status was built by
     * getSystemMessageMatrix(). It is null from getSystemMatrix().
     */
    private final String[] clusterNodes;
    private final String[] enqueueLocks;
    /**
     * The system matrix is set only by getSystemMatrix() in SystemStatusAccessImpl. The
     * message-matrix views pass null for it.
     */
    private final SystemMatrix systemMatrix;
    private final MessageMatrix syncInboundMessageMatrix;
    private final MessageMatrix syncOutboundMessageMatrix;
    private final MessageMatrix asyncInboundMessageMatrix;
    private final MessageMatrix asyncOutboundMessageMatrix;
    /**
     * A single flag is captured at construction from StatusCollector's eventing state and reported
     * for every message type.
     */
    private final boolean isEventOn;

    /**
     * Constructor.
     * @param isStarted If XMB is started
     * @param isInitialized If XMB is initialized
     * @param isShuttingDown If XMB is in the process of shutting down
     * @param serverNode The server node
     * @param connectionControls The connection controls
     * @param listenerInfos The listener infos
     * @param queueInfo The queues
     * @param cachedMessages The cached messages
     * @param memoryMessages The not yet cached messages
     * @param scheduleEntries The scheduled tasks
     * @param eventHandlers The event handlers
     * @param jmsProviderInfos The jms providers
     * @param sequencerStatus The current sequence status
     * @param properties The persisted properties
     * @param jdbcConfig The JDBC configuration
     * @param inMemAuditCount The number of audit log entries held in memory
     * @param inMemRecoveredAuditCount The number of recovered audit log entries held in memory
     * @param avgAuditLogCachePutDuration the average duration to write an audit log entry
     * @param avgAuditLogCacheGetDuration the average duration to read an audit log entry
     * @param clusterNodes List of available cluster nodes
     * @param enqueueLocks List locks held in the enqueue server
     * @param syncInboundMessageMatrix Synchronous inbound message matrix
     * @param syncOutboundMessageMatrix Synchronous outbound message matrix
     * @param asyncInboundMessageMatrix Asynchronous inbound message matrix
     * @param asyncOutboundMessageMatrix Asynchronous outbound message matrix 
     * @param systemMatrix System matrix
     */
    public SystemStatusImpl(boolean isStarted
            , boolean isInitialized
            , boolean isShuttingDown
            , String serverNode
            , List<ConnectionControl> connectionControls
            , List<ListenerInfo> listenerInfos
            , QueueStatus[] queueInfo
            , List cachedMessages
            , List memoryMessages
            , ScheduleEntry[] scheduleEntries
            , HashMap<String, String> eventHandlers
            , List<JMSProviderInfo> jmsProviderInfos
            , Hashtable sequencerStatus
            , Map properties
            , JDBCConfig jdbcConfig
            , int inMemAuditCount
            , int inMemRecoveredAuditCount
            , long avgAuditLogCachePutDuration
            , long avgAuditLogCacheGetDuration
            , String[] clusterNodes
            , String[] enqueueLocks
            , MessageMatrix syncInboundMessageMatrix
            , MessageMatrix syncOutboundMessageMatrix
            , MessageMatrix asyncInboundMessageMatrix
            , MessageMatrix asyncOutboundMessageMatrix
            , SystemMatrix systemMatrix
            , boolean isEventOn) {

        // This string is used only as the trace signature. Its parameter list does not match the
        // constructor exactly.
        final String SIGNATURE = "SystemStatusImpl(boolean, boolean, boolean, String,  List<ConnectionControl>, List<ListenerInfo>, QueueStatus[], List, List, ScheduleEntry[], HashMap<String, String>, List, Hashtable, Map, JDBCConfig, int, int, String[], String[], MessageMatrix, MessageMatrix, MessageMatrixMessageMatrix, SystemMatrix, isEventOn)";
        TRACE.entering(SIGNATURE);

		this.isStarted = isStarted;
		this.isInitialized = isInitialized;
		this.isShuttingDown = isShuttingDown;
		this.serverNode = serverNode;
		this.connectionControls = connectionControls;
		this.listenerInfos = listenerInfos;
		this.queueInfo = queueInfo;
		this.cachedMessages = cachedMessages;
		this.memoryMessages = memoryMessages;
		this.scheduleEntries = scheduleEntries; 
		this.eventHandlers = eventHandlers;
		this.jmsProviderInfos = jmsProviderInfos;
		this.sequencerStatus = sequencerStatus;
		this.properties = properties;
		this.jdbcConfig = jdbcConfig;
		this.inMemAuditCount = inMemAuditCount;
		this.inMemRecoveredAuditCount = inMemRecoveredAuditCount;
		this.avgAuditLogCachePutDuration = avgAuditLogCachePutDuration;
		this.avgAuditLogCacheGetDuration = avgAuditLogCacheGetDuration;
        this.clusterNodes = clusterNodes;
        this.enqueueLocks = enqueueLocks;
        this.systemMatrix = systemMatrix;
        this.syncInboundMessageMatrix = syncInboundMessageMatrix;
        this.syncOutboundMessageMatrix = syncOutboundMessageMatrix;
        this.asyncInboundMessageMatrix = asyncInboundMessageMatrix;
        this.asyncOutboundMessageMatrix = asyncOutboundMessageMatrix;
        this.isEventOn = isEventOn;

        TRACE.exiting(SIGNATURE);
        
	}
    
	/** {@inheritDoc} */
	public boolean isStarted() {
		return this.isStarted;
	}
    
	/** {@inheritDoc} */
	public boolean isInitialized() {
		return this.isInitialized;
	}
    
	/** {@inheritDoc} */
	public boolean isShuttingDown() {
		return this.isShuttingDown;
	}
    
	/** {@inheritDoc} */
    @Override
	public String getServerNode() {
		return this.serverNode;
	}
    
	/** {@inheritDoc} */
	public List<ConnectionControl> getConnectionControls() {
		return this.connectionControls;
	}
    
	/** {@inheritDoc} */
	public List<ListenerInfo> getListenerInfos() {
		return this.listenerInfos;
	}
    
	/** {@inheritDoc} */
	public QueueStatus[] getQueueStatus() {
		return this.queueInfo;
	}
    
	/** {@inheritDoc} */
	public List getCacheMessages() {
		return this.cachedMessages;
	}
    
	/** {@inheritDoc} */
	public List getMemoryMessages() {
		return this.memoryMessages;
	}
    
	/** {@inheritDoc} */
	public ScheduleEntry[] getScheduleEntries() {
		return this.scheduleEntries;
	}
    
	/** {@inheritDoc} */
	public HashMap<String, String> getEventHandlers() {
		return this.eventHandlers;
	}
    
	/** {@inheritDoc} */
	public List<JMSProviderInfo> getJMSProviderInfos() {
		return this.jmsProviderInfos;
	}
    
	/** {@inheritDoc} */
	public Hashtable getSequencerStatus() {
		return this.sequencerStatus;
	}
    
	/** {@inheritDoc} */
	public Map getProperties() {
		return this.properties;
	}
    
	/** {@inheritDoc} */
	public JDBCConfig getJDBCConfig() {
		return this.jdbcConfig;
	}
    
	/** {@inheritDoc} */
	public int getInMemAuditCount() {
		return this.inMemAuditCount;
	}
    
	/** {@inheritDoc} */
	public int getInMemRecoveredAuditCount() {
		return this.inMemRecoveredAuditCount;
	}

	/** {@inheritDoc} */
	public long getAverageAuditLogCachePutDuration() {
		return this.avgAuditLogCachePutDuration;
	}

	/** {@inheritDoc} */
	public long getAverageAuditLogCacheGetDuration() {
		return this.avgAuditLogCacheGetDuration;
	}

    /** {@inheritDoc} */
    @Override
    public String[] getClusterNodes() {
        return this.clusterNodes;
    }

    /** {@inheritDoc} */
    @Override
    public String getCurrentNodeID() {
        // This returns the same field as getServerNode, and SystemStatusAccessImpl compares it
        // against the decimal text of a node ID.
        return this.serverNode;
    }

    /** {@inheritDoc} */
    @Override
    public String[] getCurrentLocks() {
        return this.enqueueLocks;
    }

    /** {@inheritDoc} */
    @Override
    public MessageMatrix getSyncInboundMessageMatrix() {
        return this.syncInboundMessageMatrix;
    }

    /** {@inheritDoc} */
    @Override
    public MessageMatrix getSyncOutboundMessageMatrix() {
        return this.syncOutboundMessageMatrix;
    }

    /** {@inheritDoc} */
    @Override
    public MessageMatrix getAsyncOutboundMessageMatrix() {
        return this.asyncOutboundMessageMatrix;
    }

    /** {@inheritDoc} */
    @Override
    public MessageMatrix getAsyncInboundMessageMatrix() {
        return this.asyncInboundMessageMatrix;
    }

    /** {@inheritDoc} */
    @Override
    public SystemMatrix getSystemMatrix() {
        return this.systemMatrix;
    }

    /**
     * The four start-date getters return null when the matching matrix was not supplied, which
     * happens for every matrix built by getSystemMatrix() and for any type whose collection is
     * inactive in getSystemMessageMatrix().
     */
    public Date getStartDateAsyncOut() {
        return this.asyncOutboundMessageMatrix == null ? null : this.asyncOutboundMessageMatrix.getStartDate();
    }

    public Date getStartDateAsyncIn() {
        return this.asyncInboundMessageMatrix == null ? null : this.asyncInboundMessageMatrix.getStartDate();
    }

    public Date getStartDateSyncOut() {
        return this.syncOutboundMessageMatrix == null ? null : this.syncOutboundMessageMatrix.getStartDate();
    }

    public Date getStartDateSyncIn() {
        return this.syncInboundMessageMatrix == null ? null : this.syncInboundMessageMatrix.getStartDate();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isMessageStatusEventOn(MessageType type) {
        // The message type is ignored. One eventing flag answers for all types.
        return this.isEventOn;
    }

}
