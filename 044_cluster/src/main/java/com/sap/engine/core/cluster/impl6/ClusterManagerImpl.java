package com.sap.engine.core.cluster.impl6;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.classload.ClassLoaderManager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.InternalMessageListenerWithCallBack;
import com.sap.engine.core.cluster.MessageContextImpl;
import com.sap.engine.core.cluster.MessageListenerWrapper;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.analysis.ClusterCallback;
import com.sap.engine.core.cluster.impl6.lazy.ConnectionJustClosedException;
import com.sap.engine.core.cluster.impl6.lazy.LazyConnector;
import com.sap.engine.core.cluster.impl6.lazy.LazyConnectorImpl;
import com.sap.engine.core.cluster.impl6.ms.MSConnection;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionImpl;
import com.sap.engine.core.cluster.impl6.ms.MSMonitor;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.cluster.impl6.p2pnio.OrderedChannel;
import com.sap.engine.core.cluster.impl6.p2pnio.P2PConnectorImpl;
import com.sap.engine.core.cluster.impl6.p2pnio.ServerFramework;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MessageListenerExtension;
import com.sap.engine.frame.cluster.message.MessageServerBridge;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.load.Component;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.util.ConcurrentSet;
import com.sap.engine.lib.util.ConcurrentSetInt;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.Set;
import com.sap.engine.lib.util.SetInt;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves three roles: ClusterManager for services, the management object returned by
 * getManagementInterface, and ServerFramework, through which the P2P connector asks for tuning
 * values, threads, socket registration and destination addresses.
 */
public class ClusterManagerImpl implements ClusterManager, ClusterManagement, ServerFramework {
	/**
	 * Trace location for the debug stack traces and most log calls. The two categories separate
	 * ordinary warnings (severity 400, where a default is substituted) from critical errors
	 * (severity 600, after which init returns false).
	 */
	private static final Location LOCATION = Location.getLocation(ClusterManagerImpl.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
	private static final Category CATEGORY_SERVER          = Category.SYS_SERVER;
	private static final Category CATEGORY_SERVER_CRITICAL = Category.getCategory(Category.SYS_SERVER, "Critical");

	/**
	 * Keys read from the Properties passed to init. Each value init accepts, or the default it
	 * falls back to, is written back under the same key, so getCurrentProperty reports the
	 * normalized value rather than the raw input.
	 */
	public static final String PROP_ELEMENT_CLUSTER_ID = "element.clusterId";
	public static final String PROP_ELEMENT_NAME = "element.name";
	public static final String PROP_ELEMENT_TYPE = "element.type";
	public static final String PROP_ELEMENT_JOIN_PORT = "element.joinPort";
	public static final String PROP_ELEMENT_GROUP_ID = "element.groupId";
  
  /**
   * Message-server settings. ms.host and ms.port are mandatory; the others fall back to the
   * DEFAULT_MS_ values below and are forwarded to MSConnectionImpl in a map built at the end of
   * init.
   */
  public static final String PROP_MS_HOST = "ms.host";
	public static final String PROP_MS_PORT = "ms.port";
	public static final String PROP_MS_MESSAGE_POOL_SIZE = "ms.message.pool.size";
	public static final String PROP_MS_KEEPALIVE = "ms.keepalive";
	public static final String PROP_MS_CONFIRMATION_TIMEOUT = "ms.confirmation.timeout";
	public static final String PROP_MS_NOTIFICATION_TIMEOUT = "ms.notification.timeout";
	public static final String PROP_MS_RECONNECT_TIMEOUT = "ms.reconnect.timeout";
	public static final String PROP_MS_BACKUP_MESSAGE_NUMBER = "ms.backup.message.number";
	public static final String PROP_MS_EYECATCHER_CONTROL = "ms.eyecatcher.control";
	public static final String PROP_MS_RECONNECT_SYNC_TIMEOUT = "ms.reconnect.sync.timeout";
	public static final String PROP_MS_ACTIVE_CONNECTION_CLOSE = "ms.reconnect.activeclose";
	
  /**
   * Lazy-connector settings. init parses them only for server nodes, and setProperty can change
   * the numeric ones, the exclusive list and the transparent switch at runtime.
   */
  public static final String PROP_LAZY_MESSAGE_POOL_SIZE = "lazy.message.pool.size";
	public static final String PROP_LAZY_THRESHOLD = "lazy.threshold";
	public static final String PROP_LAZY_TIME_PIECE = "lazy.time.piece";
	public static final String PROP_LAZY_AUTOCLOSE_TIMEOUT = "lazy.autoclose.timeout";
	public static final String PROP_LAZY_EXCLUSIVE_LIST = "lazy.exclusive.list";
	public static final String PROP_LAZY_TRANSPARENT_SWITCH = "lazy.transparent.switch";
	
  /**
   * Socket options handed to the SocketRepository. setProperty pushes a changed value straight to
   * the repository.
   */
  public static final String PROP_SOCKET_SO_KEEPALIVE = "socket.SO_KEEPALIVE";
	public static final String PROP_SOCKET_SO_RCVBUF = "socket.SO_RCVBUF";
	public static final String PROP_SOCKET_SO_SNDBUF = "socket.SO_SNDBUF";
	public static final String PROP_SOCKET_SO_LINGER = "socket.SO_LINGER";
	public static final String PROP_SOCKET_SO_TIMEOUT = "socket.SO_TIMEOUT";
	public static final String PROP_SOCKET_TCP_NODELAY = "socket.TCP_NODELAY";
	
	/**
	 * Barrier settings. Startup and shutdown each take none, box or cluster, and together with the
	 * dependent flag they are packed into one mode byte for Barrier.
	 */
	public static final String PROP_BARRIER_STARTUP = "barrier.startup";
	public static final String PROP_BARRIER_SHUTDOWN = "barrier.shutdown";
	public static final String PROP_BARRIER_DEPENDENT = "barrier.dependent";
	public static final String PROP_BARRIER_TIMEOUT = "barrier.timeout";

	/**
	 * Pseudo-keys whose values come from the message-server monitor rather than from properties.
	 * getCurrentProperties fills all seven; getCurrentProperty resolves only the hardware and
	 * system ids; setProperty accepts the ___MS_PROP_GET_ prefix as a no-op.
	 */
	public static final String ___MS_PROP_GET_HARDWARE_ID = "___MS_PROP_GET_HARDWARE_ID";
	public static final String ___MS_PROP_GET_SYSTEM_ID = "___MS_PROP_GET_SYSTEM_ID";
	public static final String ___MS_PROP_GET_INFO = "___MS_PROP_GET_INFO";
	public static final String ___MS_PROP_GET_PARAMS = "___MS_PROP_GET_PARAMS";
	public static final String ___MS_PROP_GET_STATISTIC = "___MS_PROP_GET_STATISTIC";
	public static final String ___MS_PROP_GET_CLIENT_STATISTIC = "___MS_PROP_GET_CLIENT_STATISTIC";
	public static final String ___MS_PROP_GET_SERVICE_INFO = "___MS_PROP_GET_SERVICE_INFO";

	/**
	 * The only two accepted element.type values, compared case-sensitively; anything else makes
	 * init fail.
	 */
	private static final String STR_ELEMENT_TYPE_DISPATCHER = "dispatcher";
	private static final String STR_ELEMENT_TYPE_SERVER = "server";

	/**
	 * Accepted barrier mode names. none sets no mode bits, box sets the lower bit of its pair and
	 * cluster the upper bit.
	 */
	private static final String STR_BARRIER_NONE = "none";
	private static final String STR_BARRIER_BOX = "box";
	private static final String STR_BARRIER_CLUSTER = "cluster";

	/**
	 * Fallback for getClusterName when the system-name property is absent.
	 */
	private static final String DEFAULT_CLUSTER_NAME = "SAP J2EEngine Cluster";
	private static final String DEFAULT_ELEMENT_NAME = "Unknown";
	/**
	 * Defaults used when a property is missing, unparsable or out of range; times are in
	 * milliseconds. A value below a minimum is replaced by the default, not clamped, so
	 * ms.confirmation.timeout=5000 becomes 30000 rather than 10000.
	 */
	private static final int    DEFAULT_MS_MESSAGE_POOL_SIZE = 10000;
	private static final int    DEFAULT_MS_KEEPALIVE = 10000;              // 10 sec
	private static final int    DEFAULT_MS_CONFIRMATION_TIMEOUT = 30000;   // 30 sec
	private static final int    DEFAULT_MS_NOTIFICATION_TIMEOUT = 120000;  // 120 sec
	private static final int    DEFAULT_MS_RECONNECT_TIMEOUT = 300000;     // 5 min
	private static final int    DEFAULT_MS_BACKUP_MESSAGE_NUMBER = 10;     // 10 messages
	private static final String DEFAULT_MS_EYECATCHER_CONTROL = "false";
	private static final int    DEFAULT_MS_RECONNECT_SYNC_TIMEOUT = 0;     // 0 sec
	private static final String DEFAULT_MS_ACTIVE_CONNECTION_CLOSE = "false"; // close all sockets passively
	private static final int    DEFAULT_LAZY_MESSAGE_POOL_SIZE = 10000;
	private static final int    DEFAULT_LAZY_THRESHOLD = 1048576;          // 1M
	private static final int    DEFAULT_LAZY_TIME_PIECE = 10000;           // 10 sec
	private static final int    DEFAULT_LAZY_AUTOCLOSE_TIMEOUT = 5000;     // 5 sec
	private static final String DEFAULT_LAZY_EXCLUSIVE_LIST = "";          // Empty list
	private static final String DEFAULT_LAZY_TRANSPARENT_SWITCH = "false"; // Transparent switch between normal and lazy connection disabled
	private static final String DEFAULT_SOCKET_SO_KEEPALIVE = "false";     // SOL_SOCKET/SO_KEEPALIVE disabled
	private static final int    DEFAULT_SOCKET_SO_RCVBUF = 65536;          // 64K
	private static final int    DEFAULT_SOCKET_SO_SNDBUF = 65536;          // 64K
	/**
	 * -1 is both the default and the lowest value init and setProperty accept for linger.
	 */
	private static final int    DEFAULT_SOCKET_SO_LINGER = -1;             // SOL_SOCKET/SO_LINGER disabled
	private static final int    DEFAULT_SOCKET_SO_TIMEOUT = 0;             // no timeout
	private static final String DEFAULT_SOCKET_TCP_NODELAY = "false";      // Nagle enabled
	private static final String DEFAULT_BARRIER_STARTUP = STR_BARRIER_NONE;
	private static final String DEFAULT_BARRIER_SHUTDOWN = STR_BARRIER_NONE;
	private static final String DEFAULT_BARRIER_DEPENDENT = "false";
	private static final int DEFAULT_BARRIER_TIMEOUT = 10000;               // 10 sec

	/**
	 * The live property set passed to init. init and setProperty write normalized and accepted
	 * values back into it, and getCurrentProperty reads from it.
	 */
	private Properties properties;

	// current properties
	private int          propElementClusterId;
	private String       propElementName;
	private String       propElementType;
	private int          propElementJoinPort;
	private int          propElementGroupId;
  
  private String       propMSHost;
	private int          propMSPort;
	private int          propMSMessagePoolSize;
	private int          propMSKeepAlive;
	private int          propMSConfirmationTimeout;
	private int          propMSNotificationTimeout;
	private int          propMSReconnectTimeout;
	private int          propMSBackupMessageNumber;
	private boolean      propMSEyecatcherControl;
	private int          propMSReconnectSyncTimeout;
  private boolean      propMSActiveConnectionClose;
	
  private int          propLazyMessagePoolSize;
	private int          propLazyThreshold;
	private int          propLazyTimePiece;
	private int          propLazyAutocloseTimeout;
	private String       propLazyExclusiveList;
	private boolean			 propLazyTransparentSwitch;
	
  /**
   * Mirrors of the socket options; setProperty compares against these to decide whether the
   * repository must be updated.
   */
  private boolean      soKeepAlive;
	private int          soReceiveBufferSize;
	private int          soSendBufferSize;
	private int          soLinger;
	private int          soTimeout;
	private boolean      tcpNoDelay;
	
  /**
   * Barrier settings as strings and flag; the packed form lives in barrier, and setProperty keeps
   * both in step.
   */
  private String       propBarrierStartup;
	private String       propBarrierShutdown;
	private boolean      propBarrierDependent;
	private int          propBarrierTimeout;

	/**
	 * Kernel and application thread managers, fetched in init. startShortLivingThread picks
	 * between them per task, and both are passed on to the message-server connection.
	 */
	private ThreadManager threadManager;
	private ThreadManager appThreadManager;

	/**
	 * Message-server connection. It also supplies the cluster monitor and the MSMonitor statistics
	 * used by the monitoring getters and the debug dump.
	 */
	private MSConnectionImpl msConnection;
	private InternalClusterMonitor clusterMonitor;
	private InternalClusterListener internalClusterListener;
	private ClusterElement thisElement;
	private SocketRepository socketRepository;

	/**
	 * Holds the packed barrier mode and the timeout; setProperty rewrites its mode bits in place.
	 */
	private Barrier barrier;

	/**
	 * Point-to-point connector, created only when isOldSchool is false; it is also registered as a
	 * realtime-priority cluster listener.
	 */
	private P2PConnectorImpl p2pConnector;

	/**
	 * Lazy connector, created only in old-school mode on server nodes, and null otherwise.
	 */
	private LazyConnector lazyConnector;

	/**
	 * Accept loop on the join port, created only in old-school mode on server nodes and cleared by
	 * startShutdown.
	 */
	private JoinPortListener joinPortListener;
	/**
	 * Selects the transport. When true (p2p.old.school), the lazy connector and join-port listener
	 * are used; when false, the P2P connector is used and the in-flight send counters are kept.
	 */
	private boolean isOldSchool;

	/**
	 * Lazy exclusive list, held both as service names and as the ids of those names already
	 * registered. initLazyExclusiveList replaces both sets wholesale, and ms_registerService adds
	 * ids for names registered later.
	 */
	private Set lazyExclusiveListNames;
	private SetInt lazyExclusiveListIds;

	/**
	 * Volatile so that every thread sees the flags checkState tests. initialized is set at the
	 * very start of init; isStopped is set by shutDown.
	 */
	private volatile boolean initialized;
	private volatile boolean isStopped;

	/**
	 * Optional analysis hook loaded by initCallBack, null when none is configured. Every send path
	 * tests it before calling the matching enter and exit.
	 */
	private ClusterCallback clusterCallback;

	/**
	 * Maps service ids to names for the callbacks and for isOrdered; its capacity comes from
	 * data.center.capacity.
	 */
	private DataCenter dataCenter;
	/**
	 * Service listeners kept only for the debug dump; the message-server connection holds the
	 * actual registrations.
	 */
	private final Map<String, ServiceEventListener> serviceListeners;

	/**
	 * Count sends in progress in P2P mode. Each send path increments its counter before checkState
	 * and decrements it in finally, and shutDown waits for their sum to reach zero.
	 */
	private final AtomicInteger sendMessageP2PCounter = new AtomicInteger();
	private final AtomicInteger sendMessageBroadcastCounter = new AtomicInteger();
	private final AtomicInteger sendRequestP2PCounter = new AtomicInteger();
	private final AtomicInteger sendRequestBroadcastCounter = new AtomicInteger();
	private final AtomicInteger sendResponseCounter = new AtomicInteger();
	
	/**
	 * P2P tuning values read in init and handed to the P2P connector through the ServerFramework
	 * getters near the end of the class.
	 */
	private int acknowledgeGapLength;
	private int acknowledgeBackupQueueSize;
	/**
	 * Service names from p2p.ordered.list. isOrdered checks a service's registered name against
	 * this set.
	 */
	private Set orderedServices = new Set();
	private int connectHandshakeTimeout;
	private int reconnectRetryTimeDelay;
	private int maxConnectTimeDelay;
	private int autoCloseTimeout;
	private boolean isAutoSeparatedThread;
	private int orderedQueueTimeout;
	private int orderedQueueMaxSize;
	private int shutDownTimeout;
	private int socketsPerSelector;
	private boolean willPushTasks;
	private boolean willSendTransactionID;
	private int directBufferSize;

	/**
	 * Poll interval, in milliseconds, of the shutDown loop that waits for in-flight sends.
	 */
	private static final int PENDING_REQUESTS_CHECK_TIME_DELAY = 1000 ;

	/**
	 * Wraps the message-server monitor; init reads the HTTP and HTTPS ports from its parameters.
	 */
	private MessageServerBridge messageServerBridge;

	// getDebugInfo() flags
	private static final int SOCKET_REPOSITORY = 1;
	/**
	 * Single-bit flags for the old-school getDebugInfo and can be combined, for example 1 | 2 = 3
	 * prints the socket repository and the lazy exclusive list.
	 */
	private static final int LAZY_EXCLUSIVE_LIST = 2;
	private static final int LAZY_CONNECTIONS_REPOSITORY = 4;
	/**
	 * Monitoring flags use higher bits. 65536 is 0x10000, and each following flag doubles the one
	 * before it, except for the jump from 0x80000 to 0x400000.
	 */
	private static final int MON_MS_POOL_SIZE = 65536;
	private static final int MON_MS_MAX_POOL_SIZE = 131072;
	private static final int MON_LAZY_POOL_SIZE = 262144;
	private static final int MON_LAZY_MAX_POOL_SIZE = 524288;
	private static final int MON_MS_LISTENERS = 4194304;
	private static final int MON_MS_TOTAL_BYTES_SENT = 8388608;
	private static final int MON_MS_TOTAL_BYTES_RECEIVED = 16777216;
	private static final int MON_MS_AVERAGE_PROCESS_TIME = 33554432;

	/**
	 * Sets only the flags and the listener map; nothing can be used until init has run. The
	 * synchronized wrapper lets registration and the debug dump reach the map from different
	 * threads.
	 */
	public ClusterManagerImpl() {
		initialized = false;
		isStopped = false;
		serviceListeners = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Builds every component from the given properties in a fixed order: managers, P2P tuning
	 * values, mandatory element and message-server keys, optional settings, barrier, socket
	 * repository, join-port listener, message-server connection, connector, then the startup
	 * barrier and the callback. It returns false after a critical log when a manager, a mandatory
	 * key or a port cannot be obtained; invalid optional values are logged and replaced by
	 * defaults.
	 */
	public synchronized boolean init(Properties properties) {
		// Read first because the rest of init, and every send path afterwards, branches on the
		// chosen transport. The comparison ignores case.
		isOldSchool = properties.getProperty("p2p.old.school", "false").equalsIgnoreCase("true");
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "init(Properties properties = " + properties + ")", new Exception("Stack trace."));
		// Set before any validation, so that the calls init itself makes, such as
		// registerClusterListenerRealtimePriority, pass checkState.
		initialized = true;
		
		this.properties = properties;
		// The three managers are required. A missing one ends init with false before any component
		// is built.
		threadManager = (ThreadManager)Framework.getManager("ThreadManager");
		if (threadManager == null) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000058", "Cannot get Manager: [{0}]", new Object[] {"ThreadManager"});
			return false;
		}
		appThreadManager = (ThreadManager)Framework.getManager("ApplicationThreadManager");
		if (appThreadManager == null) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000058", "Cannot get Manager: [{0}]", new Object[] {"ApplicationThreadManager"});
			return false;
		}
		
    // The class-loader manager is not kept in a field; it only travels to the message-server
    // connection in msProperties.
    ClassLoaderManager classloaderManager = (ClassLoaderManager)Framework.getManager("ClassLoaderManager");
    if (classloaderManager == null) {
      SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
          "ASJ.krn_clu.000059", "Cannot get Manager: [{0}]", new Object[] {"ClassLoaderManager"});
      return false;
    }
		
		// Each P2P value below follows one pattern: parse it with the default as fallback text,
		// use the default on a parse error, then use the default again if the value is out of
		// range, logging at severity 400 each time.
		int DATA_CENTER_CAPACITY_DEFAULT = 40;
		int dataCenterCapacity;
		try {
			dataCenterCapacity = Integer.parseInt(properties.getProperty("data.center.capacity", Integer.toString(DATA_CENTER_CAPACITY_DEFAULT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000119",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", "data.center.capacity", e.getLocalizedMessage(), new Object[]{DATA_CENTER_CAPACITY_DEFAULT});
			dataCenterCapacity = DATA_CENTER_CAPACITY_DEFAULT;
		}
		// Zero capacity passes; only a negative value is replaced by 40.
		if (dataCenterCapacity < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000126",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{"data.center.capacity", dataCenterCapacity, DATA_CENTER_CAPACITY_DEFAULT});
			dataCenterCapacity = DATA_CENTER_CAPACITY_DEFAULT;
		}
		dataCenter = new DataCenter(dataCenterCapacity);

		final String CONNECT_HANDSHAKE_TIMEOUT = "p2p.connect.handshake.timeout";
		final int DEFAULT_CONNECT_HANDSHAKE_TIMEOUT = 10000;
		try {
			connectHandshakeTimeout = Integer.parseInt(properties.getProperty(CONNECT_HANDSHAKE_TIMEOUT, Integer.toString(DEFAULT_CONNECT_HANDSHAKE_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000123",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", CONNECT_HANDSHAKE_TIMEOUT, e.getLocalizedMessage(), new Object[]{DEFAULT_CONNECT_HANDSHAKE_TIMEOUT});
			connectHandshakeTimeout = DEFAULT_CONNECT_HANDSHAKE_TIMEOUT;
		}
		// Zero and negative values are rejected, so the handshake always has a positive limit,
		// 10000 by default.
		if (connectHandshakeTimeout <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000127",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]", new Object[]{CONNECT_HANDSHAKE_TIMEOUT, connectHandshakeTimeout, DEFAULT_CONNECT_HANDSHAKE_TIMEOUT});
			connectHandshakeTimeout = DEFAULT_CONNECT_HANDSHAKE_TIMEOUT;
		}

		// Upper bound for reconnect delays. Zero passes the check; only negative values fall back
		// to 300000.
		final String RECONNECT_MAX_TIMEOUT = "p2p.reconnect.max.timeout";
		final int DEFAULT_RECONNECT_MAX_TIMEOUT = 300000;
		try {
			maxConnectTimeDelay = Integer.parseInt(properties.getProperty(RECONNECT_MAX_TIMEOUT, Integer.toString(DEFAULT_RECONNECT_MAX_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000124",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", RECONNECT_MAX_TIMEOUT, e.getLocalizedMessage(), new Object[]{DEFAULT_RECONNECT_MAX_TIMEOUT});
			maxConnectTimeDelay = DEFAULT_RECONNECT_MAX_TIMEOUT;
		}
		if (maxConnectTimeDelay < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000128",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{RECONNECT_MAX_TIMEOUT, maxConnectTimeDelay, DEFAULT_RECONNECT_MAX_TIMEOUT});
			maxConnectTimeDelay = DEFAULT_RECONNECT_MAX_TIMEOUT;
		}

		// The retry delay must be positive; zero or less falls back to 1000.
		final String RECONNECT_DELAY_TIMEOUT = "p2p.reconnect.delay.timeout";
		final int DEFAULT_RECONNECT_DELAY_TIMEOUT = 1000;
		try {
			reconnectRetryTimeDelay = Integer.parseInt(properties.getProperty(RECONNECT_DELAY_TIMEOUT, Integer.toString(DEFAULT_RECONNECT_DELAY_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000125",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", RECONNECT_DELAY_TIMEOUT, e.getLocalizedMessage(), new Object[]{DEFAULT_RECONNECT_DELAY_TIMEOUT});
			reconnectRetryTimeDelay = DEFAULT_RECONNECT_DELAY_TIMEOUT;
		}
		if (reconnectRetryTimeDelay <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000129",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]", new Object[]{RECONNECT_DELAY_TIMEOUT, reconnectRetryTimeDelay, DEFAULT_RECONNECT_DELAY_TIMEOUT});
			reconnectRetryTimeDelay = DEFAULT_RECONNECT_DELAY_TIMEOUT;
		}

		// Gap length must not be negative; its relation to the backup queue size is checked
		// further down.
		final String ACKNOWLEDGE_GAP_LENGTH = "p2p.acknowledge.gap.length";
		final int DEFAULT_ACKNOWLEDGE_GAP_LENGTH = 1048576;
		try {
			acknowledgeGapLength = Integer.parseInt(properties.getProperty(ACKNOWLEDGE_GAP_LENGTH, Integer.toString(DEFAULT_ACKNOWLEDGE_GAP_LENGTH)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000120",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", ACKNOWLEDGE_GAP_LENGTH, e.getLocalizedMessage(), new Object[]{DEFAULT_ACKNOWLEDGE_GAP_LENGTH});
			acknowledgeGapLength = DEFAULT_ACKNOWLEDGE_GAP_LENGTH;
		}
		if (acknowledgeGapLength < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000130",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{ACKNOWLEDGE_GAP_LENGTH, acknowledgeGapLength, DEFAULT_ACKNOWLEDGE_GAP_LENGTH});
			acknowledgeGapLength = DEFAULT_ACKNOWLEDGE_GAP_LENGTH;
		}

		final String ACKNOWLEDGE_BACKUP_QUEUE_SIZE = "p2p.acknowledge.backup.queue.size";
		final int DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE = 2097152;
		try {
			acknowledgeBackupQueueSize = Integer.parseInt(properties.getProperty(ACKNOWLEDGE_BACKUP_QUEUE_SIZE, Integer.toString(DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000121",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", ACKNOWLEDGE_BACKUP_QUEUE_SIZE, e.getLocalizedMessage(), new Object[]{DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE});
			acknowledgeBackupQueueSize = DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE;
		}
		if (acknowledgeBackupQueueSize < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000131",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{ACKNOWLEDGE_BACKUP_QUEUE_SIZE, acknowledgeBackupQueueSize, DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE});
			acknowledgeBackupQueueSize = DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE;
		}
		// The backup queue must hold at least one gap; if it does not, both values go back to
		// their defaults together. For example, a gap of 4194304 with a queue of 2097152 ends as a
		// gap of 1048576 and a queue of 2097152.
		if (acknowledgeBackupQueueSize < acknowledgeGapLength) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000122",
					"Invalid relation of properties [{0}]: [{1}] and [{2}]: [{3}]. [{4}] should be greater or equal than [{5}]. Will use the default values [{6}] and [{7}]",
					new Object[]{ACKNOWLEDGE_BACKUP_QUEUE_SIZE, acknowledgeBackupQueueSize, ACKNOWLEDGE_GAP_LENGTH, acknowledgeGapLength, ACKNOWLEDGE_BACKUP_QUEUE_SIZE, ACKNOWLEDGE_GAP_LENGTH, 
					DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE, DEFAULT_ACKNOWLEDGE_GAP_LENGTH});
			acknowledgeGapLength = DEFAULT_ACKNOWLEDGE_GAP_LENGTH;
			acknowledgeBackupQueueSize = DEFAULT_ACKNOWLEDGE_BACKUP_QUEUE_SIZE;
		}

		// Delimiters are comma and whitespace, so "a, b c" yields a, b and c, and an empty value
		// yields no ordered services. Names are added to the existing set.
		final String P2P_ORDERED_LIST = "p2p.ordered.list";
		final String DEFAULT_P2P_ORDERED_LIST = "";
		final String orderedServicesProp = properties.getProperty(P2P_ORDERED_LIST, DEFAULT_P2P_ORDERED_LIST);
		for (StringTokenizer tokenizer = new StringTokenizer(orderedServicesProp, ", \t\n\r\f"); tokenizer.hasMoreTokens();) {
			final String serviceName = tokenizer.nextToken();
			orderedServices.add(serviceName);
		}

		// Zero is the default and passes the check; only negatives are replaced.
		final String AUTOCLOSE_TIMEOUT = "p2p.autoclose.timeout";
		final int DEFAULT_AUTOCLOSE_TIMEOUT = 0;
		try {
			autoCloseTimeout = Integer.parseInt(properties.getProperty(AUTOCLOSE_TIMEOUT, Integer.toString(DEFAULT_AUTOCLOSE_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000132",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", AUTOCLOSE_TIMEOUT, e.getLocalizedMessage(), new Object[]{DEFAULT_AUTOCLOSE_TIMEOUT});
			autoCloseTimeout = DEFAULT_AUTOCLOSE_TIMEOUT;
		}
		if (autoCloseTimeout < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000133",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{AUTOCLOSE_TIMEOUT, autoCloseTimeout, DEFAULT_AUTOCLOSE_TIMEOUT});
			autoCloseTimeout = DEFAULT_AUTOCLOSE_TIMEOUT;
		}

		// Ordered-queue timeout and maximum size accept zero; only negatives fall back to 1000 and
		// 2000000.
		final String ORDERED_QUEUE_TIMEOUT = "p2p.ordered.queue.thread.timeout";
		final int DEFAULT_ORDERED_QUEUE_TIMEOUT = 1000;
		try {
			orderedQueueTimeout = Integer.parseInt(properties.getProperty(ORDERED_QUEUE_TIMEOUT, Integer.toString(DEFAULT_ORDERED_QUEUE_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000134",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", ORDERED_QUEUE_TIMEOUT, e.getLocalizedMessage(), new Object[]{DEFAULT_ORDERED_QUEUE_TIMEOUT});
			orderedQueueTimeout = DEFAULT_ORDERED_QUEUE_TIMEOUT;
		}
		if (orderedQueueTimeout < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000135",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{ORDERED_QUEUE_TIMEOUT, orderedQueueTimeout, DEFAULT_ORDERED_QUEUE_TIMEOUT});
			orderedQueueTimeout = DEFAULT_ORDERED_QUEUE_TIMEOUT;
		}

		final String ORDERED_QUEUE_SIZE = "p2p.ordered.queue.size";
		final int DEFAULT_ORDERED_QUEUE_SIZE = 2000000;
		try {
			orderedQueueMaxSize = Integer.parseInt(properties.getProperty(ORDERED_QUEUE_SIZE, Integer.toString(DEFAULT_ORDERED_QUEUE_SIZE)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000136",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", ORDERED_QUEUE_SIZE, e.getLocalizedMessage(), new Object[]{DEFAULT_ORDERED_QUEUE_SIZE});
			orderedQueueMaxSize = DEFAULT_ORDERED_QUEUE_SIZE;
		}
		if (orderedQueueMaxSize < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000137",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{ORDERED_QUEUE_SIZE, orderedQueueMaxSize, DEFAULT_ORDERED_QUEUE_SIZE});
			orderedQueueMaxSize = DEFAULT_ORDERED_QUEUE_SIZE;
		}

		// The shutdown budget must be positive. shutDown and getShutdownTimeout both read it.
		final String SHUTDOWN_TIMEOUT = "p2p.shutdown.timeout";
		final int DEFAULT_SHUTDOWN_TIMEOUT = 30000;
		try {
			shutDownTimeout = Integer.parseInt(properties.getProperty(SHUTDOWN_TIMEOUT, Integer.toString(DEFAULT_SHUTDOWN_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000138",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", SHUTDOWN_TIMEOUT, e.getLocalizedMessage(), new Object[]{DEFAULT_SHUTDOWN_TIMEOUT});
			shutDownTimeout = DEFAULT_SHUTDOWN_TIMEOUT;
		}
		if (shutDownTimeout <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000139",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]", new Object[]{SHUTDOWN_TIMEOUT, shutDownTimeout, DEFAULT_SHUTDOWN_TIMEOUT});
			shutDownTimeout = DEFAULT_SHUTDOWN_TIMEOUT;
		}

		// Boolean.parseBoolean treats anything other than a case-insensitive true as false, so
		// these flags need no fallback handling.
		final String AUTOCLOSE_SEPARATE_THREAD = "p2p.autoclose.separate.thread";
		final boolean DEFAULT_AUTOCLOSE_SEPARATE_THREAD = false;
		isAutoSeparatedThread = Boolean.parseBoolean(properties.getProperty(AUTOCLOSE_SEPARATE_THREAD, Boolean.toString(DEFAULT_AUTOCLOSE_SEPARATE_THREAD)));

		// Zero is the default; only the sign is checked, and the P2P connector reads the value
		// through getSocketsPerSelector.
		final String SOCKETS_PER_SELECTOR = "p2p.sockets.per.selector";
		final int DEFAULT_SOCKETS_PER_SELECTOR = 0;
		try {
			socketsPerSelector = Integer.parseInt(properties.getProperty(SOCKETS_PER_SELECTOR, Integer.toString(DEFAULT_SOCKETS_PER_SELECTOR)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000145",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", SOCKETS_PER_SELECTOR, e.getLocalizedMessage(), new Object[]{DEFAULT_SOCKETS_PER_SELECTOR});
			socketsPerSelector = DEFAULT_SOCKETS_PER_SELECTOR;
		}
		if (socketsPerSelector < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000146",
					"Invalid value of property [{0}]: [{1}]. The value must not be negative number. Will use the default value [{2}]", new Object[]{SOCKETS_PER_SELECTOR, socketsPerSelector, DEFAULT_SOCKETS_PER_SELECTOR});
			socketsPerSelector = DEFAULT_SOCKETS_PER_SELECTOR;
		}

		// The direct buffer size must be positive; zero or less falls back to 65535.
		final String DIRECT_BUFFER_SIZE = "p2p.direct.byte.buffer.size";
		final int DEFAULT_DIRECT_BUFFER_SIZE = 65535;
		try {
			directBufferSize = Integer.parseInt(properties.getProperty(DIRECT_BUFFER_SIZE, Integer.toString(DEFAULT_DIRECT_BUFFER_SIZE)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000147",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", DIRECT_BUFFER_SIZE, e.getLocalizedMessage(), new Object[]{DEFAULT_DIRECT_BUFFER_SIZE});
			directBufferSize = DEFAULT_DIRECT_BUFFER_SIZE;
		}
		if (directBufferSize <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000148",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]", new Object[]{DIRECT_BUFFER_SIZE, directBufferSize, DEFAULT_DIRECT_BUFFER_SIZE});
			directBufferSize = DEFAULT_DIRECT_BUFFER_SIZE;
		}

		// Both P2P flags are read once and exposed through willPushTasks and
		// willSendTransactionID.
		final String WILL_SET_TASKS = "p2p.set.tasks";
		final boolean DEFAULT_WILL_SET_TASKS = false;
		willPushTasks = Boolean.parseBoolean(properties.getProperty(WILL_SET_TASKS, Boolean.toString(DEFAULT_WILL_SET_TASKS)));

		final String TRANSFER_TRANSACTION_ID = "p2p.transfer.transaction.id";
		final boolean DEFAULT_TRANSFER_TRANSACTION_ID = false;
		willSendTransactionID = Boolean.parseBoolean(properties.getProperty(TRANSFER_TRANSACTION_ID, Boolean.toString(DEFAULT_TRANSFER_TRANSACTION_ID)));

		// The two server-socket values are local to init. They reach sockets only through the map
		// given to the SocketRepository below.
		final String SERVER_SOCKET_SO_RCVBUF = "p2p.server.socket.SO_RCVBUF";
		final int DEFAULT_SERVER_SOCKET_SO_RCVBUF = 65536;
		int serverSoReceiveBufferSize;
		try {
			serverSoReceiveBufferSize = Integer.parseInt(properties.getProperty(SERVER_SOCKET_SO_RCVBUF, Integer.toString(DEFAULT_SERVER_SOCKET_SO_RCVBUF)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000141",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", new Object[]{SERVER_SOCKET_SO_RCVBUF, e.getLocalizedMessage(), Integer.toString(DEFAULT_SERVER_SOCKET_SO_RCVBUF)});
			serverSoReceiveBufferSize = DEFAULT_SERVER_SOCKET_SO_RCVBUF;
		}
		if (serverSoReceiveBufferSize <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000142",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]", new Object[]{SERVER_SOCKET_SO_RCVBUF, Integer.toString(serverSoReceiveBufferSize), Integer.toString(DEFAULT_SERVER_SOCKET_SO_RCVBUF)});
			serverSoReceiveBufferSize = DEFAULT_SERVER_SOCKET_SO_RCVBUF;
		}

		// Zero, the default, is accepted; only negatives fall back.
		final String SERVER_SOCKET_SO_TIMEOUT = "p2p.server.socket.SO_TIMEOUT";
		final int DEFAULT_SERVER_SOCKET_SO_TIMEOUT = 0;
		int serverSoTimeout;
		try {
			serverSoTimeout = Integer.parseInt(properties.getProperty(SERVER_SOCKET_SO_TIMEOUT, Integer.toString(DEFAULT_SERVER_SOCKET_SO_TIMEOUT)));
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000143",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]", new Object[]{SERVER_SOCKET_SO_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_SERVER_SOCKET_SO_TIMEOUT)});
			serverSoTimeout = DEFAULT_SERVER_SOCKET_SO_TIMEOUT;
		}
		if (serverSoTimeout < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "ASJ.krn_clu.000144",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]", new Object[]{SERVER_SOCKET_SO_TIMEOUT, Integer.toString(serverSoTimeout), Integer.toString(DEFAULT_SERVER_SOCKET_SO_TIMEOUT)});
			serverSoTimeout = DEFAULT_SERVER_SOCKET_SO_TIMEOUT;
		}
		// Generic section
		String value;
		// Mandatory value. A missing key makes Integer.parseInt(null) throw NumberFormatException,
		// which ends init with false; no default applies.
		try {
			propElementClusterId = Integer.parseInt(properties.getProperty(PROP_ELEMENT_CLUSTER_ID));
		} catch (NumberFormatException e) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000060", "Cannot parse property [{0}]: [{1}]. No default value can be set",
					new Object[] {PROP_ELEMENT_CLUSTER_ID, e.getLocalizedMessage()});
			return false;
		}
		// The cluster id must be positive. It also becomes the node-id system property and the id
		// used in getMessageContext.
		if (propElementClusterId <= 0) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000061",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. No default value can be set",
					new Object[] {PROP_ELEMENT_CLUSTER_ID, Integer.toString(propElementClusterId)});
			return false;
		}

		// Only the name has a default. It is written back so the effective name is visible in
		// properties.
		propElementName = properties.getProperty(PROP_ELEMENT_NAME, DEFAULT_ELEMENT_NAME);
		properties.setProperty(PROP_ELEMENT_NAME, propElementName);
		// The type is mandatory and must be exactly dispatcher or server. The resulting
		// ClusterElement type byte decides which lazy, join-port and connector steps init runs.
		propElementType = properties.getProperty(PROP_ELEMENT_TYPE);
		byte type;
		// Check if there IS value for property
		if (propElementType == null || (!STR_ELEMENT_TYPE_DISPATCHER.equals(propElementType) && !STR_ELEMENT_TYPE_SERVER.equals(propElementType))) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000062", "Cannot parse property [{0}]: [{1}]. No default value can be set",
					new Object[] {PROP_ELEMENT_TYPE, propElementType});
			return false;
		}
		properties.setProperty(PROP_ELEMENT_TYPE, propElementType);
		type = (byte) (propElementType.equals(STR_ELEMENT_TYPE_DISPATCHER) ? ClusterElement.DISPATCHER : ClusterElement.SERVER);

		// Only servers have a join port, and it must lie in 1025..65534: 50010 passes, 1024 and
		// 65535 fail. Dispatchers get -1, which is still passed to the message server and the P2P
		// connector.
		if (type == ClusterElement.SERVER) {
			try {
				propElementJoinPort = Integer.parseInt(properties.getProperty(PROP_ELEMENT_JOIN_PORT));
			} catch (NumberFormatException e) {
				SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
						"ASJ.krn_clu.000063",
						"Cannot parse property [{0}]: [{1}]. No default value can be set",
						new Object[] {PROP_ELEMENT_JOIN_PORT, e.getLocalizedMessage()});
				return false;
			}
			if (propElementJoinPort <= 1024 || propElementJoinPort >= 65535) {
				SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
						"ASJ.krn_clu.000064",
						"Invalid value of property [{0}]: [{1}]. The value must be greater than [1024] "
							+ "and lesser than [65535]. No default value can be set",
						new Object[] {PROP_ELEMENT_JOIN_PORT, Integer.toString(propElementJoinPort)});
				return false;
			}
			properties.setProperty(PROP_ELEMENT_JOIN_PORT, Integer.toString(propElementJoinPort));
		} else {
			propElementJoinPort = -1;
		}

		// The group id is mandatory and must be positive, like the cluster id.
		try {
			propElementGroupId = Integer.parseInt(properties.getProperty(PROP_ELEMENT_GROUP_ID));
		} catch (NumberFormatException e) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000065",
					"Cannot parse property [{0}]: [{1}]. No default value can be set",
					new Object[] {PROP_ELEMENT_GROUP_ID, e.getLocalizedMessage()});
			return false;
		}
		if (propElementGroupId <= 0) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000066",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. No default value can be set",
					new Object[] {PROP_ELEMENT_GROUP_ID, Integer.toString(propElementGroupId)});
			return false;
		}
		properties.setProperty(PROP_ELEMENT_GROUP_ID, Integer.toString(propElementGroupId));

		// MessageServer connection
		propMSHost = properties.getProperty(PROP_MS_HOST);
		// The host is mandatory but not otherwise validated. The port must parse, but init applies
		// no range check to it.
		if (propMSHost == null) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000067",
					"Cannot parse property [{0}]: [{1}]. No default value can be set",
					new Object[] {PROP_MS_HOST, propMSHost});
			return false;
		}
		properties.setProperty(PROP_MS_HOST, propMSHost);

		try {
			propMSPort = Integer.parseInt(properties.getProperty(PROP_MS_PORT));
		} catch (NumberFormatException e) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000068",
					"Cannot parse property [{0}]: [{1}]. No default value can be set",
					new Object[] {PROP_MS_PORT, e.getLocalizedMessage()});
			return false;
		}
		properties.setProperty(PROP_MS_PORT, Integer.toString(propMSPort));

		// The message pool size must be positive; zero or less falls back to 10000.
		try {
			value = properties.getProperty(PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(DEFAULT_MS_MESSAGE_POOL_SIZE));
			propMSMessagePoolSize = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
				  "ASJ.krn_clu.000069",
				  "Cannot parse property [{0}]: [{1}]. "
					+ "Will use the default value [{2}]",
				  new Object[] {PROP_MS_MESSAGE_POOL_SIZE, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_MESSAGE_POOL_SIZE)});
			propMSMessagePoolSize = DEFAULT_MS_MESSAGE_POOL_SIZE;
		}
		if (propMSMessagePoolSize <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000070",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]",
					new Object[] {PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(propMSMessagePoolSize), Integer.toString(DEFAULT_MS_MESSAGE_POOL_SIZE)});
			propMSMessagePoolSize = DEFAULT_MS_MESSAGE_POOL_SIZE;
		}
		properties.setProperty(PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(propMSMessagePoolSize));

		try {
			value = properties.getProperty(PROP_MS_KEEPALIVE, Integer.toString(DEFAULT_MS_KEEPALIVE));
			propMSKeepAlive = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000071",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_MS_KEEPALIVE, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_KEEPALIVE)});
			propMSKeepAlive = DEFAULT_MS_KEEPALIVE;
		}
		// Zero keep-alive passes; only negatives fall back to 10000.
		if (propMSKeepAlive < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000072",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]",
					new Object[] {PROP_MS_KEEPALIVE, Integer.toString(propMSKeepAlive), Integer.toString(DEFAULT_MS_KEEPALIVE)});
			propMSKeepAlive = DEFAULT_MS_KEEPALIVE;
		}
		properties.setProperty(PROP_MS_KEEPALIVE, Integer.toString(propMSKeepAlive));

		try {
			value = properties.getProperty(PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(DEFAULT_MS_CONFIRMATION_TIMEOUT));
			propMSConfirmationTimeout = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000073",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_CONFIRMATION_TIMEOUT)});
			propMSConfirmationTimeout = DEFAULT_MS_CONFIRMATION_TIMEOUT;
		}
		// A confirmation timeout below 10000 falls back to 30000. The notification, reconnect and
		// backup-number checks below work the same way, with minimums of 60000, 180000 and 10.
		if (propMSConfirmationTimeout < 10000) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000074",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [10000]. "
						+ "Will use the default value [{2}]",
					new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(propMSConfirmationTimeout), Integer.toString(DEFAULT_MS_CONFIRMATION_TIMEOUT)});
			propMSConfirmationTimeout = DEFAULT_MS_CONFIRMATION_TIMEOUT;
		}
		properties.setProperty(PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(propMSConfirmationTimeout));

		try {
			value = properties.getProperty(PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(DEFAULT_MS_NOTIFICATION_TIMEOUT));
			propMSNotificationTimeout = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000075",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_NOTIFICATION_TIMEOUT)});
			propMSNotificationTimeout = DEFAULT_MS_NOTIFICATION_TIMEOUT;
		}
		if (propMSNotificationTimeout < 60000) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000076",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [60000]. "
						+ "Will use the default value [{2}]",
					new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(propMSNotificationTimeout), Integer.toString(DEFAULT_MS_NOTIFICATION_TIMEOUT)});
			propMSNotificationTimeout = DEFAULT_MS_NOTIFICATION_TIMEOUT;
		}
		properties.setProperty(PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(propMSNotificationTimeout));

		try {
			value = properties.getProperty(PROP_MS_RECONNECT_TIMEOUT, Integer.toString(DEFAULT_MS_RECONNECT_TIMEOUT));
			propMSReconnectTimeout = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000077",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_MS_RECONNECT_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_RECONNECT_TIMEOUT)});
			propMSReconnectTimeout = DEFAULT_MS_RECONNECT_TIMEOUT;
		}
		if (propMSReconnectTimeout < 180000) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000078",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [180000]. "
						+ "Will use the default value [{2}]",
					new Object[] {PROP_MS_RECONNECT_TIMEOUT, Integer.toString(propMSReconnectTimeout), Integer.toString(DEFAULT_MS_RECONNECT_TIMEOUT)});
			propMSReconnectTimeout = DEFAULT_MS_RECONNECT_TIMEOUT;
		}
		properties.setProperty(PROP_MS_RECONNECT_TIMEOUT, Integer.toString(propMSReconnectTimeout));

		try {
			value = properties.getProperty(PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(DEFAULT_MS_BACKUP_MESSAGE_NUMBER));
			propMSBackupMessageNumber = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000079",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_BACKUP_MESSAGE_NUMBER)});
			propMSBackupMessageNumber = DEFAULT_MS_BACKUP_MESSAGE_NUMBER;
		}
		if (propMSBackupMessageNumber < 10) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000080",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [10]. "
						+ "Will use the default value [{2}]",
					new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(propMSBackupMessageNumber), Integer.toString(DEFAULT_MS_BACKUP_MESSAGE_NUMBER)});
			propMSBackupMessageNumber = DEFAULT_MS_BACKUP_MESSAGE_NUMBER;
		}
		properties.setProperty(PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(propMSBackupMessageNumber));

		// Boolean flags are normalized to true or false before they are written back.
		propMSActiveConnectionClose = Boolean.parseBoolean(properties.getProperty(PROP_MS_ACTIVE_CONNECTION_CLOSE, DEFAULT_MS_ACTIVE_CONNECTION_CLOSE));
		properties.setProperty(PROP_MS_ACTIVE_CONNECTION_CLOSE, Boolean.toString(propMSActiveConnectionClose));

		propMSEyecatcherControl = Boolean.parseBoolean(properties.getProperty(PROP_MS_EYECATCHER_CONTROL, DEFAULT_MS_EYECATCHER_CONTROL));
		properties.setProperty(PROP_MS_EYECATCHER_CONTROL, Boolean.toString(propMSEyecatcherControl));

		// Zero, the default, is accepted; only negatives fall back.
		try {
			value = properties.getProperty(PROP_MS_RECONNECT_SYNC_TIMEOUT, Integer.toString(DEFAULT_MS_RECONNECT_SYNC_TIMEOUT));
			propMSReconnectSyncTimeout = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000081",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_MS_RECONNECT_SYNC_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_RECONNECT_SYNC_TIMEOUT)});
			propMSReconnectSyncTimeout = DEFAULT_MS_RECONNECT_SYNC_TIMEOUT;
		}
		if (propMSReconnectSyncTimeout < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000082",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. "
					+ "Will use the default value [{2}]",
					new Object[] {PROP_MS_RECONNECT_SYNC_TIMEOUT, Integer.toString(propMSReconnectSyncTimeout), Integer.toString(DEFAULT_MS_RECONNECT_SYNC_TIMEOUT)});
			propMSReconnectSyncTimeout = DEFAULT_MS_RECONNECT_SYNC_TIMEOUT;
		}
		properties.setProperty(PROP_MS_RECONNECT_SYNC_TIMEOUT, Integer.toString(propMSReconnectSyncTimeout));
		
		// LazyConnector
		if (type == ClusterElement.SERVER) {
			// Parsed only on server nodes. On dispatchers the lazy fields keep their initial value
			// 0.
			try {
				value = properties.getProperty(PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(DEFAULT_LAZY_MESSAGE_POOL_SIZE));
				propLazyMessagePoolSize = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000083",
						"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
						new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_MESSAGE_POOL_SIZE)});
				propLazyMessagePoolSize = DEFAULT_LAZY_MESSAGE_POOL_SIZE;
			}
			if (propLazyMessagePoolSize <= 0) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000084",
						"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. "
						+ "Will use the default value [{2}]",
						new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(propLazyMessagePoolSize), Integer.toString(DEFAULT_LAZY_MESSAGE_POOL_SIZE)});
				propLazyMessagePoolSize = DEFAULT_LAZY_MESSAGE_POOL_SIZE;
			}
		}
		// Written back even on dispatchers, where the field is still 0, so properties report 0 for
		// them.
		properties.setProperty(PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(propLazyMessagePoolSize));

		if (type == ClusterElement.SERVER) {
			try {
				value = properties.getProperty(PROP_LAZY_THRESHOLD, Integer.toString(DEFAULT_LAZY_THRESHOLD));
				propLazyThreshold = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000085",
						"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
						new Object[] {PROP_LAZY_THRESHOLD, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_THRESHOLD)});
				propLazyThreshold = DEFAULT_LAZY_THRESHOLD;
			}
			if (propLazyThreshold < 0) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000086",
						"Invalid value of property [{0}]: [{1}]. The value must be greater than or equal to [0]. "
						+ "Will use the default value [{2}]",
						new Object[] {PROP_LAZY_THRESHOLD, Integer.toString(propLazyThreshold), Integer.toString(DEFAULT_LAZY_THRESHOLD)});
				propLazyThreshold = DEFAULT_LAZY_THRESHOLD;
			}
		}
		properties.setProperty(PROP_LAZY_THRESHOLD, Integer.toString(propLazyThreshold));

		if (type == ClusterElement.SERVER) {
			try {
				value = properties.getProperty(PROP_LAZY_TIME_PIECE, Integer.toString(DEFAULT_LAZY_TIME_PIECE));
				propLazyTimePiece = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000087",
						"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
						new Object[] {PROP_LAZY_TIME_PIECE, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_TIME_PIECE)});
				propLazyTimePiece = DEFAULT_LAZY_TIME_PIECE;
			}
			if (propLazyTimePiece <= 0) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000088",
						"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. "
							+ "Will use the default value [{2}]",
						new Object[] {PROP_LAZY_TIME_PIECE, Integer.toString(propLazyTimePiece), Integer.toString(DEFAULT_LAZY_TIME_PIECE)});
				propLazyTimePiece = DEFAULT_LAZY_TIME_PIECE;
			}
		}
		properties.setProperty(PROP_LAZY_TIME_PIECE, Integer.toString(propLazyTimePiece));

		if (type == ClusterElement.SERVER) {
			try {
				value = properties.getProperty(PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(DEFAULT_LAZY_AUTOCLOSE_TIMEOUT));
				propLazyAutocloseTimeout = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000089",
						"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
						new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_AUTOCLOSE_TIMEOUT)});
				propLazyAutocloseTimeout = DEFAULT_LAZY_AUTOCLOSE_TIMEOUT;
			}
			if (propLazyAutocloseTimeout < 0) {
				SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
						"ASJ.krn_clu.000090",
						"Invalid value of property [{0}]: [{1}]. The value must be greater than or equal to [0]. "
							+ "Will use the default value [{2}]",
						new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(propLazyAutocloseTimeout), Integer.toString(DEFAULT_LAZY_AUTOCLOSE_TIMEOUT)});
				propLazyAutocloseTimeout = DEFAULT_LAZY_AUTOCLOSE_TIMEOUT;
			}
		}
		properties.setProperty(PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(propLazyAutocloseTimeout));

		// On a first init msConnection is still null here, so only names are recorded; ids are
		// added as the services register.
		if (type == ClusterElement.SERVER) {
			propLazyExclusiveList = properties.getProperty(PROP_LAZY_EXCLUSIVE_LIST, DEFAULT_LAZY_EXCLUSIVE_LIST);
			initLazyExclusiveList(propLazyExclusiveList);
		}

		// The transparent switch is parsed and written back only for servers, and stays false on
		// dispatchers.
		if (type == ClusterElement.SERVER) {
			propLazyTransparentSwitch = Boolean.parseBoolean(properties.getProperty(PROP_LAZY_TRANSPARENT_SWITCH, DEFAULT_LAZY_TRANSPARENT_SWITCH));
			properties.setProperty(PROP_LAZY_TRANSPARENT_SWITCH, Boolean.toString(propLazyTransparentSwitch));
		}

		// Socket options
		soKeepAlive = Boolean.parseBoolean(properties.getProperty(PROP_SOCKET_SO_KEEPALIVE, DEFAULT_SOCKET_SO_KEEPALIVE));
		// Socket options apply to every node type; the message-server connection uses the same
		// repository.
		properties.setProperty(PROP_SOCKET_SO_KEEPALIVE, Boolean.toString(soKeepAlive));

		try {
			value = properties.getProperty(PROP_SOCKET_SO_RCVBUF, Integer.toString(DEFAULT_SOCKET_SO_RCVBUF));
			soReceiveBufferSize = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000091",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_RCVBUF, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_RCVBUF)});
			soReceiveBufferSize = DEFAULT_SOCKET_SO_RCVBUF;
		}
		if (soReceiveBufferSize <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000092",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_RCVBUF, Integer.toString(soReceiveBufferSize), Integer.toString(DEFAULT_SOCKET_SO_RCVBUF)});
			soReceiveBufferSize = DEFAULT_SOCKET_SO_RCVBUF;
		}
		properties.setProperty(PROP_SOCKET_SO_RCVBUF, Integer.toString(soReceiveBufferSize));

		try {
			value = properties.getProperty(PROP_SOCKET_SO_SNDBUF, Integer.toString(DEFAULT_SOCKET_SO_SNDBUF));
			soSendBufferSize = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000093",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_SNDBUF, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_SNDBUF)});
			soSendBufferSize = DEFAULT_SOCKET_SO_SNDBUF;
		}
		if (soSendBufferSize <= 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000094",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_SNDBUF, Integer.toString(soSendBufferSize), Integer.toString(DEFAULT_SOCKET_SO_SNDBUF)});
			soSendBufferSize = DEFAULT_SOCKET_SO_SNDBUF;
		}
		properties.setProperty(PROP_SOCKET_SO_SNDBUF, Integer.toString(soSendBufferSize));

		try {
			value = properties.getProperty(PROP_SOCKET_SO_LINGER, Integer.toString(DEFAULT_SOCKET_SO_LINGER));
			soLinger = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000095",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_LINGER, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_LINGER)});
			soLinger = DEFAULT_SOCKET_SO_LINGER;
		}
		// Anything below -1 falls back to -1; values from -1 upward are accepted unchanged.
		if (soLinger < -1) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000096",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [-1]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_LINGER, Integer.toString(soLinger), Integer.toString(DEFAULT_SOCKET_SO_LINGER)});
			soLinger = DEFAULT_SOCKET_SO_LINGER;
		}
		properties.setProperty(PROP_SOCKET_SO_LINGER, Integer.toString(soLinger));

		try {
			value = properties.getProperty(PROP_SOCKET_SO_TIMEOUT, Integer.toString(DEFAULT_SOCKET_SO_TIMEOUT));
			soTimeout = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000097",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_TIMEOUT)});
			soTimeout = DEFAULT_SOCKET_SO_TIMEOUT;
		}
		if (soTimeout < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000098",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than [0]. Will use the default value [{2}]",
					new Object[] {PROP_SOCKET_SO_TIMEOUT, Integer.toString(soTimeout), Integer.toString(DEFAULT_SOCKET_SO_TIMEOUT)});
			soTimeout = DEFAULT_SOCKET_SO_TIMEOUT;
		}
		properties.setProperty(PROP_SOCKET_SO_TIMEOUT, Integer.toString(soTimeout));

		tcpNoDelay = Boolean.parseBoolean(properties.getProperty(PROP_SOCKET_TCP_NODELAY, DEFAULT_SOCKET_TCP_NODELAY));
		properties.setProperty(PROP_SOCKET_TCP_NODELAY, Boolean.toString(tcpNoDelay));

		// Mode byte layout: 0x1 and 0x2 for startup box and cluster, 0x4 and 0x8 for shutdown box
		// and cluster, 0x10 for dependent.
		byte barrierMode = 0;

		// Barrier Startup
		propBarrierStartup = properties.getProperty(PROP_BARRIER_STARTUP);
		if (propBarrierStartup == null || (!STR_BARRIER_NONE.equals(propBarrierStartup)
				&& !STR_BARRIER_BOX.equals(propBarrierStartup)
				&& !STR_BARRIER_CLUSTER.equals(propBarrierStartup))) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000099",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_BARRIER_STARTUP, propBarrierStartup, DEFAULT_BARRIER_STARTUP});
			propBarrierStartup = DEFAULT_BARRIER_STARTUP;
		}
		properties.setProperty(PROP_BARRIER_STARTUP, propBarrierStartup);

		// x ^= (x & mask) clears the mask bits before the new choice is ORed in. On this fresh
		// zero byte it changes nothing, but setProperty uses the same step on a live mode. With
		// startup cluster, shutdown box and dependent set, the byte ends as 0x2 | 0x4 | 0x10 =
		// 0x16.
		barrierMode ^= (byte)(barrierMode & 0x3);
		if (STR_BARRIER_BOX.equals(propBarrierStartup)) {
			barrierMode |= 0x1;
		} else if (STR_BARRIER_CLUSTER.equals(propBarrierStartup)) {
			barrierMode |= 0x2;
		}

		// Barrier Shutdown
		propBarrierShutdown = properties.getProperty(PROP_BARRIER_SHUTDOWN);
		if (propBarrierShutdown == null || (!STR_BARRIER_NONE.equals(propBarrierShutdown)
				&& !STR_BARRIER_BOX.equals(propBarrierShutdown)
				&& !STR_BARRIER_CLUSTER.equals(propBarrierShutdown))) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000100",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_BARRIER_SHUTDOWN, propBarrierShutdown, DEFAULT_BARRIER_SHUTDOWN});
			propBarrierShutdown = DEFAULT_BARRIER_SHUTDOWN;
		}
		properties.setProperty(PROP_BARRIER_SHUTDOWN, propBarrierShutdown);

		// Same clearing step for the shutdown pair; box sets 0x4, cluster sets 0x8 and none leaves
		// both clear.
		barrierMode ^= (byte)(barrierMode & 0xC);
		if (STR_BARRIER_BOX.equals(propBarrierShutdown)) {
			barrierMode |= 0x4;
		} else if (STR_BARRIER_CLUSTER.equals(propBarrierShutdown)) {
			barrierMode |= 0x8;
		}

		// Barrier Dependent
		propBarrierDependent = Boolean.parseBoolean(properties.getProperty(PROP_BARRIER_DEPENDENT, DEFAULT_BARRIER_DEPENDENT));
		properties.setProperty(PROP_BARRIER_DEPENDENT, Boolean.toString(propBarrierDependent));

		barrierMode ^= (byte)(barrierMode & 0x10);
		if (propBarrierDependent) {
			barrierMode |= 0x10;
		}

		// Barrier Timeout
		try {
			value = properties.getProperty(PROP_BARRIER_TIMEOUT, Integer.toString(DEFAULT_BARRIER_TIMEOUT));
			propBarrierTimeout = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000101",
					"Cannot parse property [{0}]: [{1}]. Will use the default value [{2}]",
					new Object[] {PROP_BARRIER_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_BARRIER_TIMEOUT)});
			propBarrierTimeout = DEFAULT_BARRIER_TIMEOUT;
		}
		// Zero is accepted as a barrier timeout; only negatives fall back to 10000.
		if (propBarrierTimeout < 0) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION,
					"ASJ.krn_clu.000102",
					"Invalid value of property [{0}]: [{1}]. The value must be greater than or equal to [0]. "
						+ "Will use the default value [{2}]",
					new Object[] {PROP_BARRIER_TIMEOUT, Integer.toString(propBarrierTimeout), Integer.toString(DEFAULT_BARRIER_TIMEOUT)});
			propBarrierTimeout = DEFAULT_BARRIER_TIMEOUT;
		}
		properties.setProperty(PROP_BARRIER_TIMEOUT, Integer.toString(propBarrierTimeout));

		// Created with the final mode and timeout. Startup later passes through it after the
		// connector is ready.
		barrier = new Barrier(this, barrierMode, propBarrierTimeout);

		// Keys are the option names the SocketRepository is built from. The same repository
		// reaches the message-server connection, the lazy connector and the sockets the P2P layer
		// registers through registerAndInitSocket.
		HashMapObjectObject socketProps = new HashMapObjectObject();
		socketProps.put("SO_KEEPALIVE", soKeepAlive);
		socketProps.put("SO_RCVBUF", soReceiveBufferSize);
		socketProps.put("SO_SNDBUF", soSendBufferSize);
		socketProps.put("SO_LINGER", soLinger);
		socketProps.put("SO_TIMEOUT", soTimeout);
		socketProps.put("TCP_NODELAY", tcpNoDelay);
		socketProps.put("SERVER_SO_RCVBUF", serverSoReceiveBufferSize);
		socketProps.put("SERVER_SO_TIMEOUT", serverSoTimeout);
		socketRepository = new SocketRepository(socketProps);

		// JoinPortListener for lazy connections
		if (isOldSchool && type == ClusterElement.SERVER) {
			// Opening the join port fails init if the port cannot be bound. The listener thread
			// itself starts only after the connection and the connector exist.
			try {
				joinPortListener = new JoinPortListener(propElementJoinPort, this);
			} catch (IOException e) {
				SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
						"ASJ.krn_clu.000103", "Cannot open Join Port: [{0}]", new Object[] {propElementJoinPort});
				SimpleLogger.traceThrowable(600, LOCATION,
						"Cannot open Join Port: [" + Integer.toString(propElementJoinPort) + "]", e);
				return false;
			}
		}

		// MessageServerConnection
		HashMapObjectObject msProperties = new HashMapObjectObject();
		// Map consumed by MSConnectionImpl. It carries the validated values plus the managers and
		// the shared socket repository.
		msProperties.put("ms.host", propMSHost);
		msProperties.put("ms.port", propMSPort);
		msProperties.put("ms.message.pool.size", propMSMessagePoolSize);
		msProperties.put("ms.keepalive", propMSKeepAlive);
		msProperties.put("ms.confirmation.timeout", propMSConfirmationTimeout);
		msProperties.put("ms.notification.timeout", propMSNotificationTimeout);
		msProperties.put("ms.reconnect.timeout", propMSReconnectTimeout);
		msProperties.put("ms.backup.message.number", propMSBackupMessageNumber);
		msProperties.put("ms.eyecatcher.control", Boolean.toString(propMSEyecatcherControl));
		msProperties.put("ms.reconnect.activeclose", Boolean.toString(propMSActiveConnectionClose));
		msProperties.put("ms.reconnect.sync.timeout", propMSReconnectSyncTimeout);
		msProperties.put("element.clusterId", propElementClusterId);
		msProperties.put("element.name", propElementName);
		msProperties.put("element.type", type);
		msProperties.put("element.groupId", propElementGroupId);
		msProperties.put("element.joinPort", propElementJoinPort);
		msProperties.put("manager.thread", threadManager);
		msProperties.put("app.manager.thread", appThreadManager);
    msProperties.put("manager.classloader", classloaderManager);
		msProperties.put("socket.repository", socketRepository);
		final String GUID_NODEID_PROP_NAME  = "SAP.GUID.UniqueNodeID";
		// The node-id system property is overwritten with the cluster id before attaching; an
		// existing value is logged, not kept.
		String oldValue = System.getProperty(GUID_NODEID_PROP_NAME);
		if(oldValue != null) {
			SimpleLogger.log(400, CATEGORY_SERVER, LOCATION, "",
											"Replaced System property " + GUID_NODEID_PROP_NAME 
											+ " having value "+ oldValue + " with new value " 
											+ propElementClusterId + " matching the clusterID of the node");
		}
		System.setProperty(GUID_NODEID_PROP_NAME, Integer.toString(propElementClusterId));
		try {
			// An attach failure ends init with false and closes the join-port listener opened
			// above, so its port is released.
			msConnection = new MSConnectionImpl(msProperties);
			msConnection.attachToCluster();
		} catch (ClusterException e) {
			SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
					"ASJ.krn_clu.000104", "Cannot attach to the Message Server");
			SimpleLogger.traceThrowable(600, LOCATION, "Cannot attach to the Message Server", e);
			if (joinPortListener != null) {
				joinPortListener.close();
				joinPortListener = null;
			}
			return false;
		}

		// The HTTP and HTTPS ports are optional. When the parameter is missing or not a number,
		// the string keeps what was read and the int becomes -1.
		messageServerBridge = new MessageServerBridgeImpl(msConnection.getMonitor());
		msHTTPPortString = (String) messageServerBridge.getMSParams().get("ms/http_port");
		try {
			msHTTPPort = Integer.parseInt(msHTTPPortString);
		} catch (NumberFormatException e) {
			msHTTPPort = -1;
			LOCATION.traceThrowableT(100, "", e);
		}
		msHTTPSPortString = (String) messageServerBridge.getMSParams().get("ms/https_port");
		try {
			msHTTPSPort = Integer.parseInt(msHTTPSPortString);
		} catch (NumberFormatException e) {
			msHTTPSPort = -1;
			LOCATION.traceThrowableT(100, "", e);
		}

		// thisElement comes from the monitor after attaching, so every later node-type check
		// depends on the attach having succeeded.
		clusterMonitor = msConnection.getClusterMonitor();
		thisElement = clusterMonitor.getCurrentParticipant();

		// One internal listener fans cluster events out to named listeners by priority. An
		// already-registered error is only traced.
		internalClusterListener = new InternalClusterListener(this);
		try {
			msConnection.registerClusterListener(internalClusterListener);
		} catch (ListenerAlreadyRegisteredException e) {
			LOCATION.traceThrowableT(500, "", e);
		}

		// Old school builds the lazy connector, for servers only. Otherwise the P2P connector
		// opens the join port and is registered as a realtime-priority listener, and an
		// IOException from it fails init.
		if (isOldSchool) {
			// LazyConnector
			if (type == ClusterElement.SERVER) {
				HashMapObjectObject lazyProperties = new HashMapObjectObject();
				lazyProperties.put("lazy.message.pool.size", propLazyMessagePoolSize);
				lazyProperties.put("lazy.threshold", propLazyThreshold);
				lazyProperties.put("lazy.time.piece", propLazyTimePiece);
				lazyProperties.put("lazy.autoclose.timeout", propLazyAutocloseTimeout);
				lazyProperties.put("manager.cluster", this);
				lazyProperties.put("manager.thread", threadManager);
				lazyProperties.put("socket.repository", socketRepository);
				lazyConnector = new LazyConnectorImpl(lazyProperties);
			}
		} else {
			try {
				p2pConnector = new P2PConnectorImpl(this, propElementJoinPort, propElementClusterId);
				registerClusterListenerRealtimePriority(p2pConnector, "p2pConnector");
			} catch (ListenerAlreadyRegisteredException e) {
				LOCATION.traceThrowableT(100, "", e);
			} catch (IOException e) {
				SimpleLogger.log(600, CATEGORY_SERVER_CRITICAL, LOCATION,
						"ASJ.krn_clu.000103", "Cannot open Join Port: [{0}]", new Object[] {propElementJoinPort});
				SimpleLogger.traceThrowable(600, LOCATION,
						"Cannot open Join Port: [" + Integer.toString(propElementJoinPort) + "]", e);
				return false;
			}
		}
		// JoinPortListener
		if (isOldSchool && type == ClusterElement.SERVER) {
			// Started only after the connection, the listener and the lazy connector exist.
			threadManager.startThread(joinPortListener, "", "CM New Element Listener", true);
		}
		// The startup barrier is passed between the two state updates, so the second update is
		// sent only after tryPassStartupBarrier returns.
		msConnection.stateChanged((byte) 1);
		barrier.tryPassStartupBarrier();
		msConnection.stateChanged((byte) 2);

		// The callback is loaded last, so sends made during init run without analysis hooks.
		initCallBack();

		if (LOCATION.beInfo())
			LOCATION.infoT(Log.getString("kernel_2060"));

		return true;
	}

	/**
	 * Returns a fresh snapshot built from the fields, not from the live properties map; the
	 * join-port and lazy keys appear only for server nodes. The ___MS_PROP_GET_ entries added with
	 * put are invisible to Properties.getProperty when they are not Strings, so they must be read
	 * with get.
	 */
	public Properties getCurrentProperties() {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "getCurrentProperties()", new Exception("Stack trace."));
		checkState();
		Properties result = new Properties();

		result.setProperty(PROP_ELEMENT_CLUSTER_ID, Integer.toString(propElementClusterId));
		result.setProperty(PROP_ELEMENT_NAME, propElementName);
		result.setProperty(PROP_ELEMENT_TYPE, propElementType);
		// The node type comes from thisElement, which init set after attaching, not from
		// propElementType.
		if (thisElement.getType() == ClusterElement.SERVER)
			result.setProperty(PROP_ELEMENT_JOIN_PORT, Integer.toString(propElementJoinPort));
		result.setProperty(PROP_ELEMENT_GROUP_ID, Integer.toString(propElementGroupId));

		result.setProperty(PROP_MS_HOST, propMSHost);
		result.setProperty(PROP_MS_PORT, Integer.toString(propMSPort));
		result.setProperty(PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(propMSMessagePoolSize));
		result.setProperty(PROP_MS_KEEPALIVE, Integer.toString(propMSKeepAlive));
		result.setProperty(PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(propMSConfirmationTimeout));
		result.setProperty(PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(propMSNotificationTimeout));
		result.setProperty(PROP_MS_RECONNECT_TIMEOUT, Integer.toString(propMSReconnectTimeout));
		result.setProperty(PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(propMSBackupMessageNumber));
		result.setProperty(PROP_MS_EYECATCHER_CONTROL, Boolean.toString(propMSEyecatcherControl));
		result.setProperty(PROP_MS_RECONNECT_SYNC_TIMEOUT, Integer.toString(propMSReconnectSyncTimeout));

		result.setProperty(PROP_MS_ACTIVE_CONNECTION_CLOSE, Boolean.toString(propMSActiveConnectionClose));
		
		if (thisElement.getType() == ClusterElement.SERVER) {
			result.setProperty(PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(propLazyMessagePoolSize));
			result.setProperty(PROP_LAZY_THRESHOLD, Integer.toString(propLazyThreshold));
			result.setProperty(PROP_LAZY_TIME_PIECE, Integer.toString(propLazyTimePiece));
			result.setProperty(PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(propLazyAutocloseTimeout));
			result.setProperty(PROP_LAZY_EXCLUSIVE_LIST, propLazyExclusiveList);
			result.setProperty(PROP_LAZY_TRANSPARENT_SWITCH, Boolean.toString(propLazyTransparentSwitch));
		}
		
		result.setProperty(PROP_SOCKET_SO_KEEPALIVE, Boolean.toString(soKeepAlive));
		result.setProperty(PROP_SOCKET_SO_RCVBUF, Integer.toString(soReceiveBufferSize));
		result.setProperty(PROP_SOCKET_SO_SNDBUF, Integer.toString(soSendBufferSize));
		result.setProperty(PROP_SOCKET_SO_LINGER, Integer.toString(soLinger));
		result.setProperty(PROP_SOCKET_SO_TIMEOUT, Integer.toString(soTimeout));
		result.setProperty(PROP_SOCKET_TCP_NODELAY, Boolean.toString(tcpNoDelay));

		result.setProperty(PROP_BARRIER_STARTUP, propBarrierStartup);
		result.setProperty(PROP_BARRIER_SHUTDOWN, propBarrierShutdown);
		result.setProperty(PROP_BARRIER_DEPENDENT, Boolean.toString(propBarrierDependent));
		result.setProperty(PROP_BARRIER_TIMEOUT, Integer.toString(propBarrierTimeout));

		// Monitor values are fetched anew on every call rather than cached.
		result.setProperty(___MS_PROP_GET_HARDWARE_ID, msConnection.getMonitor().getHardwareId());
		result.setProperty(___MS_PROP_GET_SYSTEM_ID, msConnection.getMonitor().getSystemId());
		result.put(        ___MS_PROP_GET_INFO, msConnection.getMonitor().getInfo());
		result.put(        ___MS_PROP_GET_PARAMS, msConnection.getMonitor().getParams());
		result.put(        ___MS_PROP_GET_STATISTIC, msConnection.getMonitor().getStatistic());
		result.put(        ___MS_PROP_GET_CLIENT_STATISTIC, msConnection.getMonitor().getClientStatistic());
		result.put(        ___MS_PROP_GET_SERVICE_INFO, msConnection.getMonitor().getServiceInfo());

		if (LOCATION.beDebug()) LOCATION.debugT("getCurrentProperties() result = " + result);
		return result;
	}

	/**
	 * Validates one property and, where that is allowed, applies it. It returns true when the
	 * value equals the current one or was applied live, and false when the value is valid but
	 * differs and could only take effect after a restart; it throws
	 * IllegalClusterPropertyException when the value cannot be parsed or is out of range. For
	 * example, with element.groupId currently 7, a value of 7 gives true, 8 gives false and 0
	 * throws.
	 */
	public synchronized boolean setProperty(String key, String value) throws IllegalArgumentException {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "setProperty(String key = '" + key + "', String value = '" + value + "')", new Exception("Stack trace."));
		checkState();
		int i;
		// Any ___MS_PROP key goes to setMSProp. That throws for keys without the _GET_ part and
		// otherwise changes nothing.
		if (key.startsWith("___MS_PROP")) {
			return setMSProp(key);
		} else if (key.equals(PROP_ELEMENT_CLUSTER_ID)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_ELEMENT_CLUSTER_ID, value}, e);
			}
			// A different positive cluster id is valid but cannot be applied live, so the result
			// is false.
			if (i != propElementClusterId) {
				if (i <= 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_ELEMENT_CLUSTER_ID, value, "0"});
				} else { // OK
					// Don't fail. Just return negative result.
					return false;
				}
			} else
				return true;
		} else if (key.equals(PROP_ELEMENT_NAME)) {
			// we don't allow cases when a restart is needed
			return value.equals(propElementName);
		} else if (key.equals(PROP_ELEMENT_TYPE)) {
			// we don't allow cases when a restart is needed
			if (!value.equals(propElementType)) {
				// A different but valid type reports false; an unknown type throws.
				if ((value.equals(STR_ELEMENT_TYPE_DISPATCHER) || (value.equals(STR_ELEMENT_TYPE_SERVER)))) {
					return false;
				} else {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2012", new Object[] {PROP_ELEMENT_TYPE, value});
				}
			} else {
				return true;
			}
		} else if (thisElement.getType() == ClusterElement.SERVER && key.equals(PROP_ELEMENT_JOIN_PORT)) {
			// we don't allow cases when a restart is needed
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_ELEMENT_JOIN_PORT, value}, e);
			}
			if (i != propElementJoinPort) {
				// Accepts 1025..65535 here. A different valid port only reports false, and the
				// join port is checked only on server nodes.
				if (i <= 1024 || i >= 65536) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2013", new Object[] {PROP_ELEMENT_JOIN_PORT, value, "1024", "65536"});
				}
				return false;
			} else {
				return true;
			}
		} else if (key.equals(PROP_ELEMENT_GROUP_ID)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_ELEMENT_GROUP_ID, value}, e);
			}
			if (i != propElementGroupId) {
				if (i <= 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_ELEMENT_GROUP_ID, value, "0"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else
				return true;
		} else if (key.equals(PROP_MS_HOST)) {
			// we don't allow cases when a restart is needed
			return value.equals(propMSHost);
		} else if (key.equals(PROP_MS_PORT)) {
			// we don't allow cases when a restart is needed
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_PORT, value}, e);
			}
			if (i != propMSPort) {
				// The port range checked here is 1..65535, even though init only required the port
				// to parse.
				if (i <= 0 || i >= 65536) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2013", new Object[] {PROP_MS_PORT, value, "0", "65536"});
				}
				return false;
			} else {
				return true;
			}
		} else if (key.equals(PROP_MS_MESSAGE_POOL_SIZE)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_MESSAGE_POOL_SIZE, value}, e);
			}
			if (i != propMSMessagePoolSize) {
				if (i <= 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_MS_MESSAGE_POOL_SIZE, value, "0"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else {
				return true;
			}
		} else if (key.equals(PROP_MS_KEEPALIVE)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_KEEPALIVE, value}, e);
			}
			if (i != propMSKeepAlive) {
				if (i < 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_MS_KEEPALIVE, value, "0"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else
				return true;
		} else if (key.equals(PROP_MS_CONFIRMATION_TIMEOUT)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, value}, e);
			}
			if (i != propMSConfirmationTimeout) {
				if (i < 10000) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, value, "10000"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else
				return true;
		} else if (key.equals(PROP_MS_NOTIFICATION_TIMEOUT)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, value}, e);
			}
			if (i != propMSNotificationTimeout) {
				if (i < 60000) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, value, "60000"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else
				return true;
		} else if (key.equals(PROP_MS_RECONNECT_TIMEOUT)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_RECONNECT_TIMEOUT, value}, e);
			}
			if (i != propMSReconnectTimeout) {
				if (i < 180000) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_MS_RECONNECT_TIMEOUT, value, "180000"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else
				return true;
		} else if (key.equals(PROP_MS_BACKUP_MESSAGE_NUMBER)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, value}, e);
			}
			if (i != propMSBackupMessageNumber) {
				if (i < 10) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, value, "10"});
				}
				// Don't fail. Just return negative result.
				return false;
			} else
				return true;
		} else if (key.equals(PROP_MS_EYECATCHER_CONTROL)) {
			// Only exact lowercase true or false is accepted, unlike the case-insensitive
			// parseBoolean in init.
			if (!value.equals("true") && !value.equals("false")) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2015", new Object[] {PROP_MS_EYECATCHER_CONTROL, value});
			}
			boolean ms_eyecatcher_control = Boolean.parseBoolean(value);
			return ms_eyecatcher_control == propMSEyecatcherControl;
		} else if (key.equals(PROP_MS_RECONNECT_SYNC_TIMEOUT)) {
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_MS_RECONNECT_SYNC_TIMEOUT, value}, e);
			}
			// Any integer is valid here, including negatives. The result only says whether it
			// equals the current value.
			return i == propMSReconnectSyncTimeout;
		} else if (key.equals(PROP_MS_ACTIVE_CONNECTION_CLOSE)) {
			if (!value.equals("true") && !value.equals("false")) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2015", new Object[] {PROP_MS_ACTIVE_CONNECTION_CLOSE, value});
			}
			boolean ms_active_connection_close = Boolean.parseBoolean(value);
			return ms_active_connection_close == propMSActiveConnectionClose;
		} else if (key.equals(PROP_LAZY_MESSAGE_POOL_SIZE)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, value}, e);
			}
			// Runtime-changeable keys follow one pattern. The value is validated only when it
			// differs; it is then stored in properties and the field and pushed to the lazy
			// connector if one exists. An equal value returns true with no side effects.
			if (i != propLazyMessagePoolSize) {
				// Exception 'kernel_2011' may be thrown
				if (i <= 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, value, "0"});
				}
				properties.setProperty(key, value);
				propLazyMessagePoolSize = i;
				if (isOldSchool && lazyConnector != null) {
					lazyConnector.setMsgPoolMaxSize(i);
				}
			}
			return true;
		} else if (key.equals(PROP_LAZY_THRESHOLD)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_LAZY_THRESHOLD, value}, e);
			}
			if (i != propLazyThreshold) {
				// Exception 'kernel_2014' may be thrown
				if (i < 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2014", new Object[] {PROP_LAZY_THRESHOLD, value, "0"});
				}
				properties.setProperty(key, value);
				propLazyThreshold = i;
				if (isOldSchool && lazyConnector != null) {
					lazyConnector.setThreshold(i);
				}
			}
			return true;
		} else if (key.equals(PROP_LAZY_TIME_PIECE)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_LAZY_TIME_PIECE, value}, e);
			}
			if (i != propLazyTimePiece) {
				if (i <= 0) {
					// Exception 'kernel_2011' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_LAZY_TIME_PIECE, value, "0"});
				}
				properties.setProperty(key, value);
				propLazyTimePiece = i;
				if (isOldSchool && lazyConnector != null) {
					lazyConnector.setTimePiece(i);
				}
			}
			return true;
		} else if (key.equals(PROP_LAZY_AUTOCLOSE_TIMEOUT)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, value}, e);
			}
			if (i != propLazyAutocloseTimeout) {
				// Exception 'kernel_2014' may be thrown
				if (i < 0) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2014", new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, value, "0"});
				}
				properties.setProperty(key, value);
				propLazyAutocloseTimeout = i;
				if (isOldSchool && lazyConnector != null) {
					lazyConnector.setAutocloseTimeout(i);
				}
			}
			return true;
		} else if (key.equals(PROP_LAZY_EXCLUSIVE_LIST)) {
			// Property can be changed at runtime
			properties.setProperty(key, value);
			propLazyExclusiveList = value;
			// The list is rebuilt from scratch. Since msConnection exists by now, registered names
			// resolve to ids at once, and ms_registerService adds the rest later.
			initLazyExclusiveList(propLazyExclusiveList);
			return true;
		} else if (key.equals(PROP_LAZY_TRANSPARENT_SWITCH)) {
			// Property can be changed at runtime
			if (!value.equals("true") && !value.equals("false")) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2015", new Object[] {PROP_LAZY_TRANSPARENT_SWITCH, value});
			}
			boolean lazy_transparent_switch = Boolean.parseBoolean(value);
			if (lazy_transparent_switch != propLazyTransparentSwitch) {
				properties.setProperty(key, value);
				propLazyTransparentSwitch = lazy_transparent_switch;
			}
			return true;
		} else if (key.equals(PROP_SOCKET_SO_KEEPALIVE)) {
			// Property can be changed at runtime
			if (!value.equals("true") && !value.equals("false")) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2015", new Object[] {PROP_SOCKET_SO_KEEPALIVE, value});
			}
			boolean so_keepalive = Boolean.parseBoolean(value);
			// The field and properties are updated before the repository call. If the repository
			// throws, the stored value already shows the new setting while the exception reports
			// the failure.
			if (so_keepalive != soKeepAlive) {
				properties.setProperty(key, value);
				soKeepAlive = so_keepalive;
				try {
					socketRepository.setKeepAlive(so_keepalive);
				} catch (IOException e) {
					// Exception 'kernel_2016' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2016", new Object[] {PROP_SOCKET_SO_KEEPALIVE, e.getLocalizedMessage()}, e);
				}
			}
			return true;
		} else if (key.equals(PROP_SOCKET_SO_RCVBUF)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_SOCKET_SO_RCVBUF, value}, e);
			}
			if (i != soReceiveBufferSize) {
				if (i <= 0) {
					// Exception 'kernel_2011' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_SOCKET_SO_RCVBUF, value, "0"});
				}
				properties.setProperty(key, value);
				soReceiveBufferSize = i;
				try {
					socketRepository.setReceiveBufferSize(i);
				} catch (IOException e) {
					// Exception 'kernel_2016' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2016", new Object[] {PROP_SOCKET_SO_RCVBUF, e.getLocalizedMessage()}, e);
				}
			}
			return true;
		} else if (key.equals(PROP_SOCKET_SO_SNDBUF)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_SOCKET_SO_SNDBUF, value}, e);
			}
			if (i != soSendBufferSize) {
				if (i <= 0) {
					// Exception 'kernel_2011' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2011", new Object[] {PROP_SOCKET_SO_SNDBUF, value, "0"});
				}
				properties.setProperty(key, value);
				soSendBufferSize = i;
				try {
					socketRepository.setSendBufferSize(i);
				} catch (IOException e) {
					// Exception 'kernel_2016' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2016", new Object[] {PROP_SOCKET_SO_SNDBUF, e.getLocalizedMessage()}, e);
				}
			}
			return true;
		} else if (key.equals(PROP_SOCKET_SO_LINGER)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_SOCKET_SO_LINGER, value}, e);
			}
			if (i != soLinger) {
				if (i < -1) {
					// Exception 'kernel_2014' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2014", new Object[] {PROP_SOCKET_SO_LINGER, value, "-1"});
				}
				properties.setProperty(key, value);
				soLinger =  i;
				try {
					socketRepository.setSoLinger(i);
				} catch (IOException e) {
					// Exception 'kernel_2016' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2016", new Object[] {PROP_SOCKET_SO_LINGER, e.getLocalizedMessage()}, e);
				}
			}
			return true;
		} else if (key.equals(PROP_SOCKET_SO_TIMEOUT)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_SOCKET_SO_TIMEOUT, value}, e);
			}
			if (i != soTimeout) {
				if (i < 0) {
					// Exception 'kernel_2014' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2014", new Object[] {PROP_SOCKET_SO_TIMEOUT, value, "0"});
				}
				properties.setProperty(key, value);
				soTimeout =  i;
				try {
					socketRepository.setSoTimeout(i);
				} catch (IOException e) {
					// Exception 'kernel_2016' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2016", new Object[] {PROP_SOCKET_SO_TIMEOUT, e.getLocalizedMessage()}, e);
				}
			}
			return true;
		} else if (key.equals(PROP_SOCKET_TCP_NODELAY)) {
			// Property can be changed at runtime
			if (!value.equals("true") && !value.equals("false")) {
				// Exception 'kernel_2015' may be thrown
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2015", new Object[] {PROP_SOCKET_TCP_NODELAY, value});
			}
			boolean tcp_nodelay = Boolean.parseBoolean(value);
			if (tcp_nodelay != tcpNoDelay) {
				properties.setProperty(key, value);
				tcpNoDelay =  tcp_nodelay;
				try {
					socketRepository.setTcpNoDelay(tcp_nodelay);
				} catch (IOException e) {
					// Exception 'kernel_2016' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2016", new Object[] {PROP_SOCKET_TCP_NODELAY, e.getLocalizedMessage()}, e);
				}
			}
			return true;
		} else if (key.equals(PROP_BARRIER_STARTUP)) {
			// Validation happens only when the value differs. The new choice replaces just the
			// startup bits of the live barrier mode, for example mode 0x16 with box gives 0x14 |
			// 0x1 = 0x15.
			if (!value.equals(propBarrierStartup)) {
				// Exception 'kernel_2017' may be thrown
				if (!STR_BARRIER_NONE.equals(value) && !STR_BARRIER_BOX.equals(value) && !STR_BARRIER_CLUSTER.equals(value)) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2017", new Object[] {PROP_BARRIER_STARTUP, value});
				}
				properties.setProperty(key, value);
				propBarrierStartup =  value;
				byte mode = barrier.getMode();
				mode ^= (byte)(mode & 0x3);
				if (STR_BARRIER_BOX.equals(propBarrierStartup)) {
					mode |= 0x1;
				} else if (STR_BARRIER_CLUSTER.equals(propBarrierStartup)) {
					mode |= 0x2;
				}
				barrier.setMode(mode);
			}
			return true;
		} else if (key.equals(PROP_BARRIER_SHUTDOWN)) {
			// Same scheme for the shutdown pair: mode 0x16 with cluster gives 0x12 | 0x8 = 0x1A.
			if (!value.equals(propBarrierShutdown)) {
				// Exception 'kernel_2017' may be thrown
				if (!STR_BARRIER_NONE.equals(value) && !STR_BARRIER_BOX.equals(value) && !STR_BARRIER_CLUSTER.equals(value)) {
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2017", new Object[] {PROP_BARRIER_SHUTDOWN, value});
				}
				properties.setProperty(key, value);
				propBarrierShutdown =  value;
				byte mode = barrier.getMode();
				mode ^= (byte)(mode & 0xC);
				if (STR_BARRIER_BOX.equals(propBarrierShutdown)) {
					mode |= 0x4;
				} else if (STR_BARRIER_CLUSTER.equals(propBarrierShutdown)) {
					mode |= 0x8;
				}
				barrier.setMode(mode);
			}
			return true;
		} else if (key.equals(PROP_BARRIER_DEPENDENT)) {
			// Property can be changed at runtime
			if (!"true".equals(value) && !"false".equals(value)) {
				// Exception 'kernel_2015' may be thrown
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2015", new Object[] {PROP_BARRIER_DEPENDENT, value});
			}
			boolean dependent = Boolean.parseBoolean(value);
			// Toggles bit 0x10 of the live mode, so 0x16 with false becomes 0x06.
			if (dependent != propBarrierDependent) {
				properties.setProperty(key, value);
				propBarrierDependent =  dependent;
				byte mode = barrier.getMode();
				mode ^= (byte)(mode & 0x10);
				if (propBarrierDependent) {
					mode |= 0x10;
				}
				barrier.setMode(mode);
			}
			return true;
		} else if (key.equals(PROP_BARRIER_TIMEOUT)) {
			// Property can be changed at runtime
			try {
				i = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2010", new Object[] {PROP_BARRIER_TIMEOUT, value}, e);
			}
			// A new timeout is passed to the barrier at once.
			if (i != propBarrierTimeout) {
				if (i < 0) {
					// Exception 'kernel_2014' may be thrown
					throw new IllegalClusterPropertyException(CATEGORY_SERVER, LOCATION, "kernel_2014", new Object[] {PROP_BARRIER_TIMEOUT, value, "0"});
				}
				properties.setProperty(key, value);
				propBarrierTimeout =  i;
				barrier.setTimeout(propBarrierTimeout);
			}
			return true;
		} else {
			// Unknown keys are stored as given and reported as accepted.
			properties.setProperty(key, value); // [!] No exception if key do not exists
			return true;
		}
	}

	/**
	 * Applies each String-valued entry through setProperty and skips non-String values. It returns
	 * false if any call returned false but keeps going; an exception stops the loop, leaving
	 * earlier keys applied. Keys and values come from two parallel enumerations of the same table.
	 */
	public synchronized boolean setProperties(Properties properties) throws IllegalArgumentException {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "setProperties(Properties properties = " + properties + ")", new Exception("Stack trace."));
		checkState();
		boolean flag = true;
		Enumeration keys = properties.keys();
		Enumeration elements = properties.elements();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			Object obj = elements.nextElement();
			if (obj instanceof String) {
				if (!setProperty(key, (String)obj))
					flag = false;
			}
		}
		return flag;
	}

	/**
	 * No-op; nothing is refreshed from the given properties.
	 */
	public void updateProperties(Properties properties) {
	}

	/**
	 * Reads the live properties map, so after init it returns normalized values. ___MS_PROP keys
	 * go to the monitor, and those it does not serve give null.
	 */
	public String getCurrentProperty(String key) {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "getCurrentProperty(String key = '" + key + "')", new Exception("Stack trace."));
		checkState();
		if (key.startsWith("___MS_PROP")) {
			return getMSProp(key);
		}
		return properties.getProperty(key);
	}

	/**
	 * The name comes from the system-name property, with DEFAULT_CLUSTER_NAME as fallback.
	 */
	public String getClusterName() {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "getClusterName()", new Exception("Stack trace."));
		checkState();
		return SystemProperties.getProperty("SAPSYSTEMNAME", DEFAULT_CLUSTER_NAME);
	}

	/**
	 * Passes the shutdown barrier between two state updates, then, in old-school mode on servers,
	 * stops the join-port listener. It neither calls checkState nor sets isStopped; shutDown does
	 * the latter.
	 */
	public void startShutdown() {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "startShutdown()", new Exception("Stack trace."));
		msConnection.stateChanged((byte) 4);
		barrier.tryPassShutdownBarrier();
		msConnection.stateChanged((byte) 5);
		if (isOldSchool && thisElement.getType() == ClusterElement.SERVER) {
			joinPortListener.stop();
			joinPortListener = null;
		}
	}

	/**
	 * Each call creates a new context bound to this node's cluster id and the given service name.
	 */
	public MessageContext getMessageContext(String serviceName) {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "getMessageContext(String serviceName = '" + serviceName + "')", new Exception("Stack trace."));
		checkState();
		return new MessageContextImpl(this, propElementClusterId, serviceName);
	}

	/**
	 * Registers the service at the message server first, then records the returned id's name in
	 * the data center, where the callbacks and isOrdered look it up.
	 */
	public int ms_registerService(String serviceName) throws ClusterException {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "ms_registerService(String serviceName = '" + serviceName + "')", new Exception("Stack trace."));
		checkState();
		final int serviceId = msConnection.registerService(serviceName);
		dataCenter.setName(serviceId, serviceName);
		// services named in the lazy exclusive list get their id added once registered
		if (thisElement.getType() == ClusterElement.SERVER && lazyExclusiveListNames.contains(serviceName)) {
			lazyExclusiveListIds.add(serviceId);
		}
		return serviceId;
	}

	/**
	 * The callback is handed to the listener before registration, so it is in place for the first
	 * delivered message; it is null if initCallBack found none. Servers register with their
	 * connector first, so if that throws ListenerAlreadyRegisteredException the message-server
	 * registration is not made.
	 */
	public void ms_registerMessageListener(int serviceId, InternalMessageListener listener) throws ListenerAlreadyRegisteredException {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "ms_registerMessageListener(int serviceId = " + serviceId + ", InternalMessageListener listener = " + listener + ")", new Exception("Stack trace."));
		checkState();

		if (listener instanceof InternalMessageListenerWithCallBack) {
			((InternalMessageListenerWithCallBack)listener).setCallBackInterface(clusterCallback);
		}

		if (thisElement.getType() == ClusterElement.SERVER) {
			if (isOldSchool) {
				lazyConnector.registerMessageListener(serviceId, listener);
			} else {
				p2pConnector.registerMessageListener(serviceId, listener);
			}
		}

		// register at the message server last
		msConnection.registerMessageListener(serviceId, listener);
	}

	public void ms_unregisterMessageListener(int serviceId) {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "ms_unregisterMessageListener(int serviceId = " + serviceId + ")", new Exception("Stack trace."));
		checkState();
		// Unregisters in the reverse order of ms_registerMessageListener: message server first,
		// then the connector on servers.
		msConnection.unregisterMessageListener(serviceId);

		if (thisElement.getType() == ClusterElement.SERVER) {
			if (isOldSchool) {
				lazyConnector.unregisterMessageListener(serviceId);
			} else {
				p2pConnector.unregisterMessageListener(serviceId);				
			}
		}
	}

	/**
	 * Sends one one-way message to a single node. A cluster id with no current participant raises
	 * DestinationNotAvailableException. The callback's exit runs in finally with the
	 * ClusterException, if any, so every entered call is exited.
	 */
	public void ms_sendMessage(int serviceId, int clusterId, int messageType,
			byte[] body, int offset, int length) throws ClusterException {

		if (isOldSchool) {
			boolean repeat;
			Object state = null;
			ClusterException exception = null;
			// In old-school mode the enter happens before checkState. A stopped manager is
			// therefore still entered and then exited with a null exception, since
			// IllegalStateException is not a ClusterException.
			if (clusterCallback != null) {
				state = clusterCallback.sendOnewayMessageEnter(serviceId, dataCenter.getName(serviceId), clusterId, messageType, body, offset, length);
			}
			try {
				checkState();
				// Old school chooses the path on every attempt. The lazy connection is used only
				// between two distinct server nodes: when the service is on the lazy exclusive
				// list or, with the transparent switch on, also when the transfer-rate tracker's
				// add returns true or a lazy connection is already available.
				do {
					repeat = false;
					final ClusterElement destination = clusterMonitor.getParticipant(clusterId);
					if (destination == null) {
						throw new DestinationNotAvailableException(clusterId);
					}
					boolean useLazy;
					if (isLazyTransparentSwitch()) {
						useLazy = thisElement != destination && thisElement.getType() == ClusterElement.SERVER && destination.getType() == ClusterElement.SERVER &&
							(lazyConnector.getTransferRate(clusterId).add(length) || lazyConnector.isConnectionAvailable(clusterId) || lazyExclusiveListIds.contains(serviceId));
					} else {
						useLazy = thisElement != destination && thisElement.getType() == ClusterElement.SERVER &&
							destination.getType() == ClusterElement.SERVER && lazyExclusiveListIds.contains(serviceId);
					}
					if (useLazy) {
						try {
							lazyConnector.sendMessage(serviceId, clusterId, messageType, body, offset, length);
						} catch (ConnectionJustClosedException e) {
							if (LOCATION.bePath()) LOCATION.traceThrowableT(200, "", e);
							// A ConnectionJustClosedException repeats the loop, which looks up the
							// destination again and may pick the message-server path on the retry.
							repeat = true;
						}
					} else {
						msConnection.sendMessage(serviceId, clusterId, messageType, body, offset, length);
					}
				} while (repeat);
			} catch (ClusterException e) {
				exception = e;
				throw e;
			} finally {
				if (clusterCallback != null) {
					clusterCallback.sendOnewayMessageExit(state, exception);
				}
			}
		} else {
			Object state = null;
			ClusterException exception = null;
			if (clusterCallback != null) {
				state = clusterCallback.sendOnewayMessageEnter(serviceId, dataCenter.getName(serviceId), clusterId, messageType, body, offset, length);
			}
			try {
				// Counted before checkState, so a send racing with shutDown is visible to its wait
				// loop. If checkState throws, finally still decrements.
				sendMessageP2PCounter.incrementAndGet();
				checkState();

				final ClusterElement destination = clusterMonitor.getParticipant(clusterId);
				if (destination == null) {
					throw new DestinationNotAvailableException(clusterId);
				}
				
				// Server destinations, this node included, go through the P2P connector;
				// dispatchers go through the message server.
				if (destination.getType() == ClusterElement.SERVER) {
					p2pConnector.sendMessage(serviceId, clusterId, messageType, body, offset, length);
				} else {
					msConnection.sendMessage(serviceId, clusterId, messageType, body, offset, length);
				}
			} catch (ClusterException e) {
				exception = e;
				throw e;
			} finally {
				sendMessageP2PCounter.decrementAndGet();
				if (clusterCallback != null) {
					clusterCallback.sendOnewayMessageExit(state, exception);
				}
			}
		}
	}

    /**
     * One-way broadcast to a group and node type, always through the message server. The broadcast
     * counter is kept only in P2P mode, and the exit carries no exception because this overload
     * declares none.
     */
    public void ms_sendMessage(int serviceId, int groupId, byte nodeType, int messageType,
        byte[] body, int offset, int length) {
        Object state = null;
        if (clusterCallback != null) {
            state = clusterCallback.sendOnewayBroadcastEnter(serviceId, dataCenter.getName(serviceId), groupId, nodeType, messageType, body, offset, length);
        }
        try {
            if (!isOldSchool) {
                sendMessageBroadcastCounter.incrementAndGet();
            }
            checkState();
            msConnection.sendMessage(serviceId, groupId, nodeType, messageType, body, offset, length);
        } finally {
            if (!isOldSchool) {
                sendMessageBroadcastCounter.decrementAndGet();
            }
            if (clusterCallback != null) {
                clusterCallback.sendOnewayBroadcastExit(state);
            }
        }
    }

    /**
     * Sends a request to a single node and returns its answer, with the same routing as the
     * one-way ms_sendMessage. In old-school mode checkState runs before the callback's enter, so a
     * stopped manager throws without reaching the callback.
     */
    public MessageAnswer ms_sendRequest(int serviceId, int clusterId, int messageType,
        byte[] body, int offset, int length, long timeout) throws ClusterException {

		if (isOldSchool) {
			boolean repeat;
			checkState();
			Object state = null;
			ClusterException exception = null;
			if (clusterCallback != null) {
				state = clusterCallback.sendRequestEnter(serviceId, dataCenter.getName(serviceId), clusterId, messageType, body, offset, length, timeout);
			}
			MessageAnswer answer = null;
			try {
				do {
					repeat = false;
					final ClusterElement destination = clusterMonitor.getParticipant(clusterId);
					if (destination == null) {
						throw new DestinationNotAvailableException(clusterId);
					}
					boolean useLazy;
					if (isLazyTransparentSwitch()) {
						useLazy = thisElement != destination && thisElement.getType() == ClusterElement.SERVER && destination.getType() == ClusterElement.SERVER &&
							(lazyConnector.getTransferRate(clusterId).add(length) || lazyConnector.isConnectionAvailable(clusterId) || lazyExclusiveListIds.contains(serviceId));
					} else {
						useLazy = thisElement != destination && thisElement.getType() == ClusterElement.SERVER &&
							destination.getType() == ClusterElement.SERVER && lazyExclusiveListIds.contains(serviceId);
					}
					if (useLazy) {
						try {
							answer = lazyConnector.sendRequest(serviceId, clusterId, messageType, body, offset, length, timeout);
						} catch (ConnectionJustClosedException e) {
							if (LOCATION.bePath()) LOCATION.traceThrowableT(200, "", e);
							repeat = true;
						}
					} else {
						answer = msConnection.sendRequest(serviceId, clusterId, messageType, body, offset, length, timeout);
					}
				} while (repeat);
				return answer;
			} catch (ClusterException e) {
				exception = e;
				throw e;
			} finally {
				if (clusterCallback != null) {
					// The callback receives the answer's message, offset and length wrapped in an
					// analysis object, or null when the request failed before any answer existed.
					clusterCallback.sendRequestExit(state, exception, answer == null ? null : new ClusterCallback.AnalysisMessageAnswer(answer.getMessage(), answer.getOffset(), answer.getLength()));
				}
			}
		} else {
			Object state = null;
			ClusterException exception = null;
			if (clusterCallback != null) {
				state = clusterCallback.sendRequestEnter(serviceId, dataCenter.getName(serviceId), clusterId, messageType, body, offset, length, timeout);
			}
			MessageAnswer answer = null;
			try {
				// Counted like the one-way P2P send, so shutDown also waits for requests still
				// waiting on answers.
				sendRequestP2PCounter.incrementAndGet();
				checkState();

				final ClusterElement destination = clusterMonitor.getParticipant(clusterId);
				if (destination == null) {
					throw new DestinationNotAvailableException(clusterId);
				}
				if (destination.getType() == ClusterElement.SERVER) {
					answer = p2pConnector.sendRequest(serviceId, clusterId, messageType, body, offset, length, timeout);
				} else {
					answer = msConnection.sendRequest(serviceId, clusterId, messageType, body, offset, length, timeout);
				}
				return answer;
			} catch (ClusterException e) {
				exception = e;
				throw e;
			} finally {
				sendRequestP2PCounter.decrementAndGet();
				if (clusterCallback != null) {
					clusterCallback.sendRequestExit(state, exception, answer == null ? null : new ClusterCallback.AnalysisMessageAnswer(answer.getMessage(), answer.getOffset(), answer.getLength()));
				}
			}
		}
	}

	/**
	 * Answers a received request over the path it came in on: request.isLazy() selects the lazy or
	 * P2P connector, otherwise the message server is used. The response counter is kept only in
	 * P2P mode.
	 */
	public void ms_sendResponse(MessageObject request, byte[] body, int offset, int length) throws ClusterException {
		if (isOldSchool) {
			checkState();
			if (request.isLazy()) {
				lazyConnector.sendResponse(request, body, offset, length);
			} else {
				msConnection.sendResponse(request, body, offset, length);
			}
		} else {
			try {
				sendResponseCounter.incrementAndGet();
				checkState();

				if (request.isLazy()) {
					p2pConnector.sendResponse(request, body, offset, length);
				} else {
					msConnection.sendResponse(request, body, offset, length);
				}
			} finally {
				sendResponseCounter.decrementAndGet();
			}
		}
	}

	/**
	 * Broadcast request, always through the message server. If a callback is set, finally copies
	 * every answer in the result, together with the participants, into an AnalysisMultipleAnswer;
	 * a failed call passes null instead.
	 */
	public MultipleAnswer ms_sendRequest(int serviceId, int groupId, byte nodeType, int messageType, byte[] body,
			int offset, int length, long timeout) throws ClusterException {
		Object state = null;
		ClusterException exception = null;
		if (clusterCallback != null) {
			state = clusterCallback.sendBroadcastRequestEnter(serviceId, dataCenter.getName(serviceId), groupId, nodeType, messageType, body, offset, length, timeout);
		}
		MultipleAnswer result = null;
		try {
			if (!isOldSchool) {
				sendRequestBroadcastCounter.incrementAndGet();
			}
			checkState();
			result = msConnection.sendRequest(serviceId, groupId, nodeType, messageType, body, offset, length, timeout);
			return result;
		} catch (ClusterException e) {
			exception = e;
			throw e;
		} finally {
			if (!isOldSchool) {
				sendRequestBroadcastCounter.decrementAndGet();
			}
			if (clusterCallback != null) {
				ArrayList<ClusterCallback.AnalysisMessageAnswer> answers = new ArrayList<>();
				ClusterCallback.AnalysisMultipleAnswer analysisMultipleAnswer = null;
				if (result != null) {
					for (Enumeration e = result.answers(); e.hasMoreElements();) {
						final MessageAnswer answer = (MessageAnswer)e.nextElement();
						answers.add(new ClusterCallback.AnalysisMessageAnswer(answer.getMessage(), answer.getOffset(), answer.getLength()));
					}
					analysisMultipleAnswer = new ClusterCallback.AnalysisMultipleAnswer(result.participants(), answers.toArray(new ClusterCallback.AnalysisMessageAnswer[answers.size()]));
				}
				clusterCallback.sendBroadcastRequestExit(state, exception, analysisMultipleAnswer);
			}
		}
	}

  /**
   * Stored in the internal cluster listener under the name with priority 0; the high and realtime
   * variants below use 2 and 3.
   */
  public void registerClusterListener(ClusterEventListener listener, String name) throws ListenerAlreadyRegisteredException {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "registerClusterListener(ClusterEventListener listener = " + listener + ", String name = '" + name + "')", new Exception("Stack trace."));
	  checkState();
	  internalClusterListener.put(name, 0, listener); // low priority
	}

  public void registerClusterListenerHighPriority(ClusterEventListener listener, String name) throws ListenerAlreadyRegisteredException {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "registerClusterListenerHighPriority(ClusterEventListener listener = " + listener + ", String name = '" + name + "')", new Exception("Stack trace."));
	  checkState();
	  internalClusterListener.put(name, 2, listener); // high priority
	}

  public void registerClusterListenerRealtimePriority(ClusterEventListener listener, String name) throws ListenerAlreadyRegisteredException {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "registerClusterListenerRealtimePriority(ClusterEventListener listener = " + listener + ", String name = '" + name + "')", new Exception("Stack trace."));
	  checkState();
	  internalClusterListener.put(name, 3, listener); // realtime priority
	}

  /**
   * Removes the named listener whatever its priority.
   */
  public void unregisterClusterListener(String name) {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "unregisterClusterListener(String name = '" + name + "')", new Exception("Stack trace."));
	  checkState();
	  internalClusterListener.remove(name);
	}

  /**
   * Returns the monitor straight from the connection, the same one init stored in clusterMonitor.
   */
  public InternalClusterMonitor getClusterMonitor() {
	  checkState();
	  return msConnection.getClusterMonitor();
	}

	/**
	 * Registered at the message server first. The map entry is added only if that succeeds, and it
	 * serves only the debug dump.
	 */
	public void registerServiceListener(String serviceName, ServiceEventListener listener) throws ListenerAlreadyRegisteredException {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "registerServiceListener(String serviceName = '" + serviceName + "', ServiceEventListener listener = " + listener + ")", new Exception("Stack trace."));
	  checkState();
	  msConnection.registerServiceListener(serviceName, listener);
	  serviceListeners.put(serviceName, listener);
	}

  public void unregisterServiceListener(String serviceName) {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "unregisterServiceListener(String serviceName = '" + serviceName + "')", new Exception("Stack trace."));
	  checkState();
	  msConnection.unregisterServiceListener(serviceName);
	  serviceListeners.remove(serviceName);
	}

  /**
   * Reports a state change whose code depends on the node type: 10 for servers, 3 for dispatchers.
   * No checkState is done.
   */
  public void loadAdditional() {
	  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "loadAdditional()", new Exception("Stack trace."));
	  if (thisElement.getType() == ClusterElement.SERVER) {
		  msConnection.stateChanged((byte) 10);
	  } else {
		  msConnection.stateChanged((byte) 3);
	  }
	}

  /**
   * Returns -1 once checkState passes.
   */
  public byte getStatus() {
	  checkState();
	  return -1;
	}

  /**
   * Diagnostics. In old-school mode the flag is a bit set selecting sections, so -1 selects them
   * all. In P2P mode the flag is a command: 0 closes all P2P connections, 1 and 2 halt the process
   * through assertionFailed and healthCheckFailed, and any other value returns the full dump. Any
   * exception is returned as its stack trace text.
   */
  public String getDebugInfo(int flag) {
	  if (isOldSchool) {
		  checkState();
		  final StringBuilder buffer = new StringBuilder();
		  final String nl = SystemEnvironment.LINE_SEPARATOR;

		  // Each set bit appends one section headed by the flag in hex, for example [0x1] for the
		  // socket repository.
		  if ((flag & SOCKET_REPOSITORY) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(SOCKET_REPOSITORY)).append("] Socket Repository: ");
			  buffer.append(nl).append("===========================").append(nl);
			  buffer.append(socketRepository).append(nl);
			  buffer.append(nl);
		  }
		  if ((flag & LAZY_EXCLUSIVE_LIST) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(LAZY_EXCLUSIVE_LIST)).append("] Lazy Exclusive List: ");
			  buffer.append(nl).append("===========================").append(nl);
			  buffer.append("serviceNames: ").append(lazyExclusiveListNames).append(nl);
			  buffer.append("serviceIds: ").append(lazyExclusiveListIds).append(nl);
			  buffer.append(nl);
		  }
		  if ((flag & LAZY_CONNECTIONS_REPOSITORY) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(LAZY_CONNECTIONS_REPOSITORY))
				  .append("] Lazy Connections Repository");
			  buffer.append(nl).append("===========================").append(nl);
			  buffer.append(lazyConnector).append(nl);
			  buffer.append(nl);
		  }
		  if ((flag & MON_MS_POOL_SIZE) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_MS_POOL_SIZE))
				  .append("] monitoring - getCurrentMSPoolSize: ");
			  buffer.append(getCurrentMSPoolSize());
			  buffer.append(nl).append(nl);
		  }
		  if ((flag & MON_MS_MAX_POOL_SIZE) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_MS_MAX_POOL_SIZE))
				  .append("] monitoring - getMaxMSPoolSize: ");
			  buffer.append(getMaxMSPoolSize());
			  buffer.append(nl).append(nl);
		  }
		  if ((flag & MON_LAZY_POOL_SIZE) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_LAZY_POOL_SIZE))
				  .append("] monitoring - getCurrentLazyPoolSize: ");
			  buffer.append(getCurrentLazyPoolSize());
			  buffer.append(nl).append(nl);
		  }
		  if ((flag & MON_LAZY_MAX_POOL_SIZE) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_LAZY_MAX_POOL_SIZE))
				  .append("] monitoring - getMaxLazyPoolSize: ");
			  buffer.append(getMaxLazyPoolSize());
			  buffer.append(nl).append(nl);
		  }
		  if ((flag & MON_MS_LISTENERS) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_MS_LISTENERS))
				  .append("] monitoring - getMSListeners: ");
			  // A null listener array is appended as the text null.
			  String s[] = getMSListeners();
			  if (s == null) {
				  buffer.append(s);
			  } else {
				  buffer.append('[');
				  for (int i = 0; i < s.length; i++) {
					  buffer.append(s[i]);
					  if (i < s.length-1)
						  buffer.append(", ");
				  }
				  buffer.append(']');
			  }
			  buffer.append(nl).append(nl);
		  }
		  if ((flag & MON_MS_TOTAL_BYTES_SENT) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_MS_TOTAL_BYTES_SENT))
				  .append("] monitoring - getTotalMSBytesSent: ");
			  buffer.append(nl).append("===========================").append(nl);

			  // The byte-count sections walk the listener names and query each one separately.
			  final String msListeners[] = getMSListeners();
			  if (msListeners == null) {
				  buffer.append("\t<none>").append(nl);
			  } else {
				  for (final String service : msListeners) {
					  buffer.append('\t').append(service).append(" - ").append(getTotalMSBytesSent(service)).append(nl);	
				  }
			  }
			  buffer.append(nl);
		  }
		  if ((flag & MON_MS_TOTAL_BYTES_RECEIVED) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_MS_TOTAL_BYTES_RECEIVED))
				  .append("] monitoring - getTotalMSBytesReceived: ");
			  buffer.append(nl).append("===========================").append(nl);

			  final String msListeners[] = getMSListeners();
			  if (msListeners == null) {
				  buffer.append("\t<none>").append(nl);
			  } else {
				  for (final String service : msListeners) {
					  buffer.append('\t').append(service).append(" - ").append(getTotalMSBytesReceived(service)).append(nl);	
				  }
			  }
			  buffer.append(nl);
		  }
		  if ((flag & MON_MS_AVERAGE_PROCESS_TIME) != 0) {
			  buffer.append("[0x").append(Integer.toHexString(MON_MS_AVERAGE_PROCESS_TIME))
				  .append("] monitoring - getAverageMSProcessTime: ");
			  buffer.append(getAverageMSProcessTime());
			  buffer.append(nl).append(nl);
		  }
		  return buffer.toString();
	  }
	  // P2P mode does no checkState up front, but getMSListeners inside the dump calls it. A
	  // stopped manager therefore yields the IllegalStateException's stack trace from the catch
	  // below.
	  try {
		  switch (flag) {
		  case 0: {
			  p2pConnector.closeAllConnection();
			  return "Closing all connections";
		  }
		  // assertionFailed halts the runtime, so this return is not reached.
		  case 1: {
			  assertionFailed("Test");
			  return "Assert";
		  }
		  case 2: {
			  healthCheckFailed("Test");
			  return "Health";
		  }
		  // Full dump: node identity, socket repository, message-server statistics, listeners,
		  // then the P2P settings and the connector's and data center's own debug text.
		  default: {
			final String nl = SystemEnvironment.LINE_SEPARATOR;
		
			final StringBuilder buffer = new StringBuilder();
		
			buffer.append("IS_OLD_SCHOOL: "         ).append(isOldSchool          ).append(nl);
			buffer.append("initialized: "           ).append(initialized          ).append(nl);
			buffer.append("isStopped: "             ).append(isStopped            ).append(nl);
			buffer.append("barrier: "               ).append(barrier              ).append(nl);
			buffer.append("LOGGER_PROP_FILE_NAME: " ).append(LOGGER_PROP_FILE_NAME).append(nl);
			if (clusterCallback == null) {
				buffer.append("clusterCallback: "      ).append(clusterCallback  ).append(nl);
			} else {
				buffer.append("clusterCallbackClass: ").append(clusterCallback  .getClass()).append(nl);
				buffer.append("clusterCallback: "      ).append(clusterCallback  ).append(nl);
			}
		
			buffer.append("thisElement.name: "       ).append(thisElement.getName()           ).append(nl);
			buffer.append("thisElement.clusterID: "  ).append(thisElement.getClusterId()      ).append(nl);
			buffer.append("thisElement.groupID: "    ).append(thisElement.getGroupId()        ).append(nl);
			buffer.append("thisElement.joinPort: "   ).append(thisElement.getJoinPort()       ).append(nl);
			buffer.append("thisElement.state: "      ).append(thisElement.getRealState()      ).append(nl);
			buffer.append("thisElement.state: "      ).append(thisElement.getStateString()    ).append(nl);
			buffer.append("thisElement.modifiers: "  ).append(thisElement.getModifiers()      ).append(nl);
			buffer.append("thisElement.type: "       ).append(thisElement.getType()           ).append(nl);
			buffer.append("thisElement.address: "    ).append(thisElement.getAddress().getHostName()).append('/').append(thisElement.getAddress().getHostAddress()).append(nl);
		
			buffer.append("socketRepositoryClass: "    ).append(socketRepository.getClass())                                                    .append(nl).
	             append(  "socketRepository: "         ).append(socketRepository.getDebugInfo())         .append(nl);

			MSMonitor mon = msConnection.getMonitor();
			buffer.append(nl).append("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv Message Server Debug Info vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv").append(nl).
				  append(  "maxMSPoolSize: "              ).append(propMSMessagePoolSize)      .append(nl).
				  append(  "currentMSPoolSize: "          ).append(mon.getCurrentMSPoolSize()) .append(nl);
			
			String[] msListeners = getMSListeners();
			// Listener names are sorted for a stable dump, and the same sorted array feeds the
			// byte-count sections.
			if (msListeners != null) Arrays.sort(msListeners, new StringComparator());
			if (msListeners == null) {
				buffer.append("getMSListeners: " ).append(msListeners).append(nl);
			} else {
				buffer.append("getMSListeners (").append(msListeners.length).append("): ").append('[');
				for (int i = 0; i < msListeners.length; i++) {
					buffer.append(msListeners[i]);
					if (i < msListeners.length-1)
						buffer.append(", ");
				}
				buffer.append(']');
			}
			buffer.append(nl).append(nl);

			buffer.append("getTotalMSBytesSent: "   ).append(nl).append("===========================").append(nl);
			if (msListeners == null) {
				buffer.append("\t<none>").append(nl);
			} else {
				for (String service : msListeners) {
					buffer.append('\t').append(service).append(" - ").append(mon.getTotalMSBytesSent(service)).append(nl);	
				}
			}
			buffer.append(nl);
		
			buffer.append("getTotalMSBytesReceived: "   ).append(nl).append("===========================").append(nl);
			if (msListeners == null) {
				buffer.append("\t<none>").append(nl);
			} else {
				for (final String service : msListeners) {
				  buffer.append('\t').append(service).append(" - ").append(mon.getTotalMSBytesReceived(service)).append(nl);	
				}
			}
			buffer.append(nl);

	        // Average computed locally, with 0 when there are no messages; a total of 1200 over a
	        // count of 8 gives 150. It is printed next to the monitor's own value.
	        long aptTotal = mon.getProcessingInfo()[0];
	        long aptCount = mon.getProcessingInfo()[1];
	        long averageMSProcessTime = aptCount == 0 ? 0 : aptTotal / aptCount;
	    
			buffer.append("messagesTime: "                            ).append(aptTotal                              ).append(nl).
				  append("messagesCount: "                            ).append(aptCount                              ).append(nl).
				  append("getAverageMSProcessTime(aptTotal / aptCount): ").append(averageMSProcessTime                      ).append(nl).
				  append("getAverageMSProcessTime: "                ).append(mon.getAverageMSProcessTime()             ).append(nl);
			buffer.append("getHardwareId: "   ).append(mon.getHardwareId()   ).append(nl);
			buffer.append("getSystemId: "     ).append(mon.getSystemId()     ).append(nl);
			buffer.append("getClientStatistic: ").append(mon.getClientStatistic()).append(nl);
			buffer.append("getInfo: "          ).append(mon.getInfo()          ).append(nl);
			buffer.append("getParams: "        ).append(mon.getParams()        ).append(nl);
			buffer.append("getServiceInfo: "   ).append(mon.getServiceInfo()   ).append(nl);
			buffer.append("getStatistic: "     ).append(mon.getStatistic()     ).append(nl);
			buffer.append(nl).append("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");

			buffer.append(nl).append("clusterListeners: ").append(internalClusterListener.getDebugInfo()).append(nl);

			buffer.append("serviceListeners: ").append(serviceListeners.size()).append(nl);
			// Iterating a synchronizedMap view needs the map's own lock, so the entries are copied
			// and sorted under it.
			synchronized (serviceListeners) {
				final Map.Entry<String, ServiceEventListener>[] serviceListenersEntrys = serviceListeners.entrySet().toArray(new Map.Entry[serviceListeners.size()]);
				Arrays.sort(serviceListenersEntrys, new EntryComparator());
				for (final Map.Entry<String, ServiceEventListener> entry : serviceListenersEntrys) {
					buffer.append("     ").append(entry.getKey()).append(" = ").append(entry.getValue().getClass().getName()).append("[").append(entry.getValue().toString()).append("]").append(nl);
				}
			}
			
			buffer.append(nl).append("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv P2P Communication Debug Info vvvvvvvvvvvvvvvvvvvvvvvvvvvvvv").append(nl).
			append("connectHandshakeTimeout: ").append(connectHandshakeTimeout).append(nl).
			append("reconnectRetryTimeDelay: ").append(reconnectRetryTimeDelay).append(nl).
			append("maxConnectTimeDelay: ")	.append(maxConnectTimeDelay).append(nl).
			append("acknowledgeBackupQueueSize: ").append(acknowledgeBackupQueueSize).append(nl).
			append("acknowledgeGapLength: ").append(acknowledgeGapLength).append(nl).
			append("autoCloseTimeout: ").append(autoCloseTimeout).append(nl).
			append("autoSeparatedThread: ").append(isAutoSeparatedThread).append(nl).
			append("orderedQueueTimeout: ").append(orderedQueueTimeout).append(nl).
			append("orderedQueueMaxSize: ").append(orderedQueueMaxSize).append(nl).
			append("shutDownTimeout: ").append(shutDownTimeout).append(nl).
			append("directByteBufferSize: ").append(directBufferSize).append(nl).
			append("willPushTasks: ").append(willPushTasks).append(nl).
			append("willSendTransactionID: ").append(willSendTransactionID).append(nl).
			append("orderedServices").append(orderedServices).append(nl).
			append("p2pConnectorClass: ").append(p2pConnector.getClass()).append(nl).
			append(nl).append(p2pConnector.getDebugInfo()).append(nl).
			append("dataCenter: ").append(dataCenter.getClass()).append(nl).
			append("dataCenter: ").append(dataCenter.getDebugInfo()).append(nl).
			append(nl).append("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^").append(nl);

			return buffer.toString();
		}
	  }
	  } catch (Exception e) {
		  // The trace is rendered in US-ASCII. If that encoding were unavailable, only the two
		  // messages are returned.
		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		  try {
			e.printStackTrace(new PrintStream(out, true, "US-ASCII"));
			return out.toString("US-ASCII");
		} catch (UnsupportedEncodingException encodingException) {
			return e.getMessage() + ":" + encodingException.getMessage();
		}
	  }
	}

  /**
   * Stops the manager. Old school shuts down the lazy connector, sets isStopped, detaches and
   * sends the final state. P2P mode sets isStopped first, so new sends fail in checkState, then
   * waits for in-flight sends before stopping the connector.
   */
  public void shutDown(Properties props) {
	  if (isOldSchool) {
		  if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "shutDown(Properties props = " + props + ")", new Exception("Stack trace."));

		  if (LOCATION.beInfo())
			  LOCATION.infoT(Log.getString("kernel_2061"));

		  if (lazyConnector != null)
			  lazyConnector.shutdown();

		  isStopped = true;
		  msConnection.detachFromCluster();
		  msConnection.stateChanged((byte) 6);
	  } else {
    	 if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "Cluster manager shutDown(Properties props = " + props + ")", new Exception("Stack trace."));

		 isStopped = true;
		 boolean hasPandingRequests = false; 
		 long startTime = System.currentTimeMillis();
		 boolean threadDump = false;
    	 // Polls every 1000 ms and takes one thread dump the first time sends are still pending.
    	 // With a 30000 ms budget, counters that reach zero after 2 s leave about 28000 ms for a
    	 // graceful P2P shutdown; if they are still non-zero after more than 30000 ms, the
    	 // connector is killed.
    	 while (true) {
    		 final int p2pOneWay = sendMessageP2PCounter.get();
    		 final int broadcastOneWay = sendMessageBroadcastCounter.get();
    		 final int p2pRequests = sendRequestP2PCounter.get();
    		 final int broadcastRequest = sendRequestBroadcastCounter.get();
    		 final int answers = sendResponseCounter.get();
    		 
    		 // All five counters must be zero at the same reading; they are read one after
    		 // another, not as one snapshot.
    		 boolean allCoawsDead = p2pOneWay + broadcastOneWay + p2pRequests + broadcastRequest + answers == 0; 
    		 if (allCoawsDead) {
    			 break;
    		 }
    		 if (!threadDump) {
    			 JStartupFramework.getThreadDump("Sending messages durring cluster manager shutdown.");
    			 threadDump = true;
    		 }
			 SimpleLogger.trace(500, LOCATION, "Sending messages durring shutdown. p2pOneWay = {0}, broadcastOneWay = {1}, p2pRequests = {2}, broadcastRequest = {3}, answers = {4} ",
					 new Object[]{p2pOneWay, broadcastOneWay, p2pRequests, broadcastRequest, answers});
			 if (System.currentTimeMillis() - startTime > shutDownTimeout) {
				 hasPandingRequests = true; // There are pending requests to be send
				 break;
			 }
    		 try {
				Thread.sleep(PENDING_REQUESTS_CHECK_TIME_DELAY);
			} catch (InterruptedException e) {
				LOCATION.traceThrowableT(100, "", e);
			}
    	 } 
    	 if (hasPandingRequests) { // Shutdown timeout elapsed but there are pending requests
    		 LOCATION.logT(500,
    				 "There are sending messages during shutdown p2pConnector will be killed. (Look dev_serverX file in [work] directory"
    				 + " for thread dump)Connector = " + p2pConnector.getDebugInfo());
    		 p2pConnector.kill();
    	 } else { // There are no pending requests - p2pConnector may be shut down gracefully 
			 // The time left can be zero or negative when the wait used up the budget; in that
			 // case the connector is killed instead.
			 final long leftTimeout =  shutDownTimeout - (System.currentTimeMillis() - startTime);
			 if (leftTimeout > 0) { // Graceful shutdown
				 p2pConnector.shutdown(leftTimeout);
			 } else { // Time elapsed
				 p2pConnector.kill();
    		 }
    	 }

		 // Detaching happens only after the P2P connector is stopped or killed.
		 msConnection.detachFromCluster();
		 msConnection.stateChanged((byte) 6);
		 // When level-100 logging is on, a thread dump is taken once shutdown is complete.
		 if (LOCATION.beLogged(100)) {
			 LOCATION.logT(100, "Cluster manager shutDown completed.");
			 JStartupFramework.getThreadDump("Cluster manager shutDown completed.");
		 }
	  }
	}

	/**
	 * Package-private accessors for collaborators in this package; none of them call checkState.
	 */
	ThreadManager getThreadManager() {
		return threadManager;
	}

	ThreadManager getAppThreadManager() {
		return appThreadManager;
	}

	LazyConnector getLazyConnector() {
		return lazyConnector;
	}

	SocketRepository getSocketRepository() {
		return socketRepository;
	}

	Barrier getBarrier() {
		return barrier;
	}

	MSConnection getMSConnection() {
		return msConnection;
	}

	/**
	 * Only the hardware and system ids are served here; every other ___MS_PROP key gives null.
	 */
	private String getMSProp(String key) {
		if (key.equals(___MS_PROP_GET_HARDWARE_ID))
			return msConnection.getMonitor().getHardwareId();
		if (key.equals(___MS_PROP_GET_SYSTEM_ID))
			return msConnection.getMonitor().getSystemId();
		return null;
	}

	/**
	 * A key without the ___MS_PROP_GET_ prefix, for example ___MS_PROP_X, is rejected with a
	 * RuntimeException that names the caller's component when one is known. A GET key is accepted
	 * as a no-op returning true.
	 */
	private boolean setMSProp(String key) {
		if (!key.startsWith("___MS_PROP_GET_")) {
			Component callerComponent = Component.getCallerComponent();
			String message = "Usage of setManagerRuntimeProperty(\"ClusterManager\", \""
				+ key + "\") is deprecated and does not "
				+ "guarantee correct result.";
			if (callerComponent != null) {
				message += "Contact component [" + callerComponent 
					+ "] owner to remove the usage ";
			}
			RuntimeException exc = new RuntimeException(message);
			if (LOCATION.beError()) {
				LOCATION.traceThrowableT(500, "", exc);
			}
			throw exc;
		}
		return true;
	}

	/**
	 * Returns this object, so management calls land on setProperty and getCurrentProperties.
	 */
	public ManagementInterface getManagementInterface() {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "getManagementInterface()", new Exception("Stack trace."));
		checkState();
		return this;
	}

	/**
	 * Only checks state; the listener itself is discarded.
	 */
	public void registerManagementListener(ManagementListener managementListener) {
		checkState();
		// Listeners are not stored (there is no method to remove them)
	}

	/**
	 * Returns 0 once checkState passes.
	 */
	public int getCurrentMSPoolSize() {
		checkState();
    return 0;
	}

	/**
	 * Returns the configured maximum, the validated ms.message.pool.size.
	 */
	public int getMaxMSPoolSize() {
		checkState();
		return propMSMessagePoolSize;
	}

    /** Returns the PoolSizeRate. */
	public int getMSPoolSizeRate() {
    // Current size as a percentage of the maximum in old-school mode, for example 2500 of 10000
    // gives 25; P2P mode gives 0.
    if (isOldSchool) {
      return getCurrentMSPoolSize() * 100 / getMaxMSPoolSize();
    }
    return 0;
	}
    
	/** Returns the CurrentLazyPoolSize. */
	public int getCurrentLazyPoolSize() {
		// Only old-school server nodes have a lazy connector; every other case returns 0.
		checkState();
		if (isOldSchool) {
			if (thisElement.getType() == ClusterElement.SERVER) {
				return lazyConnector.getMsgPoolCurrentSize();
			} else {
				return 0;
			}
		}
		return 0;
	}

	/** Returns the MaxLazyPoolSize. */
	public int getMaxLazyPoolSize() {
		// The configured lazy pool size on old-school servers, 0 elsewhere.
		checkState();
		if (isOldSchool) {
			if (thisElement.getType() == ClusterElement.SERVER) {
				return propLazyMessagePoolSize;
			} else {
				return 0;
			}
		}
		return 0;
	}
    
    /** Returns the PoolSizeRate. */
	public int getLazyPoolSizeRate() {
		// Current lazy pool size as a percentage of propLazyMessagePoolSize, for example 2500 of
		// 10000 gives 25; dispatchers and P2P mode give 0.
		if (isOldSchool) {
			if (thisElement.getType() == ClusterElement.SERVER) {
				return getCurrentLazyPoolSize() * 100 / getMaxLazyPoolSize();
			} else {
				return 0;
			}
		}
		return 0;
	}

    public String[] getMSListeners() {
		checkState();
		return msConnection.getMonitor().getMSListener();
	}

    /**
     * On old-school servers, the lazy connector's bytes for the service are added to the
     * message-server count.
     */
    public long getTotalMSBytesSent(String service) {
      checkState();
      long result = msConnection.getMonitor().getTotalMSBytesSent(service);
      if (isOldSchool && thisElement.getType() == ClusterElement.SERVER) {
        result += lazyConnector.getTotalBytesSent(service);
      }
      return result;
    }
    
    /**
     * Received bytes are summed the same way as sent bytes.
     */
    public long getTotalMSBytesReceived(String service) {
      checkState();
      long result = msConnection.getMonitor().getTotalMSBytesReceived(service);
      if (isOldSchool && thisElement.getType() == ClusterElement.SERVER) {
        result += lazyConnector.getTotalBytesReceived(service);
      }
      return result;
    }

	/**
	 * Totals and counts from both sources are pooled before dividing, giving a weighted average:
	 * 1000 over 10 plus 200 over 10 gives 1200 / 20 = 60, not the mean of 100 and 20. With no
	 * messages the result is 0.
	 */
	public int getAverageMSProcessTime() {
	    checkState();

        int result = 0;
        
        long aptTotal = msConnection.getMonitor().getProcessingInfo()[0];
        long aptCount = msConnection.getMonitor().getProcessingInfo()[1];
        if (isOldSchool && thisElement.getType() == ClusterElement.SERVER) {
          aptTotal += lazyConnector.getProcessingInfo()[0];
          aptCount += lazyConnector.getProcessingInfo()[1];
        }
        
        if (aptCount != 0) {
          result = (int)(aptTotal/aptCount);
        }
        
		return result;
	}

	/**
	 * Replaces both sets with new ones built from a comma-separated list. Each name is trimmed, so
	 * " a , b " yields a and b. Ids are added only for names the monitor already knows.
	 */
	private void initLazyExclusiveList(String prop) {
		lazyExclusiveListNames = new ConcurrentSet();
		lazyExclusiveListIds = new ConcurrentSetInt();
		for (StringTokenizer tokenizer = new StringTokenizer(prop, ","); tokenizer.hasMoreTokens();) {
			final String serviceName = tokenizer.nextToken().trim();
			lazyExclusiveListNames.add(serviceName);
			if (msConnection != null) {
				// the service may not be registered yet; add its id if it is
				try {
					final int serviceId = msConnection.getClusterMonitor().getServiceId(serviceName);
					lazyExclusiveListIds.add(serviceId);
				} catch (IllegalArgumentException e) {
					// service is not registered. when service will be registered the id will be
					// added to the set
					// service name is already added to set of service names 
					LOCATION.catching(e);
				}

			}
		}
	}

	/**
	 * Forwarded only on server nodes.
	 */
	public void applicationsStarted() {
		checkState();
		if (thisElement.getType() == ClusterElement.SERVER) {
			msConnection.applicationsStarted();
		}
	}

	/**
	 * Read without locking on every old-school send; setProperty changes it under the object lock.
	 */
	public boolean isLazyTransparentSwitch() {
		return propLazyTransparentSwitch;
	}

	/**
	 * Guard for the public entry points. It throws IllegalStateException before init has started
	 * or after shutDown has set isStopped, tracing the exception first.
	 */
	private void checkState() throws IllegalStateException {
		if (!initialized) {
			final IllegalStateException exception =  new IllegalStateException("ClusterManager not yet initialized");
			LOCATION.traceThrowableT(500, "Calling of method of not initialized ClusterManager", exception);
			throw exception;
		} else if (isStopped) {
			final IllegalStateException exception =  new IllegalStateException("ClusterManager already stopped");
			LOCATION.traceThrowableT(500, "Calling of method of stopped ClusterManager", exception);
			throw exception;
		}
	}

	/**
	 * Each call builds a new per-service monitor over this manager; no checkState is done here.
	 */
	public ClusterMonitor getClusterMonitor(String serviceName) {
		if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "getClusterMonitor(String serviceName = '" + serviceName + "')", new Exception("Stack trace."));
		return new ClusterMonitorImpl(serviceName, this);
	}

	/**
	 * Resource path derived from the callback's package, with dots turned into slashes, ending in
	 * logger.properties.
	 */
	private static final String LOGGER_PROP_FILE_NAME = ClusterCallback.class.getPackage().getName().replace('.', '/') + "/logger.properties";
	private static final String CALLBACK_IMPL_FILE_NAME = "clusterlog.class";

	/**
	 * Loads the optional analysis callback. It reads the properties resource through
	 * ClusterCallback's class loader, takes the class name stored under clusterlog.class,
	 * instantiates it, adds node-identity keys and calls its init. Only a callback whose init
	 * succeeds is published to clusterCallback; any exception leaves the field unchanged and is
	 * traced only at debug level. The stream is closed in every case.
	 */
	private void initCallBack() {
		if (LOCATION.beDebug()) LOCATION.logT(100, "initCallBack() Reading properties file = '" + LOGGER_PROP_FILE_NAME + "' from kernel loader.");
		final InputStream is = ClusterCallback.class.getClassLoader().getResourceAsStream(LOGGER_PROP_FILE_NAME);
		if (is != null) {
			try {
				final Properties props = new Properties();
				props.load(is);
				final String className = props.getProperty(CALLBACK_IMPL_FILE_NAME);
				if (LOCATION.beDebug()) LOCATION.logT(100, "initCallBack() properties = " + props);
				if (LOCATION.beDebug()) LOCATION.logT(100, "initCallBack() Callback implementation '" + CALLBACK_IMPL_FILE_NAME + "' = " + className);
				if (className != null) {
					// the callback implementation is loaded by this class's loader
					final ClusterCallback callback = (ClusterCallback)getClass().getClassLoader().loadClass(className).newInstance();
					// The identity keys come from thisElement, so this step needs the attach init
					// performed earlier.
					props.setProperty("sid", JStartupFramework.getParam("SAPSYSTEMNAME"));
					props.setProperty("host", thisElement.getAddress().getHostAddress());
					props.setProperty("server_name", thisElement.getName());
					props.setProperty("instance_id", Integer.toString(thisElement.getGroupId()));
					props.setProperty("cluster_id", Integer.toString(thisElement.getClusterId()));
					
					callback.init(props);
					clusterCallback = callback;
					if (LOCATION.beDebug()) LOCATION.logT(100, "initCallBack() Callback implementation initialized with properties = " + props);
				}
			} catch (Exception e) {
				if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "initCallBack() Callback initialization failed.", e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					LOCATION.traceThrowableT(100, "", e);
				}
			}
		} else if (LOCATION.beDebug()) LOCATION.logT(100, "initCallBack() Reading properties file = '" + LOGGER_PROP_FILE_NAME + "' not found.");
	}

	/**
	 * Delegates to the monitor; a problem surfaces as the ClusterException it throws.
	 */
	public void isServiceRunning(int clusterID, int serviceID) throws ClusterException {
		clusterMonitor.isServiceRunning(clusterID, serviceID);
	}

	/**
	 * A destination counts as available while the monitor knows a participant with that id.
	 */
	public boolean isDestinationAvailable(int clusterID) {
		return clusterMonitor.getParticipant(clusterID) != null;
	}

	/**
	 * Handed to the P2P layer as a long; it is the same budget shutDown waits on.
	 */
	public long getShutdownTimeout() {
		return shutDownTimeout;
	}

	/**
	 * P2P threads: an ordered channel whose listener asks to be notified in an application thread
	 * runs on the application thread manager, and everything else runs on the kernel one.
	 */
	public void startShortLivingThread(Runnable runnable, String taskName) {
		if (runnable instanceof OrderedChannel
				&& startApplicationThread(((OrderedChannel) runnable).getListener())) {
			appThreadManager.startThread(runnable, null, "ClusterP2P", true);
		} else {
			threadManager.startThread(runnable, null, "ClusterP2P", true);
		}
	}

	/**
	 * Uses the same kernel thread manager, but with the last argument false instead of true.
	 */
	public void enqueueTask(Runnable runnable, String taskName) {
		threadManager.startThread(runnable, null, "ClusterP2P", false);
	}

	/**
	 * Creates a plain Thread outside both thread managers.
	 */
	public void startDedicatedThread(Runnable runnable, String threadName) {
		new Thread(runnable, threadName).start();
	}

	/**
	 * The address is the participant's host with its join port; null when the cluster id is
	 * unknown.
	 */
	public InetSocketAddress getSocketAddress(int clusterID) {
		final ClusterElement clusterElement = clusterMonitor.getParticipant(clusterID);
		return clusterElement != null ? new InetSocketAddress(clusterElement.getAddress(), clusterElement.getJoinPort()) : null;
	}

	/**
	 * Logs the full debug dump and halts the runtime at once with status 888; Runtime.halt skips
	 * shutdown hooks and finalization.
	 */
	public void healthCheckFailed(Throwable cause) {
		LOCATION.traceThrowableT(600, "Server Health Check Failure: " + getDebugInfo(-1), new Error(cause));
		Runtime.getRuntime().halt(888);
	}

	public void healthCheckFailed(String message) {
		LOCATION.traceThrowableT(600, "Server Health Check Failure: " + getDebugInfo(-1), new Error(message));
		Runtime.getRuntime().halt(888);
	}

	/**
	 * Halts with status -777 after logging the dump; like healthCheckFailed, it does not return.
	 */
	public void assertionFailed(String message) {
		LOCATION.traceThrowableT(600, "Assertion Failure. This method should be used in test mode only. " + getDebugInfo(-1), new AssertionError(message));
		Runtime.getRuntime().halt(-777);
	}

	public void assertionFailed(Throwable cause) {
		LOCATION.traceThrowableT(600, "Assertion Failure. This method should be used in test mode only. " + getDebugInfo(-1), new Error(cause));
		Runtime.getRuntime().halt(-777);
	}

	/**
	 * Uses the name the data center recorded in ms_registerService; ordered names come from
	 * p2p.ordered.list.
	 */
	public boolean isOrdered(int serviceID) {
		return orderedServices.contains(dataCenter.getName(serviceID));
	}

	/**
	 * Socket registration passes through to the shared repository, which applies the configured
	 * options.
	 */
	public void registerAndInitSocket(Socket socket) throws IOException {
		socketRepository.registerAndConfigureSocket(socket);
	}

	public void registerAndInitSocket(ServerSocket socket) throws IOException {
		socketRepository.registerAndConfigureServerSocket(socket);
	}

	public void unregisterSocket(Socket socket) {
		socketRepository.unregisterSocket(socket);
	}

	public void unregisterSocket(ServerSocket socket) {
		socketRepository.unregisterServerSocket(socket);
	}

	/**
	 * The same data center that ms_registerService fills is shared with the P2P layer.
	 */
	public DataCenter getDataCenter() {
		return dataCenter;
	}

	public int getMaxConnectHandshakeTime() {
		return connectHandshakeTimeout;
	}

	public long getReconnectRetryTimeDelay() {
		return reconnectRetryTimeDelay;
	}

	public long getMaxConnectTimeDelay() {
		return maxConnectTimeDelay;
	}

	public int getAcknowledgeGapLength() {
		return acknowledgeGapLength;
	}

	public int getAcknowledgeBackupQueueSize() {
		return acknowledgeBackupQueueSize;
	}

	public int getAutoCloseTimeout() {
		return autoCloseTimeout;
	}

	public boolean isAutoSeparatedThread() {
		return isAutoSeparatedThread;
	}

	public MessageServerBridge getMessageServerBridge() {
		return messageServerBridge;
	}

	public int getOrderedQueueTimeout() {
		return orderedQueueTimeout;
	}

	public int getOrderedQueueMaxSize() {
		return orderedQueueMaxSize;
	}

	/**
	 * Asks the message-server monitor whether the given host may connect.
	 */
	public boolean isClientAllowed(String host){
		return msConnection.getMonitor().isClientAllowed(host);
	}

	public int getSocketsPerSelector() {
		return socketsPerSelector;
	}

	public boolean willPushTasks() {
		return willPushTasks;
	}

	public int getDirectBufferSize() {
		return directBufferSize;
	}

	public boolean willSendTransactionID() {
		return willSendTransactionID;
	}

	/**
	 * Filled from the message-server parameters in init; -1 when the value is missing or not a
	 * number.
	 */
	private int msHTTPPort;
	private String msHTTPPortString;

	public String getMSHost() {
		return propMSHost;
	}

	public String getMSHTTPPortString() {
		return msHTTPPortString;
	}

	public int getMSHTTPPort() {
		return msHTTPPort;
	}

	/**
	 * Set like the HTTP pair, from the https port parameter.
	 */
	private int msHTTPSPort;
	private String msHTTPSPortString;

	public String getMSHTTPSPortString() {
		return msHTTPSPortString;
	}

	public int getMSHTTPSPort() {
		return msHTTPSPort;
	}

    /**
     * True only when the listener is a MessageListenerWrapper around a MessageListenerExtension
     * whose notifyInApplicationThread returns true.
     */
    public static boolean startApplicationThread(InternalMessageListener internalMsgListener) {
        if (internalMsgListener instanceof MessageListenerWrapper) {
            MessageListener messageListerner = ((MessageListenerWrapper) internalMsgListener).getListener();
            if (messageListerner instanceof MessageListenerExtension) {
                return ((MessageListenerExtension) messageListerner).notifyInApplicationThread();
            }
        }
        return false;
    }
}
