/*
 * Reads and validates the settings of one cluster element from a Properties object, then builds
 * the parts that carry its traffic: a shared socket repository, a message server connection, a
 * session connector and, on a server, a lazy direct connector with a join port listener. init must
 * return true before any other method is used, because nearly all of them read state it sets, such
 * as msConnection, thisElement, clusterMonitor and sessionConnector. Point-to-point sends and
 * requests choose per call between the lazy connector and the message server, while group sends
 * and group requests go only through the message server. Later changes go through setProperty,
 * which checks each value against the parsed fields, applies the adjustable ones to their
 * component and returns false for a valid change to a setting that is fixed after init. The
 * startup and shutdown methods announce numbered states to the message server in a fixed order
 * around the barrier.
 */
package com.sap.engine.core.cluster.impl6;

import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.PortNamePairImpl;
import com.sap.engine.core.classload.ClassLoaderManager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.lazy.ConnectionJustClosedException;
import com.sap.engine.core.cluster.impl6.lazy.LazyConnector;
import com.sap.engine.core.cluster.impl6.lazy.LazyConnectorImpl;
import com.sap.engine.core.cluster.impl6.ms.MSConnection;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionImpl;
import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.cluster.impl6.session.SessionConnector;
import com.sap.engine.core.cluster.impl6.session.SessionConnectorImpl;
import com.sap.engine.core.ipverification.IpVerificationManager;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.service630.context.cluster.message.MessageContextImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.session.PortNamePair;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.ConcurrentSet;
import com.sap.engine.lib.util.ConcurrentSetInt;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.Set;
import com.sap.engine.lib.util.SetInt;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Cluster manager of one engine element. It validates the cluster properties, attaches to the
 * message server, and routes messages over the message server, lazy direct connections or session
 * connections. Element type 1 is a dispatcher and type 2 is a server; join port, lazy connector
 * and lazy settings exist only for servers.
 */
public class ClusterManagerImpl implements ClusterManager, ClusterManagement {

  /**
   * Tracing and info messages go to loc, and configuration problems are logged to catServer. Only
   * the failure to bind the join port and the failure to attach to the message server use
   * catNetwork.
   */
  protected static final Location loc = Location.getLocation(ClusterManagerImpl.class);
  protected static final Category catServer = LoggingHelper.SYS_SERVER;
  protected static final Category catNetwork = LoggingHelper.SYS_NETWORK;

  /**
   * Element keys. setProperty does not apply a change to cluster id, name, type or group id; a
   * different valid value only yields false, and nothing is stored.
   */
  public static final String PROP_ELEMENT_CLUSTER_ID = "element.clusterId";
  public static final String PROP_ELEMENT_NAME = "element.name";
  public static final String PROP_ELEMENT_TYPE = "element.type";
  public static final String PROP_ELEMENT_JOIN_PORT = "element.joinPort";
  public static final String PROP_ELEMENT_GROUP_ID = "element.groupId";

  /**
   * Message server keys are handed to MSConnectionImpl once, in init. Afterwards setProperty
   * validates a new value but only returns false when it differs, and stores nothing.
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

  /**
   * Session keys can change at runtime: setProperty stores the value, updates the field and passes
   * it on to the session connector.
   */
  public static final String PROP_SESSION_MESSAGE_QUEUE_SIZE = "session.message.queue.size";
  public static final String PROP_SESSION_BUFFER_SIZE = "session.buffer.size";

  /**
   * Lazy keys are parsed only on a server. setProperty still accepts them on a dispatcher, where
   * there is no lazy connector to update.
   */
  public static final String PROP_LAZY_MESSAGE_POOL_SIZE = "lazy.message.pool.size";
  public static final String PROP_LAZY_THRESHOLD = "lazy.threshold";
  public static final String PROP_LAZY_TIME_PIECE = "lazy.time.piece";
  public static final String PROP_LAZY_AUTOCLOSE_TIMEOUT = "lazy.autoclose.timeout";
  public static final String PROP_LAZY_EXCLUSIVE_LIST = "lazy.exclusive.list";
  public static final String PROP_LAZY_TRANSPARENT_SWITCH = "lazy.transparent.switch";

  /**
   * Socket keys feed the SocketRepository that the message server, session and lazy connections
   * share; setProperty pushes each change into that repository.
   */
  public static final String PROP_SOCKET_SO_KEEPALIVE = "socket.SO_KEEPALIVE";
  public static final String PROP_SOCKET_SO_RCVBUF = "socket.SO_RCVBUF";
  public static final String PROP_SOCKET_SO_SNDBUF = "socket.SO_SNDBUF";
  public static final String PROP_SOCKET_SO_LINGER = "socket.SO_LINGER";
  public static final String PROP_SOCKET_SO_TIMEOUT = "socket.SO_TIMEOUT";
  public static final String PROP_SOCKET_TCP_NODELAY = "socket.TCP_NODELAY";

  /**
   * Barrier keys: startup and shutdown take one of the three barrier strings, dependent is a
   * boolean, and together they form the bit mode handed to Barrier in init.
   */
  public static final String PROP_BARRIER_STARTUP = "barrier.startup";
  public static final String PROP_BARRIER_SHUTDOWN = "barrier.shutdown";
  public static final String PROP_BARRIER_DEPENDENT = "barrier.dependent";
  public static final String PROP_BARRIER_TIMEOUT = "barrier.timeout";

  /**
   * Element type strings are compared with equals, so case matters: "Server" is fatal in init and
   * throws kernel_2012 in setProperty.
   */
  private static final String STR_ELEMENT_TYPE_DISPATCHER = "dispatcher";
  private static final String STR_ELEMENT_TYPE_SERVER = "server";

  /**
   * Barrier strings are also case-sensitive. init maps an unknown one to none with a warning,
   * whereas setProperty throws kernel_2017 for it.
   */
  private static final String STR_BARRIER_NONE = "none";
  private static final String STR_BARRIER_BOX = "box";
  private static final String STR_BARRIER_CLUSTER = "cluster";

  /**
   * DEFAULT_CLUSTER_NAME is read only by getClusterName. DEFAULT_ELEMENT_NAME fills element.name
   * when that key is absent.
   */
  private static final String DEFAULT_CLUSTER_NAME = "SAP J2EEngine Cluster";
  private static final String DEFAULT_ELEMENT_NAME = "Unknown";

  /**
   * Message server defaults double as fallbacks. In init an out-of-range value is replaced by its
   * default, not by the bound. The lower bounds are 1 for the pool size, 30000 for keepalive,
   * 10000 for confirmation, 60000 for notification, 180000 for reconnect and 10 backup messages.
   */
  private static final int DEFAULT_MS_MESSAGE_POOL_SIZE = 10000;
  private static final int DEFAULT_MS_KEEPALIVE = 300000;
  private static final int DEFAULT_MS_CONFIRMATION_TIMEOUT = 30000;
  private static final int DEFAULT_MS_NOTIFICATION_TIMEOUT = 120000;
  private static final int DEFAULT_MS_RECONNECT_TIMEOUT = 300000;
  private static final int DEFAULT_MS_BACKUP_MESSAGE_NUMBER = 10;
  private static final String DEFAULT_MS_EYECATCHER_CONTROL = "false";

  /**
   * Session defaults replace a zero, negative or non-numeric queue size or buffer size.
   */
  private static final int DEFAULT_SESSION_MESSAGE_QUEUE_SIZE = 256;
  private static final int DEFAULT_SESSION_BUFFER_SIZE = 2048;

  /**
   * Lazy defaults apply only on a server. A threshold or autoclose timeout of 0 is kept; a
   * negative one falls back to these values.
   */
  private static final int DEFAULT_LAZY_MESSAGE_POOL_SIZE = 10000;
  private static final int DEFAULT_LAZY_THRESHOLD = 1048576;
  private static final int DEFAULT_LAZY_TIME_PIECE = 10000;
  private static final int DEFAULT_LAZY_AUTOCLOSE_TIMEOUT = 5000;
  private static final String DEFAULT_LAZY_EXCLUSIVE_LIST = "";
  private static final String DEFAULT_LAZY_TRANSPARENT_SWITCH = "false";

  /**
   * Socket defaults. -1 for SO_LINGER and 0 for SO_TIMEOUT are also the lowest values init accepts
   * for those two options.
   */
  private static final String DEFAULT_SOCKET_SO_KEEPALIVE = "false";
  private static final int DEFAULT_SOCKET_SO_RCVBUF = 65536;
  private static final int DEFAULT_SOCKET_SO_SNDBUF = 65536;
  private static final int DEFAULT_SOCKET_SO_LINGER = -1;
  private static final int DEFAULT_SOCKET_SO_TIMEOUT = 0;
  private static final String DEFAULT_SOCKET_TCP_NODELAY = "false";

  /**
   * Barrier defaults are used when the startup or shutdown key is absent or unknown. The timeout
   * default replaces a negative or non-numeric value.
   */
  private static final String DEFAULT_BARRIER_STARTUP = STR_BARRIER_NONE;
  private static final String DEFAULT_BARRIER_SHUTDOWN = STR_BARRIER_NONE;
  private static final String DEFAULT_BARRIER_DEPENDENT = "false";
  private static final int DEFAULT_BARRIER_TIMEOUT = 10000;

  // private element properties
  //
  private Properties properties;
  /**
   * Parsed copies of the element settings. getCurrentProperties rebuilds its answer from fields
   * like these, and setProperty compares incoming values against them before deciding anything.
   */
  private int propElementClusterId;
  private String propElementName;
  private String propElementType;
  /**
   * Holds -1 on a dispatcher, and that is the value sent to the message server.
   */
  private int propElementJoinPort;
  private int propElementGroupId;

  // private ms properties
  //
  private String propMSHost;
  /**
   * Message server fields. After init, setProperty only reads them and never assigns them.
   */
  private int propMSPort;
  private int propMSMessagePoolSize;
  private int propMSKeepAlive;
  private int propMSConfirmationTimeout;
  private int propMSNotificationTimeout;
  private int propMSReconnectTimeout;
  private int propMSBackupMessageNumber;
  private boolean propMSEyecatcherControl;

  // private session properties
  //
  private int propSessionMessageQueueSize;
  private int propSessionBufferSize;

  // private lazy properties
  //
  private int propLazyMessagePoolSize;
  /**
   * Lazy fields are parsed only on a server. On a dispatcher the ints stay 0, the list string
   * stays null and the switch stays false, yet init still writes "0" into the properties for the
   * four numeric lazy keys.
   */
  private int propLazyThreshold;
  private int propLazyTimePiece;
  private int propLazyAutocloseTimeout;
  /**
   * Raw comma-separated list of service names. The sets used for routing are derived from it by
   * initLazyExclusiveList.
   */
  private String propLazyExclusiveList;
  private boolean propLazyTransparentSwitch;

  // private socket properties
  //
  private boolean soKeepAlive;
  /**
   * Socket fields mirror the values last handed to socketRepository, either from init or from
   * setProperty.
   */
  private int soReceiveBufferSize;
  private int soSendBufferSize;
  private int soLinger;
  private int soTimeout;
  private boolean tcpNoDelay;

  // private barrier properties
  //
  private String propBarrierStartup;
  /**
   * Barrier fields keep the strings and the flag. The Barrier object holds the combined mode bits
   * built from them in init.
   */
  private String propBarrierShutdown;
  private boolean propBarrierDependent;
  private int propBarrierTimeout;

  // props components
  //
  private ThreadManager threadManager;
  /**
   * The same object as threadManager when no ApplicationThreadManager is registered. Among the
   * connectors only the session connector receives it.
   */
  private ThreadManager appThreadManager;
  /**
   * Handed to the message server connection, the session connector and the lazy connector.
   */
  private PoolManager poolManager;
  private IpVerificationManager ipManager;
  /**
   * Only passed to the message server connection.
   */
  private ClassLoaderManager classloaderManager;

  // clusterManager components
  //
  private MSConnection msConnection;
  /**
   * Cluster view obtained from msConnection after the attach. The send paths ask it for the
   * destination element on every pass of their loop.
   */
  private InternalClusterMonitor clusterMonitor;
  /**
   * Registered with msConnection as the cluster listener. registerClusterListener and its priority
   * variants store callbacks in it by id.
   */
  private InternalClusterListener internalClusterListener;
  /**
   * This element's own participant entry. The send paths compare it with the destination by
   * reference, and its type decides every server-only branch after init.
   */
  private ClusterElement thisElement;
  /**
   * Exists only on a server: bound in init, started once the connectors exist, then stopped and
   * set to null in startShutdown.
   */
  private JoinPortListener joinPortListener;
  private SocketRepository socketRepository;
  /**
   * Created in init from the parsed barrier mode and timeout; startShutdown and init both pass
   * through it.
   */
  private Barrier barrier;
  private SessionConnector sessionConnector;
  /**
   * Null on a dispatcher. setProperty checks it for null, while the monitoring getters and the
   * point-to-point send paths guard it with the element type test.
   */
  private LazyConnector lazyConnector;
  /**
   * Names from the lazy exclusive list. It is null on a dispatcher until setProperty sets the
   * list, and each initLazyExclusiveList call replaces it as a whole.
   */
  private Set lazyExclusiveListNames;
  /**
   * Service ids that force the lazy path. initLazyExclusiveList fills it when msConnection exists,
   * and ms_registerService adds ids as listed services register.
   */
  private SetInt lazyExclusiveListIds;

  /**
   * Does nothing; every field stays unset until init runs.
   */
  public ClusterManagerImpl() {
  }

  /**
   * Mandatory values (managers, cluster id, element type, join port for servers, group id, ms host
   * and ms port) end init with false after a fatal log. Optional values that are malformed or out
   * of range fall back to their default with a warning. Each accepted value is written back into
   * the passed properties, so getCurrentProperty later returns the effective value, not the raw
   * input.
   */
  public boolean init(Properties properties) {
    final String method = "init(java.util.Properties)";
    // Kept by reference; setProperty and getCurrentProperty read and write this same object.
    this.properties = properties;

    // The managers are fetched before any property is read, so a missing mandatory manager ends
    // init with no property parsed and nothing written back.
    threadManager = (ThreadManager) Framework.getManager("ThreadManager");
    if (threadManager == null) {
      catServer.fatalT(loc, method, Log.getString("kernel_2000"), new Object[] {"ThreadManager"});
      return false;
    }
    
    // The application thread manager is optional; without it application work shares the system
    // thread manager.
    appThreadManager = (ThreadManager) Framework.getManager("ApplicationThreadManager");
    if (appThreadManager == null) {
        appThreadManager = threadManager; // fall back to the system thread manager
    }

    poolManager = (PoolManager) Framework.getManager("PoolManager");
    if (poolManager == null) {
      catServer.fatalT(loc, method, Log.getString("kernel_2000"), new Object[] {"PoolManager"});
      return false;
    }

    ipManager = (IpVerificationManager) Framework.getManager("IpVerificationManager");
    if (ipManager == null) {
      catServer.fatalT(loc, method, Log.getString("kernel_2000"), new Object[] {"IpVerificationManager"});
      return false;
    }

    classloaderManager = (ClassLoaderManager) Framework.getManager("ClassLoaderManager");
    if (classloaderManager == null) {
      catServer.fatalT(loc, method, Log.getString("kernel_2000"), new Object[] {"ClassLoaderManager"});
      return false;
    }

    // A missing key gives parseInt a null, which also throws NumberFormatException, so an absent
    // cluster id is handled by the same catch.
    try {
      propElementClusterId = Integer.parseInt(properties.getProperty(PROP_ELEMENT_CLUSTER_ID));
    } catch (NumberFormatException e) {
        catServer.fatalT(loc, method, Log.getString("kernel_2001"), new Object[] {PROP_ELEMENT_CLUSTER_ID, e.getLocalizedMessage()});
        return false;
    }
    // Zero and negative ids are rejected, so 1 is the smallest accepted cluster id. parseInt
    // accepts a leading sign, so "-3" parses and then fails here rather than in the catch.
    if (propElementClusterId <= 0) {
      catServer.fatalT(loc, method, Log.getString("kernel_2002"), new Object[] {PROP_ELEMENT_CLUSTER_ID, Integer.toString(propElementClusterId), "0"});
      return false;
    }

    // element.name
    propElementName = properties.getProperty(PROP_ELEMENT_NAME, DEFAULT_ELEMENT_NAME);
    // Any string is kept, even an empty one; only an absent key gets "Unknown".
    properties.setProperty(PROP_ELEMENT_NAME, propElementName);

    // element.type
    propElementType = properties.getProperty(PROP_ELEMENT_TYPE);
    // Only the exact lower-case strings "dispatcher" and "server" are accepted; null or any other
    // spelling is fatal.
    if ((propElementType == null) || (!STR_ELEMENT_TYPE_DISPATCHER.equals(propElementType) && !STR_ELEMENT_TYPE_SERVER.equals(propElementType))) {
      // The log receives the raw value, which is null when the key is absent.
      catServer.fatalT(loc, method, Log.getString("kernel_2001"), new Object[] {PROP_ELEMENT_TYPE, propElementType});
      return false;
    }
    properties.setProperty(PROP_ELEMENT_TYPE, propElementType);

    // element.joinPort
    // element type: 1 = dispatcher, 2 = server
    byte elementType = (propElementType.equals(STR_ELEMENT_TYPE_DISPATCHER)) ? (byte) 1 : (byte) 2;
    // elementType is 2 exactly when the string was "server", since only the two accepted strings
    // reach this point.
    if (elementType == 2) {
      try {
        // A missing join port on a server gives parseInt a null and ends init through the same
        // catch as a non-numeric one.
        propElementJoinPort = Integer.parseInt(properties.getProperty(PROP_ELEMENT_JOIN_PORT));
      } catch (NumberFormatException e) {
          catServer.fatalT(loc, method, Log.getString("kernel_2001"), new Object[] {PROP_ELEMENT_JOIN_PORT, e.getLocalizedMessage()});
          return false;
      }
      // Accepted join ports are 1025 to 65534 inclusive; 1024 and 65535 are both rejected.
      if ((propElementJoinPort <= 1024) || (propElementJoinPort >= 65535)) {
        catServer.fatalT(loc, method, Log.getString("kernel_2003"), new Object[] {PROP_ELEMENT_JOIN_PORT, Integer.toString(propElementJoinPort), "1024", "65536"});
        return false;
      }
      // Written back only on a server. On a dispatcher the key is left as given, and
      // getCurrentProperties omits it.
      properties.setProperty(PROP_ELEMENT_JOIN_PORT, Integer.toString(propElementJoinPort));
    } else {
      // A dispatcher has no join port; -1 is what the message server and getCurrentProperties
      // receive for it.
      propElementJoinPort = -1;
    }

    // element.groupId
    try {
      // The group id is also the instance id that getAccessPoint compares against.
      propElementGroupId = Integer.parseInt(properties.getProperty(PROP_ELEMENT_GROUP_ID));
    } catch (NumberFormatException e) {
        catServer.fatalT(loc, method, Log.getString("kernel_2001"), new Object[] {PROP_ELEMENT_GROUP_ID, e.getLocalizedMessage()});
        return false;
    }
    if (propElementGroupId <= 0) {
      catServer.fatalT(loc, method, Log.getString("kernel_2002"), new Object[] {PROP_ELEMENT_GROUP_ID, Integer.toString(propElementGroupId), "0"});
      return false;
    }
    properties.setProperty(PROP_ELEMENT_GROUP_ID, Integer.toString(propElementGroupId));

    // ms.host
    propMSHost = properties.getProperty(PROP_MS_HOST);
    // Only absence is checked here; an empty host string passes.
    if (propMSHost == null) {
      catServer.fatalT(loc, method, Log.getString("kernel_2001"), new Object[] {PROP_MS_HOST, propMSHost});
      return false;
    }
    properties.setProperty(PROP_MS_HOST, propMSHost);

    // ms.port
    try {
      propMSPort = Integer.parseInt(properties.getProperty(PROP_MS_PORT));
    } catch (NumberFormatException e) {
        catServer.fatalT(loc, method, Log.getString("kernel_2001"), new Object[] {PROP_MS_PORT, e.getLocalizedMessage()});
        return false;
    }
    // The ms port is only checked for being numeric; no range is enforced here.
    properties.setProperty(PROP_MS_PORT, Integer.toString(propMSPort));

    // ms.message.pool.size
    try {
      // Optional numbers share one pattern: an absent key parses the default, a non-numeric value
      // logs kernel_2004 and takes the default, a value out of range logs a second warning and
      // takes the default, and the final value is written back.
      propMSMessagePoolSize = Integer.parseInt(properties.getProperty(PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(DEFAULT_MS_MESSAGE_POOL_SIZE)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_MS_MESSAGE_POOL_SIZE, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_MESSAGE_POOL_SIZE)});
        propMSMessagePoolSize = DEFAULT_MS_MESSAGE_POOL_SIZE;
    }
    // Example: a configured 0 logs a warning and becomes 10000.
    if (propMSMessagePoolSize <= 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(propMSMessagePoolSize), "0", Integer.toString(DEFAULT_MS_MESSAGE_POOL_SIZE)});
      propMSMessagePoolSize = DEFAULT_MS_MESSAGE_POOL_SIZE;
    }
    properties.setProperty(PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(propMSMessagePoolSize));

    // ms.keepalive
    try {
      propMSKeepAlive = Integer.parseInt(properties.getProperty(PROP_MS_KEEPALIVE, Integer.toString(DEFAULT_MS_KEEPALIVE)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_MS_KEEPALIVE, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_KEEPALIVE)});
        propMSKeepAlive = DEFAULT_MS_KEEPALIVE;
    }
    // Keepalive below 30000 is replaced by the default of 300000 rather than clamped to 30000.
    if (propMSKeepAlive < 30000) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_MS_KEEPALIVE, Integer.toString(propMSKeepAlive), "30000", Integer.toString(DEFAULT_MS_KEEPALIVE)});
      propMSKeepAlive = DEFAULT_MS_KEEPALIVE;
    }
    properties.setProperty(PROP_MS_KEEPALIVE, Integer.toString(propMSKeepAlive));

    // ms.confirmation.timeout
    try {
      propMSConfirmationTimeout = Integer.parseInt(properties.getProperty(PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(DEFAULT_MS_CONFIRMATION_TIMEOUT)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_CONFIRMATION_TIMEOUT)});
        propMSConfirmationTimeout = DEFAULT_MS_CONFIRMATION_TIMEOUT;
    }
    // Example: 5000 is under the 10000 bound, so the confirmation timeout becomes 30000, the
    // default, not 10000.
    if (propMSConfirmationTimeout < 10000) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(propMSConfirmationTimeout), "10000", Integer.toString(DEFAULT_MS_CONFIRMATION_TIMEOUT)});
      propMSConfirmationTimeout = DEFAULT_MS_CONFIRMATION_TIMEOUT;
    }
    properties.setProperty(PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(propMSConfirmationTimeout));

    // ms.notification.timeout
    try {
      propMSNotificationTimeout = Integer.parseInt(properties.getProperty(PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(DEFAULT_MS_NOTIFICATION_TIMEOUT)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_NOTIFICATION_TIMEOUT)});
        propMSNotificationTimeout = DEFAULT_MS_NOTIFICATION_TIMEOUT;
    }
    // Example: 59999 is replaced by 120000, while 60000 itself is accepted.
    if (propMSNotificationTimeout < 60000) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(propMSNotificationTimeout), "60000", Integer.toString(DEFAULT_MS_NOTIFICATION_TIMEOUT)});
      propMSNotificationTimeout = DEFAULT_MS_NOTIFICATION_TIMEOUT;
    }
    properties.setProperty(PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(propMSNotificationTimeout));

    // ms.reconnect.timeout
    try {
      propMSReconnectTimeout = Integer.parseInt(properties.getProperty(PROP_MS_RECONNECT_TIMEOUT, Integer.toString(DEFAULT_MS_RECONNECT_TIMEOUT)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_MS_RECONNECT_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_RECONNECT_TIMEOUT)});
        propMSReconnectTimeout = DEFAULT_MS_RECONNECT_TIMEOUT;
    }
    // Example: a configured 120000 is below 180000, so the reconnect timeout becomes 300000.
    if (propMSReconnectTimeout < 180000) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_MS_RECONNECT_TIMEOUT, Integer.toString(propMSReconnectTimeout), "180000", Integer.toString(DEFAULT_MS_RECONNECT_TIMEOUT)});
      propMSReconnectTimeout = DEFAULT_MS_RECONNECT_TIMEOUT;
    }
    properties.setProperty(PROP_MS_RECONNECT_TIMEOUT, Integer.toString(propMSReconnectTimeout));

    // ms.backup.message.number
    try {
      propMSBackupMessageNumber = Integer.parseInt(properties.getProperty(PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(DEFAULT_MS_BACKUP_MESSAGE_NUMBER)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, e.getLocalizedMessage(), Integer.toString(DEFAULT_MS_BACKUP_MESSAGE_NUMBER)});
        propMSBackupMessageNumber = DEFAULT_MS_BACKUP_MESSAGE_NUMBER;
    }
    // The default equals the bound, so any value under 10 ends up as exactly 10.
    if (propMSBackupMessageNumber < 10) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(propMSBackupMessageNumber), "10", Integer.toString(DEFAULT_MS_BACKUP_MESSAGE_NUMBER)});
      propMSBackupMessageNumber = DEFAULT_MS_BACKUP_MESSAGE_NUMBER;
    }
    properties.setProperty(PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(propMSBackupMessageNumber));

    // ms.eyecatcher.control
    propMSEyecatcherControl = Boolean.valueOf(properties.getProperty(PROP_MS_EYECATCHER_CONTROL, DEFAULT_MS_EYECATCHER_CONTROL)).booleanValue();
    // Boolean.valueOf gives true only for "true" in any letter case. Anything else, such as "yes"
    // or "1", becomes false without a warning, and the normalized text is written back.
    properties.setProperty(PROP_MS_EYECATCHER_CONTROL, Boolean.toString(propMSEyecatcherControl));

    // session.message.queue.size
    try {
      propSessionMessageQueueSize = Integer.parseInt(properties.getProperty(PROP_SESSION_MESSAGE_QUEUE_SIZE, Integer.toString(DEFAULT_SESSION_MESSAGE_QUEUE_SIZE)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_SESSION_MESSAGE_QUEUE_SIZE, e.getLocalizedMessage(), Integer.toString(DEFAULT_SESSION_MESSAGE_QUEUE_SIZE)});
        propSessionMessageQueueSize = DEFAULT_SESSION_MESSAGE_QUEUE_SIZE;
    }
    // Example: a queue size of -5 becomes 256.
    if (propSessionMessageQueueSize <= 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_SESSION_MESSAGE_QUEUE_SIZE, Integer.toString(propSessionMessageQueueSize), "0", Integer.toString(DEFAULT_SESSION_MESSAGE_QUEUE_SIZE)});
      propSessionMessageQueueSize = DEFAULT_SESSION_MESSAGE_QUEUE_SIZE;
    }
    properties.setProperty(PROP_SESSION_MESSAGE_QUEUE_SIZE, Integer.toString(propSessionMessageQueueSize));

    // session.buffer.size
    try {
      propSessionBufferSize = Integer.parseInt(properties.getProperty(PROP_SESSION_BUFFER_SIZE, Integer.toString(DEFAULT_SESSION_BUFFER_SIZE)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_SESSION_BUFFER_SIZE, e.getLocalizedMessage(), Integer.toString(DEFAULT_SESSION_BUFFER_SIZE)});
        propSessionBufferSize = DEFAULT_SESSION_BUFFER_SIZE;
    }
    // The same rule holds for the buffer size: 0 or below becomes 2048.
    if (propSessionBufferSize <= 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_SESSION_BUFFER_SIZE, Integer.toString(propSessionBufferSize), "0", Integer.toString(DEFAULT_SESSION_BUFFER_SIZE)});
      propSessionBufferSize = DEFAULT_SESSION_BUFFER_SIZE;
    }
    properties.setProperty(PROP_SESSION_BUFFER_SIZE, Integer.toString(propSessionBufferSize));

    // lazy.message.pool.size
    if (elementType == 2) {
      try {
        propLazyMessagePoolSize = Integer.parseInt(properties.getProperty(PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(DEFAULT_LAZY_MESSAGE_POOL_SIZE)));
      } catch (NumberFormatException e) {
          catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_MESSAGE_POOL_SIZE)});
          propLazyMessagePoolSize = DEFAULT_LAZY_MESSAGE_POOL_SIZE;
      }
      if (propLazyMessagePoolSize <= 0) {
        catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(propLazyMessagePoolSize), "0", Integer.toString(DEFAULT_LAZY_MESSAGE_POOL_SIZE)});
        propLazyMessagePoolSize = DEFAULT_LAZY_MESSAGE_POOL_SIZE;
      }
    }
    // This write-back runs for both element types, so a dispatcher stores "0" here. The threshold,
    // time piece and autoclose timeout below behave the same way.
    properties.setProperty(PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(propLazyMessagePoolSize));

    // lazy.threshold
    if (elementType == 2) {
      try {
        propLazyThreshold = Integer.parseInt(properties.getProperty(PROP_LAZY_THRESHOLD, Integer.toString(DEFAULT_LAZY_THRESHOLD)));
      } catch (NumberFormatException e) {
          catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_LAZY_THRESHOLD, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_THRESHOLD)});
          propLazyThreshold = DEFAULT_LAZY_THRESHOLD;
      }
      // Zero is allowed for the threshold and for the autoclose timeout; only negatives fall back.
      // Pool size and time piece must be strictly positive.
      if (propLazyThreshold < 0) {
        catServer.warningT(loc, method, Log.getString("kernel_2006"), new Object[] {PROP_LAZY_THRESHOLD, Integer.toString(propLazyThreshold), "0", Integer.toString(DEFAULT_LAZY_THRESHOLD)});
        propLazyThreshold = DEFAULT_LAZY_THRESHOLD;
      }
    }
    properties.setProperty(PROP_LAZY_THRESHOLD, Integer.toString(propLazyThreshold));

    // lazy.time.piece
    if (elementType == 2) {
      try {
        propLazyTimePiece = Integer.parseInt(properties.getProperty(PROP_LAZY_TIME_PIECE, Integer.toString(DEFAULT_LAZY_TIME_PIECE)));
      } catch (NumberFormatException e) {
          catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_LAZY_TIME_PIECE, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_TIME_PIECE)});
          propLazyTimePiece = DEFAULT_LAZY_TIME_PIECE;
      }
      // The time piece must be at least 1; 0 becomes 10000.
      if (propLazyTimePiece <= 0) {
        catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_LAZY_TIME_PIECE, Integer.toString(propLazyTimePiece), "0", Integer.toString(DEFAULT_LAZY_TIME_PIECE)});
        propLazyTimePiece = DEFAULT_LAZY_TIME_PIECE;
      }
    }
    properties.setProperty(PROP_LAZY_TIME_PIECE, Integer.toString(propLazyTimePiece));

    // lazy.autoclose.timeout
    if (elementType == 2) {
      try {
        propLazyAutocloseTimeout = Integer.parseInt(properties.getProperty(PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(DEFAULT_LAZY_AUTOCLOSE_TIMEOUT)));
      } catch (NumberFormatException e) {
          catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_LAZY_AUTOCLOSE_TIMEOUT)});
          propLazyAutocloseTimeout = DEFAULT_LAZY_AUTOCLOSE_TIMEOUT;
      }
      // Example: 0 is kept, and -1 becomes 5000.
      if (propLazyAutocloseTimeout < 0) {
        catServer.warningT(loc, method, Log.getString("kernel_2006"), new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(propLazyAutocloseTimeout), "0", Integer.toString(DEFAULT_LAZY_AUTOCLOSE_TIMEOUT)});
        propLazyAutocloseTimeout = DEFAULT_LAZY_AUTOCLOSE_TIMEOUT;
      }
    }
    properties.setProperty(PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(propLazyAutocloseTimeout));

    // lazy.exclusive.list
    if (elementType == 2) {
      // At this point msConnection is still null, so only the service names are recorded. Their
      // ids are added in ms_registerService as each service registers.
      propLazyExclusiveList = properties.getProperty(PROP_LAZY_EXCLUSIVE_LIST, DEFAULT_LAZY_EXCLUSIVE_LIST);
      // The list itself is not written back. getCurrentProperty therefore returns null for it when
      // the key was not given, while getCurrentProperties reports the empty default.
      initLazyExclusiveList(propLazyExclusiveList);
    }

    // lazy.transparent.switch
    if (elementType == 2) {
      // Parsed only on a server. On a dispatcher the switch stays false and the key is not written
      // back.
      propLazyTransparentSwitch = Boolean.valueOf(properties.getProperty(PROP_LAZY_TRANSPARENT_SWITCH, DEFAULT_LAZY_TRANSPARENT_SWITCH)).booleanValue();
      properties.setProperty(PROP_LAZY_TRANSPARENT_SWITCH, Boolean.toString(propLazyTransparentSwitch));
    }

    // socket.SO_KEEPALIVE
    soKeepAlive = Boolean.valueOf(properties.getProperty(PROP_SOCKET_SO_KEEPALIVE, DEFAULT_SOCKET_SO_KEEPALIVE)).booleanValue();
    // Same Boolean.valueOf rule as the eyecatcher flag.
    properties.setProperty(PROP_SOCKET_SO_KEEPALIVE, Boolean.toString(soKeepAlive));

    // socket.SO_RCVBUF
    try {
      soReceiveBufferSize = Integer.parseInt(properties.getProperty(PROP_SOCKET_SO_RCVBUF, Integer.toString(DEFAULT_SOCKET_SO_RCVBUF)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_SOCKET_SO_RCVBUF, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_RCVBUF)});
        soReceiveBufferSize = DEFAULT_SOCKET_SO_RCVBUF;
    }
    // Receive and send buffer sizes must be at least 1; 0 or a negative value becomes 65536.
    if (soReceiveBufferSize <= 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_SOCKET_SO_RCVBUF, Integer.toString(soReceiveBufferSize), "0", Integer.toString(DEFAULT_SOCKET_SO_RCVBUF)});
      soReceiveBufferSize = DEFAULT_SOCKET_SO_RCVBUF;
    }
    properties.setProperty(PROP_SOCKET_SO_RCVBUF, Integer.toString(soReceiveBufferSize));

    // socket.SO_SNDBUF
    try {
      soSendBufferSize = Integer.parseInt(properties.getProperty(PROP_SOCKET_SO_SNDBUF, Integer.toString(DEFAULT_SOCKET_SO_SNDBUF)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_SOCKET_SO_SNDBUF, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_SNDBUF)});
        soSendBufferSize = DEFAULT_SOCKET_SO_SNDBUF;
    }
    if (soSendBufferSize <= 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_SOCKET_SO_SNDBUF, Integer.toString(soSendBufferSize), "0", Integer.toString(DEFAULT_SOCKET_SO_SNDBUF)});
      soSendBufferSize = DEFAULT_SOCKET_SO_SNDBUF;
    }
    properties.setProperty(PROP_SOCKET_SO_SNDBUF, Integer.toString(soSendBufferSize));

    // socket.SO_LINGER
    try {
      soLinger = Integer.parseInt(properties.getProperty(PROP_SOCKET_SO_LINGER, Integer.toString(DEFAULT_SOCKET_SO_LINGER)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_SOCKET_SO_LINGER, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_LINGER)});
        soLinger = DEFAULT_SOCKET_SO_LINGER;
    }
    // -1 is the lowest accepted linger value and is also the default; anything below it falls
    // back.
    if (soLinger < -1) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_SOCKET_SO_LINGER, Integer.toString(soLinger), "-1", Integer.toString(DEFAULT_SOCKET_SO_LINGER)});
      soLinger = DEFAULT_SOCKET_SO_LINGER;
    }
    properties.setProperty(PROP_SOCKET_SO_LINGER, Integer.toString(soLinger));

    // socket.SO_TIMEOUT
    try {
      // A timeout of 0 is accepted; only negatives fall back to the default of 0.
      soTimeout = Integer.parseInt(properties.getProperty(PROP_SOCKET_SO_TIMEOUT, Integer.toString(DEFAULT_SOCKET_SO_TIMEOUT)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_SOCKET_SO_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_SOCKET_SO_TIMEOUT)});
        soTimeout = DEFAULT_SOCKET_SO_TIMEOUT;
    }
    if (soTimeout < 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2005"), new Object[] {PROP_SOCKET_SO_TIMEOUT, Integer.toString(soTimeout), "0", Integer.toString(DEFAULT_SOCKET_SO_TIMEOUT)});
      soTimeout = DEFAULT_SOCKET_SO_TIMEOUT;
    }
    properties.setProperty(PROP_SOCKET_SO_TIMEOUT, Integer.toString(soTimeout));

    // socket.TCP_NODELAY
    tcpNoDelay = Boolean.valueOf(properties.getProperty(PROP_SOCKET_TCP_NODELAY, DEFAULT_SOCKET_TCP_NODELAY)).booleanValue();
    properties.setProperty(PROP_SOCKET_TCP_NODELAY, Boolean.toString(tcpNoDelay));

    // barrier.startup
    // barrier mode bits: 0x01 box startup, 0x02 cluster startup, 0x04 box shutdown, 0x08 cluster shutdown, 0x10 dependent
    byte barrierMode = 0;
    // Read without a default, so an absent key also logs a warning before becoming none.
    propBarrierStartup = properties.getProperty(PROP_BARRIER_STARTUP);
    if ((propBarrierStartup == null) || (!STR_BARRIER_NONE.equals(propBarrierStartup) && !STR_BARRIER_BOX.equals(propBarrierStartup) && !STR_BARRIER_CLUSTER.equals(propBarrierStartup))) {
      catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_BARRIER_STARTUP, propBarrierStartup, DEFAULT_BARRIER_STARTUP});
      propBarrierStartup = DEFAULT_BARRIER_STARTUP;
    }
    properties.setProperty(PROP_BARRIER_STARTUP, propBarrierStartup);
    // x ^= (x & mask) clears exactly the mask bits and keeps the rest. Example: 0x13 ^ (0x13 &
    // 0x03) = 0x13 ^ 0x03 = 0x10. Here the mode is still 0, so the clear is a no-op, but the same
    // pattern reuses a live mode in setProperty.
    barrierMode ^= (barrierMode & 0x03);
    // Example: startup "box" sets 0x01. With shutdown "cluster" and dependent true, the final mode
    // is 0x01 | 0x08 | 0x10 = 0x19. With all defaults the mode stays 0.
    if (STR_BARRIER_BOX.equals(propBarrierStartup)) {
      barrierMode |= 0x01;
    } else if (STR_BARRIER_CLUSTER.equals(propBarrierStartup)) {
      barrierMode |= 0x02;
    }

    // barrier.shutdown
    propBarrierShutdown = properties.getProperty(PROP_BARRIER_SHUTDOWN);
    // Same rules as the startup barrier: an absent or unknown value logs a warning and becomes
    // none.
    if ((propBarrierShutdown == null) || (!STR_BARRIER_NONE.equals(propBarrierShutdown) && !STR_BARRIER_BOX.equals(propBarrierShutdown) && !STR_BARRIER_CLUSTER.equals(propBarrierShutdown))) {
      catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_BARRIER_SHUTDOWN, propBarrierShutdown, DEFAULT_BARRIER_SHUTDOWN});
      propBarrierShutdown = DEFAULT_BARRIER_SHUTDOWN;
    }
    properties.setProperty(PROP_BARRIER_SHUTDOWN, propBarrierShutdown);
    barrierMode ^= (barrierMode & 0x0C);
    if (STR_BARRIER_BOX.equals(propBarrierShutdown)) {
      barrierMode |= 0x04;
    } else if (STR_BARRIER_CLUSTER.equals(propBarrierShutdown)) {
      barrierMode |= 0x08;
    }

    // barrier.dependent
    propBarrierDependent = Boolean.valueOf(properties.getProperty(PROP_BARRIER_DEPENDENT, DEFAULT_BARRIER_DEPENDENT)).booleanValue();
    properties.setProperty(PROP_BARRIER_DEPENDENT, Boolean.toString(propBarrierDependent));
    barrierMode ^= (barrierMode & 0x10);
    if (propBarrierDependent) {
      barrierMode |= 0x10;
    }

    // barrier.timeout
    try {
      // A timeout of 0 is kept; a negative or non-numeric value falls back to 10000.
      propBarrierTimeout = Integer.parseInt(properties.getProperty(PROP_BARRIER_TIMEOUT, Integer.toString(DEFAULT_BARRIER_TIMEOUT)));
    } catch (NumberFormatException e) {
        catServer.warningT(loc, method, Log.getString("kernel_2004"), new Object[] {PROP_BARRIER_TIMEOUT, e.getLocalizedMessage(), Integer.toString(DEFAULT_BARRIER_TIMEOUT)});
        propBarrierTimeout = DEFAULT_BARRIER_TIMEOUT;
    }
    if (propBarrierTimeout < 0) {
      catServer.warningT(loc, method, Log.getString("kernel_2006"), new Object[] {PROP_BARRIER_TIMEOUT, Integer.toString(propBarrierTimeout), "0", Integer.toString(DEFAULT_BARRIER_TIMEOUT)});
      propBarrierTimeout = DEFAULT_BARRIER_TIMEOUT;
    }
    properties.setProperty(PROP_BARRIER_TIMEOUT, Integer.toString(propBarrierTimeout));

    // Built before attaching, because tryPassStartupBarrier runs later in this method with these
    // settings.
    barrier = new Barrier(this, barrierMode, propBarrierTimeout);

    // The socket option keys here are the bare option names, without the "socket." prefix used in
    // the properties.
    HashMapObjectObject socketProps = new HashMapObjectObject();
    socketProps.put("SO_KEEPALIVE", new Boolean(soKeepAlive));
    socketProps.put("SO_RCVBUF", new Integer(soReceiveBufferSize));
    socketProps.put("SO_SNDBUF", new Integer(soSendBufferSize));
    socketProps.put("SO_LINGER", new Integer(soLinger));
    socketProps.put("SO_TIMEOUT", new Integer(soTimeout));
    socketProps.put("TCP_NODELAY", new Boolean(tcpNoDelay));
    // The socket options are gathered once and shared by the message server, session and lazy
    // connections through this repository.
    socketRepository = new SocketRepository(socketProps);

    // Only a server binds a join port.
    if (elementType == 2) {
      try {
        // The join port is bound before attaching to the cluster, so a busy port fails init before
        // the element becomes visible to others. The listener thread itself is started only later,
        // after the connectors exist.
        joinPortListener = new JoinPortListener(propElementJoinPort, this);
      } catch (IOException e) {
          LoggingHelper.logThrowable(Severity.FATAL, catNetwork, loc, method, Log.formatString("kernel_2007", new Object[] {Integer.toString(propElementJoinPort)}), e);
          return false;
      }
    }

    // The message server receives typed values: an Integer for each number and a Byte for the
    // element type. The eyecatcher flag is the exception and goes in as the text "true" or
    // "false".
    HashMapObjectObject msProperties = new HashMapObjectObject();
    msProperties.put(PROP_MS_HOST, propMSHost);
    msProperties.put(PROP_MS_PORT, new Integer(propMSPort));
    msProperties.put(PROP_MS_MESSAGE_POOL_SIZE, new Integer(propMSMessagePoolSize));
    msProperties.put(PROP_MS_KEEPALIVE, new Integer(propMSKeepAlive));
    msProperties.put(PROP_MS_CONFIRMATION_TIMEOUT, new Integer(propMSConfirmationTimeout));
    msProperties.put(PROP_MS_NOTIFICATION_TIMEOUT, new Integer(propMSNotificationTimeout));
    msProperties.put(PROP_MS_RECONNECT_TIMEOUT, new Integer(propMSReconnectTimeout));
    msProperties.put(PROP_MS_BACKUP_MESSAGE_NUMBER, new Integer(propMSBackupMessageNumber));
    msProperties.put(PROP_MS_EYECATCHER_CONTROL, Boolean.toString(propMSEyecatcherControl));
    msProperties.put(PROP_ELEMENT_CLUSTER_ID, new Integer(propElementClusterId));
    msProperties.put(PROP_ELEMENT_NAME, propElementName);
    msProperties.put(PROP_ELEMENT_TYPE, new Byte(elementType));
    msProperties.put(PROP_ELEMENT_GROUP_ID, new Integer(propElementGroupId));
    // The element identity travels with the ms settings so attachToCluster can announce this
    // element with its type, group and join port.
    msProperties.put(PROP_ELEMENT_JOIN_PORT, new Integer(propElementJoinPort));
    // The managers and the socket repository travel in the same map under fixed key names.
    msProperties.put("manager.pool", poolManager);
    msProperties.put("manager.thread", threadManager);
    msProperties.put("manager.classloader", classloaderManager);
    msProperties.put("socket.repository", socketRepository);

    try {
      msConnection = new MSConnectionImpl(msProperties);
      // If attaching fails, init closes the join port listener created above, which has not been
      // started at that point, and returns false.
      msConnection.attachToCluster();
    } catch (ClusterException e) {
        LoggingHelper.logThrowable(Severity.FATAL, catNetwork, loc, method, Log.formatString("kernel_2008"), e);
        if (joinPortListener != null) {
          joinPortListener.close();
          joinPortListener = null;
        }
        return false;
    }

    // Both the monitor and thisElement are only available after a successful attach. Every later
    // thisElement.getType() call depends on init having got this far.
    clusterMonitor = msConnection.getClusterMonitor();
    thisElement = clusterMonitor.getCurrentParticipant();

    // The listener is given this manager and registered before the connectors are built. It
    // therefore exists before any caller can use registerClusterListener.
    internalClusterListener = new InternalClusterListener(this);
    try {
      msConnection.registerClusterListener(internalClusterListener);
    } catch (ListenerAlreadyRegisteredException e) {
      // A duplicate registration is only traced; init continues.
      LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
    }

    // The session connector gets both thread managers and this manager; the lazy connector below
    // gets only the system thread manager.
    HashMapObjectObject sessionProperties = new HashMapObjectObject();
    sessionProperties.put(PROP_SESSION_MESSAGE_QUEUE_SIZE, new Integer(propSessionMessageQueueSize));
    sessionProperties.put(PROP_SESSION_BUFFER_SIZE, new Integer(propSessionBufferSize));
    sessionProperties.put("manager.cluster", this);
    sessionProperties.put("manager.thread.system", threadManager);
    sessionProperties.put("manager.thread.application", appThreadManager);
    sessionProperties.put("manager.pool", poolManager);
    sessionProperties.put("socket.repository", socketRepository);
    sessionConnector = new SessionConnectorImpl(sessionProperties);

    if (elementType == 2) {
      HashMapObjectObject lazyProperties =  new HashMapObjectObject();
      lazyProperties.put(PROP_LAZY_MESSAGE_POOL_SIZE, new Integer(propLazyMessagePoolSize));
      lazyProperties.put(PROP_LAZY_THRESHOLD, new Integer(propLazyThreshold));
      lazyProperties.put(PROP_LAZY_TIME_PIECE, new Integer(propLazyTimePiece));
      lazyProperties.put(PROP_LAZY_AUTOCLOSE_TIMEOUT, new Integer(propLazyAutocloseTimeout));
      lazyProperties.put("manager.cluster", this);
      lazyProperties.put("manager.thread", threadManager);
      lazyProperties.put("manager.pool", poolManager);
      lazyProperties.put("socket.repository", socketRepository);
      lazyConnector = new LazyConnectorImpl(lazyProperties);
    }

    if (elementType == 2) {
      threadManager.startThread(joinPortListener, true);
    }

    // State 1 is announced before the startup barrier is tried and state 2 after it, so the
    // barrier runs between these two announcements.
    msConnection.stateChanged((byte) 1);
    barrier.tryPassStartupBarrier();

    msConnection.stateChanged((byte) 2);

    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2060"));
    }

    // Reached only when every mandatory value passed and the attach succeeded. A duplicate cluster
    // listener registration does not prevent it.
    return true;
  }

  /**
   * Builds a fresh copy from the parsed fields instead of returning the stored properties; unknown
   * keys stored by setProperty do not appear in it. Join port and lazy values are included only
   * when this element is a server.
   */
  public Properties getCurrentProperties() {
    // Dereferences thisElement, so it may only be called after init has returned true.
    Properties properties = new Properties();

    // element
    properties.setProperty(PROP_ELEMENT_CLUSTER_ID, Integer.toString(propElementClusterId));
    properties.setProperty(PROP_ELEMENT_NAME, propElementName);
    properties.setProperty(PROP_ELEMENT_TYPE, propElementType);
    // A dispatcher gets no join port entry, not even its -1.
    if (thisElement.getType() == 2) {
      properties.setProperty(PROP_ELEMENT_JOIN_PORT, Integer.toString(propElementJoinPort));
    }
    properties.setProperty(PROP_ELEMENT_GROUP_ID, Integer.toString(propElementGroupId));

    // ms
    properties.setProperty(PROP_MS_HOST, propMSHost);
    properties.setProperty(PROP_MS_PORT, Integer.toString(propMSPort));
    properties.setProperty(PROP_MS_MESSAGE_POOL_SIZE, Integer.toString(propMSMessagePoolSize));
    properties.setProperty(PROP_MS_KEEPALIVE, Integer.toString(propMSKeepAlive));
    properties.setProperty(PROP_MS_CONFIRMATION_TIMEOUT, Integer.toString(propMSConfirmationTimeout));
    properties.setProperty(PROP_MS_NOTIFICATION_TIMEOUT, Integer.toString(propMSNotificationTimeout));
    properties.setProperty(PROP_MS_RECONNECT_TIMEOUT, Integer.toString(propMSReconnectTimeout));
    properties.setProperty(PROP_MS_BACKUP_MESSAGE_NUMBER, Integer.toString(propMSBackupMessageNumber));
    properties.setProperty(PROP_MS_EYECATCHER_CONTROL, Boolean.toString(propMSEyecatcherControl));

    // session
    properties.setProperty(PROP_SESSION_MESSAGE_QUEUE_SIZE, Integer.toString(propSessionMessageQueueSize));
    properties.setProperty(PROP_SESSION_BUFFER_SIZE, Integer.toString(propSessionBufferSize));

    // lazy
    if (thisElement.getType() == 2) {
      properties.setProperty(PROP_LAZY_MESSAGE_POOL_SIZE, Integer.toString(propLazyMessagePoolSize));
      properties.setProperty(PROP_LAZY_THRESHOLD, Integer.toString(propLazyThreshold));
      properties.setProperty(PROP_LAZY_TIME_PIECE, Integer.toString(propLazyTimePiece));
      properties.setProperty(PROP_LAZY_AUTOCLOSE_TIMEOUT, Integer.toString(propLazyAutocloseTimeout));
      // On a server the list is at least the empty string, so setProperty on a Properties object
      // never receives null here.
      properties.setProperty(PROP_LAZY_EXCLUSIVE_LIST, propLazyExclusiveList);
      properties.setProperty(PROP_LAZY_TRANSPARENT_SWITCH, Boolean.toString(propLazyTransparentSwitch));
    }

    // socket
    properties.setProperty(PROP_SOCKET_SO_KEEPALIVE, Boolean.toString(soKeepAlive));
    properties.setProperty(PROP_SOCKET_SO_RCVBUF, Integer.toString(soReceiveBufferSize));
    properties.setProperty(PROP_SOCKET_SO_SNDBUF, Integer.toString(soSendBufferSize));
    properties.setProperty(PROP_SOCKET_SO_LINGER, Integer.toString(soLinger));
    properties.setProperty(PROP_SOCKET_SO_TIMEOUT, Integer.toString(soTimeout));
    properties.setProperty(PROP_SOCKET_TCP_NODELAY, Boolean.toString(tcpNoDelay));

    // barrier
    properties.setProperty(PROP_BARRIER_STARTUP, propBarrierStartup);
    properties.setProperty(PROP_BARRIER_SHUTDOWN, propBarrierShutdown);
    properties.setProperty(PROP_BARRIER_DEPENDENT, Boolean.toString(propBarrierDependent));
    properties.setProperty(PROP_BARRIER_TIMEOUT, Integer.toString(propBarrierTimeout));

    return properties;
  }

  /**
   * Contract: true means the value equals the current one or was applied at runtime. false means
   * the value is valid but differs from a setting that is fixed after init (element and ms
   * values). An invalid value throws IllegalClusterPropertyException. Keys starting with
   * "___MS_PROP" are commands to the message server monitor, and their value is ignored.
   */
  public boolean setProperty(final String key, final String value) throws IllegalArgumentException {

    // A null key throws NullPointerException here. For other keys, a null value becomes
    // IllegalClusterPropertyException on numeric keys through parseInt, but NullPointerException
    // on most string and boolean keys.
    if (key.startsWith("___MS_PROP")) {
      return setMSProp(key);
    }

    // private element
    //
    if (key.equals(PROP_ELEMENT_CLUSTER_ID)) {
      try {
        // Example with a current cluster id of 5: "5" returns true, "7" returns false, "0" throws
        // kernel_2011 and "x" throws kernel_2010.
        int tmp = Integer.parseInt(value);
        // An equal value returns true before any range check, so the current value is always
        // accepted as is.
        if (tmp != propElementClusterId) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_ELEMENT_CLUSTER_ID, value, "0"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_ELEMENT_CLUSTER_ID, value}, e);
      }
    } else if (key.equals(PROP_ELEMENT_NAME)) {
      // Any other name, even an empty one, returns false; nothing is stored.
      if (!value.equals(propElementName)) {
        return false;
      }
      return true;
    } else if (key.equals(PROP_ELEMENT_TYPE)) {
      // Example on a server: "server" returns true, "dispatcher" returns false and "router" throws
      // kernel_2012.
      if (!value.equals(propElementType)) {
        if (value.equals(STR_ELEMENT_TYPE_DISPATCHER) || value.equals(STR_ELEMENT_TYPE_SERVER)) {
          return false;
        } else {
          throw new IllegalClusterPropertyException(catServer, loc, "kernel_2012", new Object[] {PROP_ELEMENT_TYPE, value});
        }
      }
      return true;
    } else if ((thisElement.getType() == 2) && key.equals(PROP_ELEMENT_JOIN_PORT)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propElementJoinPort) {
          if ((tmp <= 1024) || (tmp >= 65536)) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2013", new Object[] {PROP_ELEMENT_JOIN_PORT, value, "1024", "65536"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_ELEMENT_JOIN_PORT, value}, e);
      }
    } else if (key.equals(PROP_ELEMENT_GROUP_ID)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propElementGroupId) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_ELEMENT_GROUP_ID, value, "0"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_ELEMENT_GROUP_ID, value}, e);
      }
    }

    // ms
    //
    if (key.equals(PROP_MS_HOST)) {
      // Compared exactly; any differing string returns false without validation.
      if (!value.equals(propMSHost)) {
        return false;
      }
      return true;
    } else if (key.equals(PROP_MS_PORT)) {
      // A changed port must lie between 1 and 65535; 0 and 65536 throw kernel_2013.
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSPort) {
          if ((tmp <= 0) || (tmp >= 65536)) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2013", new Object[] {PROP_MS_PORT, value, "0", "65536"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_PORT, value}, e);
      }
    } else if (key.equals(PROP_MS_MESSAGE_POOL_SIZE)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSMessagePoolSize) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_MS_MESSAGE_POOL_SIZE, value, "0"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_MESSAGE_POOL_SIZE, value}, e);
      }
    } else if (key.equals(PROP_MS_KEEPALIVE)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSKeepAlive) {
          // Example with the current 300000: 30000 throws, 30001 returns false and 300000 returns
          // true.
          if (tmp <= 30000) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_MS_KEEPALIVE, value, "30000"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_KEEPALIVE, value}, e);
      }
    } else if (key.equals(PROP_MS_CONFIRMATION_TIMEOUT)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSConfirmationTimeout) {
          if (tmp < 10000) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, value, "10000"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_CONFIRMATION_TIMEOUT, value}, e);
      }
    } else if (key.equals(PROP_MS_NOTIFICATION_TIMEOUT)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSNotificationTimeout) {
          if (tmp < 60000) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, value, "60000"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_NOTIFICATION_TIMEOUT, value}, e);
      }
    } else if (key.equals(PROP_MS_RECONNECT_TIMEOUT)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSReconnectTimeout) {
          if (tmp < 180000) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_MS_RECONNECT_TIMEOUT, value, "180000"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_RECONNECT_TIMEOUT, value}, e);
      }
    } else if (key.equals(PROP_MS_BACKUP_MESSAGE_NUMBER)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propMSBackupMessageNumber) {
          if (tmp < 10) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, value, "10"});
          }
          return false;
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_MS_BACKUP_MESSAGE_NUMBER, value}, e);
      }
    } else if (key.equals(PROP_MS_EYECATCHER_CONTROL)) {
      // Boolean keys accept only the exact strings "true" and "false", not the case-insensitive
      // forms that Boolean.valueOf would take.
      if (!value.equals("true") && !value.equals("false")) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2015", new Object[] {PROP_MS_EYECATCHER_CONTROL, value});
      }
      boolean tmp = Boolean.valueOf(value).booleanValue();
      if (tmp != propMSEyecatcherControl) {
        return false;
      }
      return true;
    }

    // session
    //
    if (key.equals(PROP_SESSION_MESSAGE_QUEUE_SIZE)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propSessionMessageQueueSize) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_SESSION_MESSAGE_QUEUE_SIZE, value, "0"});
          }
          // For runtime-adjustable keys the stored property and the field are updated before the
          // component is told. If the component call throws, the stored value has already changed.
          properties.setProperty(key, value);
          propSessionMessageQueueSize = tmp;
          sessionConnector.setBufferSize(tmp);
        }
        // These session branches never return false: an equal value and an applied change both
        // give true.
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_SESSION_MESSAGE_QUEUE_SIZE, value}, e);
      }
    } else if (key.equals(PROP_SESSION_BUFFER_SIZE)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propSessionBufferSize) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_SESSION_BUFFER_SIZE, value, "0"});
          }
          properties.setProperty(key, value);
          propSessionBufferSize = tmp;
          sessionConnector.setMaxQueueSize(tmp);
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_SESSION_BUFFER_SIZE, value}, e);
      }
    }

    // lazy
    //
    if (key.equals(PROP_LAZY_MESSAGE_POOL_SIZE)) {
      try {
        int tmp = Integer.parseInt(value);
        // On a dispatcher lazyConnector is null, so a change is only stored in the field and the
        // properties. getCurrentProperty then shows it, but getCurrentProperties still omits lazy
        // keys there.
        if (tmp != propLazyMessagePoolSize) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, value, "0"});
          }
          properties.setProperty(key, value);
          propLazyMessagePoolSize = tmp;
          if (lazyConnector != null) {
            lazyConnector.setMsgPoolMaxSize(tmp);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_LAZY_MESSAGE_POOL_SIZE, value}, e);
      }
    } else if (key.equals(PROP_LAZY_THRESHOLD)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propLazyThreshold) {
          if (tmp < 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2014", new Object[] {PROP_LAZY_THRESHOLD, value, "0"});
          }
          properties.setProperty(key, value);
          propLazyThreshold = tmp;
          if (lazyConnector != null) {
            lazyConnector.setThreshold(tmp);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_LAZY_THRESHOLD, value}, e);
      }
    } else if (key.equals(PROP_LAZY_TIME_PIECE)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propLazyTimePiece) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_LAZY_TIME_PIECE, value, "0"});
          }
          properties.setProperty(key, value);
          propLazyTimePiece = tmp;
          if (lazyConnector != null) {
            lazyConnector.setTimePiece(tmp);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_LAZY_TIME_PIECE, value}, e);
      }
    } else if (key.equals(PROP_LAZY_AUTOCLOSE_TIMEOUT)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != propLazyAutocloseTimeout) {
          if (tmp < 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2014", new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, value, "0"});
          }
          properties.setProperty(key, value);
          propLazyAutocloseTimeout = tmp;
          if (lazyConnector != null) {
            lazyConnector.setAutocloseTimeout(tmp);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_LAZY_AUTOCLOSE_TIMEOUT, value}, e);
      }
    } else if (key.equals(PROP_LAZY_EXCLUSIVE_LIST)) {
      // The list is taken as it is, with no validation or equality test, and rebuilt on every
      // call. Since msConnection exists now, ids of listed names are looked up at once, and a
      // lookup that throws IllegalArgumentException is only logged.
      properties.setProperty(key, value);
      propLazyExclusiveList = value;
      initLazyExclusiveList(propLazyExclusiveList);
      return true;
    } else if (key.equals(PROP_LAZY_TRANSPARENT_SWITCH)) {
      if (!value.equals("true") && !value.equals("false")) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2015", new Object[] {PROP_LAZY_TRANSPARENT_SWITCH, value});
      }
      boolean tmp = Boolean.valueOf(value).booleanValue();
      // The send paths read the switch on each call, so a change affects the next message. On a
      // dispatcher the type test in those paths stops before lazyConnector is touched.
      if (tmp != propLazyTransparentSwitch) {
        properties.setProperty(key, value);
        propLazyTransparentSwitch = tmp;
      }
      return true;
    }

    // socket
    //
    if (key.equals(PROP_SOCKET_SO_KEEPALIVE)) {
      if (!value.equals("true") && !value.equals("false")) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2015", new Object[] {PROP_SOCKET_SO_KEEPALIVE, value});
      }
      boolean tmp = Boolean.valueOf(value).booleanValue();
      if (tmp != soKeepAlive) {
        properties.setProperty(key, value);
        soKeepAlive = tmp;
        try {
          socketRepository.setKeepAlive(tmp);
        } catch (IOException e) {
          throw new IllegalClusterPropertyException(catServer, loc, "kernel_2016", new Object[] {PROP_SOCKET_SO_KEEPALIVE, e.getLocalizedMessage()}, e);
        }
      }
      return true;
    } else if (key.equals(PROP_SOCKET_SO_RCVBUF)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != soReceiveBufferSize) {
          // A changed buffer size must be at least 1; 0 throws kernel_2011 before anything is
          // stored.
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_SOCKET_SO_RCVBUF, value, "0"});
          }
          properties.setProperty(key, value);
          soReceiveBufferSize = tmp;
          try {
            socketRepository.setReceiveBufferSize(tmp);
          } catch (IOException e) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2016", new Object[] {PROP_SOCKET_SO_RCVBUF, e.getLocalizedMessage()}, e);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_SOCKET_SO_RCVBUF, value}, e);
      }
    } else if (key.equals(PROP_SOCKET_SO_SNDBUF)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != soSendBufferSize) {
          if (tmp <= 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2011", new Object[] {PROP_SOCKET_SO_SNDBUF, value, "0"});
          }
          properties.setProperty(key, value);
          soSendBufferSize = tmp;
          try {
            socketRepository.setSendBufferSize(tmp);
          } catch (IOException e) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2016", new Object[] {PROP_SOCKET_SO_SNDBUF, e.getLocalizedMessage()}, e);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_SOCKET_SO_SNDBUF, value}, e);
      }
    } else if (key.equals(PROP_SOCKET_SO_LINGER)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != soLinger) {
          // -1 is accepted as a changed linger value; -2 throws kernel_2014.
          if (tmp < -1) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2014", new Object[] {PROP_SOCKET_SO_LINGER, value, "-1"});
          }
          properties.setProperty(key, value);
          soLinger = tmp;
          try {
            socketRepository.setSoLinger(tmp);
          } catch (IOException e) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2016", new Object[] {PROP_SOCKET_SO_LINGER, e.getLocalizedMessage()}, e);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_SOCKET_SO_LINGER, value}, e);
      }
    } else if (key.equals(PROP_SOCKET_SO_TIMEOUT)) {
      try {
        int tmp = Integer.parseInt(value);
        if (tmp != soTimeout) {
          // 0 is accepted as a changed timeout; only negatives throw.
          if (tmp < 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2014", new Object[] {PROP_SOCKET_SO_TIMEOUT, value, "0"});
          }
          properties.setProperty(key, value);
          soTimeout = tmp;
          try {
            socketRepository.setSoTimeout(tmp);
          } catch (IOException e) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2016", new Object[] {PROP_SOCKET_SO_TIMEOUT, e.getLocalizedMessage()}, e);
          }
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_SOCKET_SO_TIMEOUT, value}, e);
      }
    } else if (key.equals(PROP_SOCKET_TCP_NODELAY)) {
      if (!value.equals("true") && !value.equals("false")) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2015", new Object[] {PROP_SOCKET_TCP_NODELAY, value});
      }
      boolean tmp = Boolean.valueOf(value).booleanValue();
      if (tmp != tcpNoDelay) {
        properties.setProperty(key, value);
        tcpNoDelay = tmp;
        try {
          socketRepository.setTcpNoDelay(tmp);
        } catch (IOException e) {
          throw new IllegalClusterPropertyException(catServer, loc, "kernel_2016", new Object[] {PROP_SOCKET_TCP_NODELAY, e.getLocalizedMessage()}, e);
        }
      }
      return true;
    }

    // barrier
    //
    if (key.equals(PROP_BARRIER_STARTUP)) {
      // An equal value returns true before the value is checked. Values are case-sensitive, so
      // "Box" throws kernel_2017.
      if (value.equals(propBarrierStartup)) {
        return true;
      }
      if (!STR_BARRIER_NONE.equals(value) && !STR_BARRIER_BOX.equals(value) && !STR_BARRIER_CLUSTER.equals(value)) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2017", new Object[] {PROP_BARRIER_STARTUP, value});
      }
      properties.setProperty(key, value);
      propBarrierStartup = value;
      byte barrierMode = barrier.getMode();
      barrierMode ^= (barrierMode & 0x03);
      if (STR_BARRIER_BOX.equals(propBarrierStartup)) {
        barrierMode |= 0x01;
      } else if (STR_BARRIER_CLUSTER.equals(propBarrierStartup)) {
        barrierMode |= 0x02;
      }
      return true;
    } else if (key.equals(PROP_BARRIER_SHUTDOWN)) {
      if (value.equals(propBarrierShutdown)) {
        return true;
      }
      if (!STR_BARRIER_NONE.equals(value) && !STR_BARRIER_BOX.equals(value) && !STR_BARRIER_CLUSTER.equals(value)) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2017", new Object[] {PROP_BARRIER_SHUTDOWN, value});
      }
      properties.setProperty(key, value);
      propBarrierShutdown = value;
      byte barrierMode = barrier.getMode();
      barrierMode ^= (barrierMode & 0x0C);
      if (STR_BARRIER_BOX.equals(propBarrierShutdown)) {
        barrierMode |= 0x04;
      } else if (STR_BARRIER_CLUSTER.equals(propBarrierShutdown)) {
        barrierMode |= 0x08;
      }
      return true;
    } else if (key.equals(PROP_BARRIER_DEPENDENT)) {
      // Because the check uses "true".equals(value), a null value throws
      // IllegalClusterPropertyException here instead of NullPointerException.
      if ("true".equals(value) || "false".equals(value)) {
        boolean tmp = Boolean.valueOf(value).booleanValue();
        if (tmp != propBarrierDependent) {
          properties.setProperty(key, value);
          propBarrierDependent = tmp;
          byte barrierMode = barrier.getMode();
          barrierMode ^= (byte) (barrierMode & 0x10);
          if (propBarrierDependent) {
            barrierMode &= (byte) 0x10;
          }
        }
        return true;
      } else {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2015", new Object[] {PROP_BARRIER_DEPENDENT, value});
      }
    } else if (key.equals(PROP_BARRIER_TIMEOUT)) {
      try {
        int tmp = Integer.parseInt(value);
        // Example with a current 10000: "0" is stored and passed to the Barrier, while "-1" throws
        // kernel_2014.
        if (tmp != propBarrierTimeout) {
          if (tmp < 0) {
            throw new IllegalClusterPropertyException(catServer, loc, "kernel_2014", new Object[] {PROP_BARRIER_TIMEOUT, value, "0"});
          }
          properties.setProperty(key, value);
          propBarrierTimeout = tmp;
          barrier.setTimeout(propBarrierTimeout);
        }
        return true;
      } catch (NumberFormatException e) {
        throw new IllegalClusterPropertyException(catServer, loc, "kernel_2010", new Object[] {PROP_BARRIER_TIMEOUT, value}, e);
      }
    }

    // Keys not handled above are stored verbatim and reported as applied.
    properties.setProperty(key, value);
    return true;
  }

  /**
   * Every key is processed even after one returns false, so the result is false if any key needs a
   * restart. The two enumerations of the same unmodified Hashtable walk it in the same order,
   * which keeps keys paired with their values. An invalid value throws and stops the loop partway
   * through.
   */
  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    boolean success = true;
    // Hashtable.keys and elements cover only the table's own entries, so defaults inside a
    // Properties built with a defaults table are skipped.
    Enumeration keys = properties.keys();
    Enumeration elements = properties.elements();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String value = (String) elements.nextElement();
      // A key or value that is not a String fails these casts with ClassCastException.
      if (setProperty(key, value) == false) {
        success = false;
      }
    }
    return success;
  }

  public String getCurrentProperty(String key) {
    // ___MS_PROP ids read live values from the message server monitor. Every other key is answered
    // from the stored table, which holds init's normalized values, setProperty's changes and any
    // unknown keys it stored.
    if (key.startsWith("___MS_PROP")) {
      return getMSProp(key);      
    }

    return properties.getProperty(key);
  }

  public String getClusterName() {
    // The cluster name comes from the SAPSYSTEMNAME system property, with a fixed default when
    // that property is not set.
    return SystemProperties.getProperty("SAPSYSTEMNAME", DEFAULT_CLUSTER_NAME);
  }


  /**
   * Has no body; the shutdown work happens in startShutdown and shutDown.
   */
  public void prepareShutdown() {
  }

  /**
   * The order mirrors startup: state 4 is announced, the shutdown barrier is tried, then state 5
   * is announced. Only after that is the join port listener stopped, which exists only on a
   * server.
   */
  public void startShutdown() {
    msConnection.stateChanged((byte) 4);
    barrier.tryPassShutdownBarrier();
    msConnection.stateChanged((byte) 5);
    // Same type test as in init, which created the listener only on a server.
    if (thisElement.getType() == 2) {
      joinPortListener.stop(); 
      joinPortListener = null;
    }
  }

  public ClusterManager getClusterManager(boolean isApplicationContainer) {
    // The flag is ignored; every caller gets this same manager.
    return this;
  }

  public MessageContext getMessageContext(String componentName) {
    // A new context is built on each call, bound to this manager and the component name; nothing
    // is cached.
    return new MessageContextImpl(this, componentName);
  }

  public PortNamePair[] getUsedPorts() {
    // Reports no ports at all, not even a server's join port.
    return new PortNamePairImpl[0];
  }

  /**
   * Services named in the lazy exclusive list get their id recorded here once the message server
   * assigns it, since init could not resolve them.
   */
  public int ms_registerService(String serviceName) throws ClusterException {
    // The type test also guards the name set, which is null on a dispatcher unless setProperty has
    // set the list. A listed service gets its id added here, so later sends find it in
    // lazyExclusiveListIds.
    int serviceID = msConnection.registerService(serviceName);
    if (thisElement.getType() == 2) {
      if (lazyExclusiveListNames.contains(serviceName)) {
        lazyExclusiveListIds.add(serviceID);
      }
    }
    return serviceID;
  }

  public void ms_registerMessageListener(int serviceId, InternalMessageListener messageListener) throws ListenerAlreadyRegisteredException {
    msConnection.registerMessageListener(serviceId, messageListener);
  }

  public void ms_unregisterMessageListener(int serviceId) {
    msConnection.unregisterMessageListener(serviceId);
  }

  /**
   * Lazy direct connections are used only between two distinct server elements. Without the
   * transparent switch, only services on the exclusive list go lazy. With the switch, a
   * destination also goes lazy when the transfer-rate add returns true or when a lazy connection
   * is already open. Because of short-circuit evaluation, the transfer-rate add runs only when
   * both elements are servers.
   */
  public void ms_sendMessage(int serviceId, int destinationClusterId, int messageType, byte[] bytes, int offset, int count) throws ClusterException {
    final String method = "ms_sendMessage(int, int, int, byte[], int, int)";
    boolean cjce = false;
    // ConnectionJustClosedException restarts the whole decision. The participant is looked up
    // again, so a destination that has left the cluster ends in DestinationNotAvailableException
    // instead of another retry. The retry may then go through the message server.
    do {
      // Cleared at the start of each pass, so only a fresh ConnectionJustClosedException repeats
      // the loop.
      cjce = false;
      ClusterElement ce = clusterMonitor.getParticipant(destinationClusterId);
      if (ce == null) {
        throw new DestinationNotAvailableException(destinationClusterId);
      } 
      boolean isLazyConnector = false;

      if (isLazyTransparentSwitch()) {
        // A message to this element itself fails the reference test and goes through the message
        // server. Example with the switch on, between two servers, for a service not on the list
        // and with no available lazy connection: while add(count) returns false the message goes
        // through the message server; once add returns true it goes lazy.
        isLazyConnector = ((thisElement != ce) && (thisElement.getType() == 2) && (ce.getType() == 2)) &&
            (( lazyConnector.getTransferRate(destinationClusterId).add(count)) || lazyConnector.isConnectionAvailable(destinationClusterId) || lazyExclusiveListIds.contains(serviceId));
      } else {
          // Without the switch, neither the transfer rate nor an available connection matters;
          // only the exclusive list decides.
          isLazyConnector = ((thisElement != ce) && (thisElement.getType() == 2) && (ce.getType() == 2)
            && (lazyExclusiveListIds.contains(serviceId)));
      }

      if (isLazyConnector) {
        try {
          lazyConnector.sendMessage(serviceId, destinationClusterId, messageType, bytes, offset, count);
        } catch (ConnectionJustClosedException e) {
          if (loc.bePath()) {
            LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
          }
          cjce = true;
        }
      } else {
        // Errors from the message server path are not retried. Only ConnectionJustClosedException
        // from the lazy path repeats the loop.
        msConnection.sendMessage(serviceId, destinationClusterId, messageType, bytes, offset, count);
      }
    } while (cjce);
  }

  /**
   * Group sends always use the message server; the lazy connector is never chosen for them.
   */
  public void ms_sendMessage(int serviceId, int destGroupId, byte destElementType, int messageType, byte[] bytes, int offset, int count) {
    // No destination lookup is made, and the method declares no checked exception.
    msConnection.sendMessage(serviceId, destGroupId, destElementType, messageType, bytes, offset, count);
  }

  /**
   * Uses the same routing and retry rules as ms_sendMessage. ma is reset on each pass only through
   * reassignment, so a successful pass always sets it.
   */
  public MessageAnswer ms_sendRequest(int serviceId, int destinationClusterId, int messageType, byte[] bytes, int offset, int count, long timeout) throws ClusterException {
    final String method = "ms_sendRequest(int, int, int, byte[], int, int, long)";
    MessageAnswer ma = null;
    boolean cjce = false;
    do {
      cjce = false;
      ClusterElement ce = clusterMonitor.getParticipant(destinationClusterId);
      if (ce == null) {
        throw new DestinationNotAvailableException(destinationClusterId);
      } 
      boolean isLazyConnector = false;

      if (isLazyTransparentSwitch()) {
        isLazyConnector = ((thisElement != ce) && (thisElement.getType() == 2) && (ce.getType() == 2)) &&
            (( lazyConnector.getTransferRate(destinationClusterId).add(count)) || lazyConnector.isConnectionAvailable(destinationClusterId) || lazyExclusiveListIds.contains(serviceId));
      } else {
          isLazyConnector = ((thisElement != ce) && (thisElement.getType() == 2) && (ce.getType() == 2)
            && (lazyExclusiveListIds.contains(serviceId)));
      }

      if (isLazyConnector) {
        try {
          // Each retry sends the whole request again and passes the full timeout to that attempt.
          ma = lazyConnector.sendRequest(serviceId, destinationClusterId, messageType, bytes, offset, count, timeout);
        } catch (ConnectionJustClosedException e) {
          if (loc.bePath()) {
            LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
          }
          cjce = true;
        }
      } else {
        ma = msConnection.sendRequest(serviceId, destinationClusterId, messageType, bytes, offset, count, timeout);
      }
    } while (cjce);
    return ma;
  }

  /**
   * A response goes back over the same channel the request arrived on, as marked on the message
   * object.
   */
  public void ms_sendResponse(MessageObject mo, byte[] bytes, int offset, int count) throws ClusterException {
    // The channel comes from the incoming message object, not from the current routing rules.
    // Changing the switch or the list after a request therefore does not move its response.
    if (mo.isLazy()) {
      lazyConnector.sendResponse(mo, bytes, offset, count);
    } else {
      msConnection.sendResponse(mo, bytes, offset, count);
    }
  }

  public MultipleAnswer ms_sendRequest(int serviceId, int destGroupId, byte destElementType, int messageType, byte[] bytes, int offset, int count, long maxWaitTime) throws ClusterException {
    // Group requests always go through the message server, and the MultipleAnswer built there is
    // returned unchanged.
    return msConnection.sendRequest(serviceId, destGroupId, destElementType, messageType, bytes, offset, count, maxWaitTime);
  }

  // listener priorities: 0 = base, 2 = high, 3 = realtime
  public void registerClusterListener(ClusterEventListener listener, String id) throws ListenerAlreadyRegisteredException {
    // The id is the handle by which unregisterClusterListener later removes the listener.
    internalClusterListener.put(id, 0, listener);
  }

  public void registerClusterListenerHighPriority(ClusterEventListener listener, String id) throws ListenerAlreadyRegisteredException {
    internalClusterListener.put(id, 2, listener);
  }

  public void registerClusterListenerRealtimePriority(ClusterEventListener listener, String id) throws ListenerAlreadyRegisteredException {
    internalClusterListener.put(id, 3, listener);
  }

  public void unregisterClusterListener(String id) {
    internalClusterListener.remove(id);
  }

  public InternalClusterMonitor getClusterMonitor() {
    // Asks msConnection on each call instead of returning the clusterMonitor field, so it needs
    // the connection that shutDown clears.
    return msConnection.getClusterMonitor();
  }

  /**
   * The access points of this element's own instance are those the node published to the launcher,
   * read from its shared memory table; those of other instances are not known here.
   */
  public InetSocketAddress getAccessPoint(int instanceId, String protocol) {
    // Example with group id 3: getAccessPoint(3, "HTTPS") scans protocol id 17, while
    // getAccessPoint(4, "HTTPS") returns null at once.
    if (instanceId != propElementGroupId) {
      return null;
    }
    int protoId;
    // Protocol names are matched case-sensitively, so "http" returns null.
    if ("HTTP".equals(protocol)) {
      protoId = 16;
    } else if ("HTTPS".equals(protocol)) {
      protoId = 17;
    } else if ("P4".equals(protocol)) {
      protoId = 32;
    } else if ("TELNET".equals(protocol)) {
      protoId = 48;
    } else {
      return null;
    }
    try {
      // The first active entry in the returned order wins. Inactive entries are skipped, and the
      // method returns null when none is active.
      for (ShmAccessPoint point : ShmAccessPoint.getAllAccessPoints(protoId)) {
        if (point.isActive()) {
          return new InetSocketAddress(point.getAddress(), point.getPort());
        }
      }
    } catch (ShmException e) {
      // A shared memory error is traced at warning level, and the method then returns null, as for
      // an unknown protocol.
      loc.traceThrowableT(Severity.WARNING, "getAccessPoint(" + instanceId + ", " + protocol + ")", e);
    }
    return null;
  }

  public void registerServiceListener(String serviceName, ServiceEventListener listener) throws ListenerAlreadyRegisteredException {
    msConnection.registerServiceListener(serviceName, listener);
  }

  public void unregisterServiceListener(String serviceName) {
    msConnection.unregisterServiceListener(serviceName);
  }

  public int ss_registerMessageListener(String serviceName, MessageListener factoryListener, MessageListener serviceListener) throws ListenerAlreadyRegisteredException {
    // Returns the int the session connector assigns for the name.
    return sessionConnector.registerMessageListener(serviceName, factoryListener, serviceListener);
  }

  public void ss_unregisterMessageListener(String serviceName) {
    sessionConnector.unregisterMessageListener(serviceName);
  }

  public void ss_send(int serviceId, int clusterId, int msgType, int longId, byte[] bytes, int offset, int count, boolean medium) throws ClusterException {
    sessionConnector.send(serviceId, clusterId, msgType, longId, bytes, offset, count, medium);
  }

  /**
   * A server announces state 10 here and state 3 only in applicationsStarted. A dispatcher
   * announces state 3 directly.
   */
  public void loadAdditional() {
    if (thisElement.getType() == 2) {
      msConnection.stateChanged((byte) 10);
    } else {
      msConnection.stateChanged((byte) 3);
    }
  }

  public byte getStatus() {
    // Returns -1 whatever the element's state.
    return -1;
  }

  /**
   * infoCode is a bit mask. Each set bit appends its own section, so for example 0x00000003 gives
   * both the socket repository and the lazy exclusive list, and 0 gives an empty string.
   */
  public String getDebugInfo(int infoCode) {
    StringBuffer sb = new StringBuffer();
    String newLine = SystemEnvironment.LINE_SEPARATOR;

    // socketRepository Info
    if ((infoCode & 0x00000001) != 0) {
        sb.append("[0x00000001] Socket Repository: ").append(newLine);
        sb.append("===========================").append(newLine);
        // Each component section prints the component through its toString.
        sb.append(socketRepository).append(newLine);
        sb.append(newLine);
      }

    // lazyExclusiveList
    if ((infoCode & 0x00000002) != 0) {
      sb.append("[0x00000002] Lazy Exclusive List: ").append(newLine);
      sb.append("===========================").append(newLine);
      // On a dispatcher both sets are null unless the list was set later, and they print as
      // "null".
      sb.append("serviceNames: ").append(lazyExclusiveListNames).append(newLine);
      sb.append("serviceIds: ").append(lazyExclusiveListIds).append(newLine);
      sb.append(newLine);
    }

    if ((infoCode & 0x00000004) != 0) {
      sb.append("[0x00000004] Lazy Connections Repository").append(newLine);
      sb.append("===========================").append(newLine);
      // On a dispatcher lazyConnector is null and prints as "null".
      sb.append(lazyConnector);
      sb.append(newLine).append(newLine);
    }

    if ((infoCode & 0x00010000) != 0) {
        // getCurrentMSPoolSize is a constant 0, so this section always shows 0.
        sb.append("[0x00010000] monitoring - getCurrentMSPoolSize: ").append(getCurrentMSPoolSize());
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x00020000) != 0) {
        sb.append("[0x00020000] monitoring - getMaxMSPoolSize: ").append(getMaxMSPoolSize());
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x00040000) != 0) {
        // Both lazy pool sections show 0 on a dispatcher.
        sb.append("[0x00040000] monitoring - getCurrentLazyPoolSize: ").append(getCurrentLazyPoolSize());
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x00080000) != 0) {
        sb.append("[0x00080000] monitoring - getMaxLazyPoolSize: ").append(getMaxLazyPoolSize());
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x00100000) != 0) {
        sb.append("[0x00100000] monitoring - getCurrentSessionQueueSize: ").append(newLine);
        sb.append("===========================").append(newLine);

        // Each session section calls getSessionProcessors again, so sections can list different
        // services if registrations change between them.
        String serviceNames[] = getSessionProcessors();
        if (serviceNames != null) {
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append('\t').append(serviceNames[i]).append(" - ").append(getCurrentSessionQueueSize(serviceNames[i]));
            sb.append(newLine);
          }
        } else {
          sb.append("\t<none>").append(newLine);
        }
        sb.append(newLine);
      }

    if ((infoCode & 0x00200000) != 0) {
        sb.append("[0x00200000] monitoring - getMaxSessionQueueSize: ").append(getMaxSessionQueueSize());
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x00400000) != 0) {
        sb.append("[0x00400000] monitoring - getMSListeners: ");

        String serviceNames[] = getMSListeners();
        if (serviceNames != null) {
          sb.append('[');
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append(serviceNames[i]);
            if (i < (serviceNames.length-1)) {
              sb.append(',');
            }
          }
          sb.append(']');
        } else {
          // Appending a null array to a StringBuffer writes the text "null".
          sb.append(serviceNames);
        }
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x00800000) != 0) {
        sb.append("[0x00800000] monitoring - getTotalMSBytesSent: ").append(newLine);
        sb.append("===========================").append(newLine);

        // On a server the byte counts here are the combined message server and lazy totals.
        String serviceNames[] = getMSListeners();
        if (serviceNames != null) {
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append('\t').append(serviceNames[i]).append(" - ").append(getTotalMSBytesSent(serviceNames[i])).append(newLine);
          }
        } else {
          sb.append("\t<none>").append(newLine);
        }
        sb.append(newLine);
      }

    if ((infoCode & 0x01000000) != 0) {
        sb.append("[0x01000000] monitoring - getTotalMSBytesReceived: ").append(newLine);
        sb.append("===========================").append(newLine);

        String serviceNames[] = getMSListeners();
        if (serviceNames != null) {
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append('\t').append(serviceNames[i]).append(" - ").append(getTotalMSBytesReceived(serviceNames[i])).append(newLine);
          }
        } else {
          sb.append("\t<none>").append(newLine);
        }
        sb.append(newLine);
      }

    if ((infoCode & 0x02000000) != 0) {
        sb.append("[0x02000000] monitoring - getAverageMSProcessTime: ").append(getAverageMSProcessTime());
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x04000000) != 0) {
        sb.append("[0x04000000] monitoring - getSessionProcessors: ");

        String serviceNames[] = getSessionProcessors();
        if (serviceNames != null) {
          sb.append('[');
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append(serviceNames[i]);
            if (i < (serviceNames.length-1)) {
              sb.append(',');
            }
          }
          sb.append(']');
        } else {
          sb.append(serviceNames);
        }
        sb.append(newLine).append(newLine);
      }

    if ((infoCode & 0x08000000) != 0) {
        sb.append("[0x08000000] monitoring - getTotalSessionBytesSent: ").append(newLine);
        sb.append("===========================").append(newLine);

        String serviceNames[] = getSessionProcessors();
        if (serviceNames != null) {
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append('\t').append(serviceNames[i]).append(" - ").append(getTotalSessionBytesSent(serviceNames[i])).append(newLine);
          }
        } else {
          sb.append("\t<none>").append(newLine);
        }
        sb.append(newLine);
      }

    if ((infoCode & 0x10000000) != 0) {
        sb.append("[0x10000000] monitoring - getTotalSessionBytesReceived: ").append(newLine);
        sb.append("===========================").append(newLine);

        String serviceNames[] = getSessionProcessors();
        if (serviceNames != null) {
          for (int i = 0; i < serviceNames.length; i++) {
            sb.append('\t').append(serviceNames[i]).append(" - ").append(getTotalSessionBytesReceived(serviceNames[i])).append(newLine);
          }
        } else {
          sb.append("\t<none>").append(newLine);
        }
        sb.append(newLine);
      }

    if ((infoCode & 0x20000000) != 0) {
        sb.append("[0x20000000] monitoring - getAverageSessionProcessTime: ").append(getAverageSessionProcessTime());
        sb.append(newLine).append(newLine);
      }

    return sb.toString();
  }

  /**
   * The sessions are closed before the ms connection is detached, so that no peer closes a session
   * on this node's loss while this node would still reconnect it (the peer refuses a node it lost).
   * The ms connection is then set to null before the lazy connector stops. After this, any method
   * that uses msConnection without a null check throws NullPointerException, whereas putLogonInfo
   * checks for null.
   */
  public void shutDown(Properties properties) {
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2061"));
    }
    sessionConnector.shutdown();
    msConnection.detachFromCluster();
    msConnection.stateChanged((byte) 6);
    msConnection = null;
    // The null check covers a dispatcher, which never builds a lazy connector.
    if (lazyConnector != null) {
      lazyConnector.shutdown();
    }
  }


  /**
   * Package-private accessors, reachable only from classes in this package.
   */
  ThreadManager getThreadManager() {
    return threadManager; 
  }
  
  /**
   * Returns threadManager itself when no application thread manager was registered.
   */
  ThreadManager getAppThreadManager() {
      return appThreadManager;
  }  

  IpVerificationManager getIpVerificationManager() {
    return ipManager; 
  }

  SessionConnector getSessionConnector() {
    return sessionConnector;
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


  // logic Methods
  //

  private String getMSProp(String propId) {
    // An unknown "___MS_PROP" id returns null.
    if (propId.equals("___MS_PROP_GET_HARDWARE_ID")) {
      // Every branch dereferences msConnection, so these ids work only between a successful init
      // and shutDown.
      return msConnection.getMonitor().getHardwareId();
    } else if (propId.equals("___MS_PROP_GET_SYSTEM_ID")) {
      return msConnection.getMonitor().getSystemId();
    } else if (propId.equals("___MS_PROP_GET_INFO")) {
      // Map results come back as serialized text through serializeTreeMap; the two id strings are
      // returned as the monitor gives them.
      return serializeTreeMap(msConnection.getMonitor().getInfo());
    } else if (propId.equals("___MS_PROP_GET_PARAMS")) {
      return serializeTreeMap(msConnection.getMonitor().getParams());
    } else if (propId.equals("___MS_PROP_GET_STATISTIC")) {
      return serializeTreeMap(msConnection.getMonitor().getStatistic());
    } else if (propId.equals("___MS_PROP_GET_CLIENT_STATISTIC")) {
      return serializeTreeMap(msConnection.getMonitor().getClientStatistic());
    } else if (propId.equals("___MS_PROP_GET_SERVICE_INFO")) {
      return serializeTreeMap(msConnection.getMonitor().getServiceInfo());
    }

    return null;
  }

  /**
   * The TreeMap is Java-serialized and the bytes are turned into a String with the platform
   * default charset. If writing fails, the error is traced and whatever bytes were already written
   * are returned, possibly none.
   */
  private String serializeTreeMap(TreeMap map) {
    final String method = "serializeTreeMap(java.util.TreeMap)";

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      // The ObjectOutputStream writes its stream header into baos when it is constructed. flush
      // then pushes buffered block data into baos, so toByteArray sees the whole object.
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(map);
      oos.flush();
    } catch (IOException e) {
      if (loc.beError()) {
        LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
      }
    }

    return new String(baos.toByteArray());
  }

  /**
   * Always returns true, including for an id that matches no command.
   */
  private boolean setMSProp(String propId) {
    // Ids must match exactly. setProperty routed here by the prefix alone, so an unknown id does
    // nothing.
    if (propId.equals("___MS_PROP_ACTIVATE_STATISTIC")) {
      msConnection.getMonitor().activateStatistic();
    } else if (propId.equals("___MS_PROP_DEACTIVATE_STATISTIC")) {
      msConnection.getMonitor().deactivateStatistic();
    } else if (propId.equals("___MS_PROP_RESET_STATISTIC")) {
      msConnection.getMonitor().resetStatistic();
    } else if (propId.equals("___MS_PROP_INCREMENT_TRACE_LEVEL")) {
      msConnection.getMonitor().incrementTraceLevel();
    } else if (propId.equals("___MS_PROP_DECREMENT_TRACE_LEVEL")) {
      msConnection.getMonitor().decrementTraceLevel();
    } else if (propId.equals("___MS_PROP_RESET_TRACE_LEVEL")) {
      msConnection.getMonitor().resetTraceLevel();
    } else if (propId.equals("___MS_PROP_UPDATE_LOCAL_CLUSTER_REPOSITORY")) {
      msConnection.getMonitor().updateLocalClusterRepository();
    } else if (propId.equals("___MS_PROP_ACTIVATE_CLIENT_STATISTIC")) {
      msConnection.getMonitor().activateClientStatistic();
    } else if (propId.equals("___MS_PROP_DEACTIVATE_CLIENT_STATISTIC")) {
      msConnection.getMonitor().deactivateClientStatistic();
    } else if (propId.equals("___MS_PROP_RESET_CLIENT_STATISTIC")) {
      msConnection.getMonitor().resetClientStatistic();
    }

    return true;
  }

  // monitor Methods
  //
  
  public ManagementInterface getManagementInterface() {
    // This class is its own management interface.
    return this;
  }

  /**
   * The listener is not stored, so no management events reach it.
   */
  public void registerManagementListener(ManagementListener managementListener) {
  }

  public int getCurrentMSPoolSize() {
    // Always 0; no live message server pool size is tracked here.
    return 0;
  }

  public int getMaxMSPoolSize() {
    // Reports the configured maximum from init, not a live measurement.
    return propMSMessagePoolSize;
  }

  public int getCurrentLazyPoolSize() {
    if (thisElement.getType() == 2) {
      // On a server, the lazy connector's live pool size; on a dispatcher, 0.
      return lazyConnector.getMsgPoolCurrentSize();
    } else {
      return 0;
    }
  }

  public int getMaxLazyPoolSize() {
    if (thisElement.getType() == 2) {
      return propLazyMessagePoolSize;
    } else {
      return 0;
    }
  }

  public int getCurrentSessionQueueSize(String sessionId) {
    // Delegates per session id to the session connector.
    return sessionConnector.getCurrentQueueSize(sessionId);
  }

  public int getMaxSessionQueueSize() {
    // Returns the field that setProperty updates, so it reflects the last accepted queue size.
    return propSessionMessageQueueSize;
  }

  public String[] getMSListeners() {
    // Names come straight from the message server monitor; getDebugInfo treats a null result as no
    // listeners.
    return msConnection.getMonitor().getMSListener();
  }

  /**
   * On a server the lazy connector's bytes are added, so the figure covers both channels for the
   * listener.
   */
  public long getTotalMSBytesSent(String listenerId) {
    long result = msConnection.getMonitor().getTotalMSBytesSent(listenerId);
    if (thisElement.getType() == 2) {
      result += lazyConnector.getTotalBytesSent(listenerId);
    }
    return result;
  }

  public long getTotalMSBytesReceived(String listenerId) {
    // Combined in the same way as the bytes-sent total.
    long result = msConnection.getMonitor().getTotalMSBytesReceived(listenerId);
    if (thisElement.getType() == 2) {
      result += lazyConnector.getTotalBytesReceived(listenerId);
    }
    return result;
  }

  /**
   * Combines the message server and lazy totals before dividing. Example: totals 300 and 200 over
   * counts 3 and 1 give 500 / 4 = 125, truncated to an int. A count of 0 gives 0 instead of
   * dividing by zero.
   */
  public int getAverageMSProcessTime() {
    int result = 0;
    long aptTotal = msConnection.getMonitor().getProcessingInfo()[0];
    long aptCount = msConnection.getMonitor().getProcessingInfo()[1];
    if (thisElement.getType() == 2) {
      aptTotal += lazyConnector.getProcessingInfo()[0];
      aptCount += lazyConnector.getProcessingInfo()[1];
    }

    if (aptCount != 0) {
      result = (int) (aptTotal / aptCount);
    }

    return result;
  }

  public String[] getSessionProcessors() {
    // Names of the services registered with the session connector; getDebugInfo treats null as
    // none.
    return sessionConnector.getRegisteredServices();
  }

  public long getTotalSessionBytesSent(String sessionId) {
    return sessionConnector.getTotalBytesSent(sessionId);
  }

  public long getTotalSessionBytesReceived(String sessionId) {
    return sessionConnector.getTotalBytesReceived(sessionId);
  }

  public int getAverageSessionProcessTime() {
    return sessionConnector.getAverageProcessTime();
  }

  /**
   * The null check lets this be called after shutDown without failing.
   */
  public void putLogonInfo(int startType, int up_time_in_minutes, int web_ses_duration_in_minutes) throws ClusterException {
    if (msConnection != null) {  
      msConnection.putLogonInfo(startType, up_time_in_minutes, web_ses_duration_in_minutes);
    }
  }

  /**
   * Names are trimmed and split on commas, so "a, b" yields "a" and "b"; an empty list gives two
   * empty sets. The sets are replaced rather than cleared, so a reader holding the old set keeps
   * seeing the old content. Ids are looked up only when msConnection exists.
   */
  private void initLazyExclusiveList(String lazyExclusiveList) {
    lazyExclusiveListNames = new ConcurrentSet();
    lazyExclusiveListIds = new ConcurrentSetInt();

    // StringTokenizer drops empty tokens between adjacent commas, so "a,,b" gives two names, but a
    // token of only spaces trims to the empty name.
    StringTokenizer stok = new StringTokenizer(lazyExclusiveList, ",");
    while (stok.hasMoreTokens()) {
      String serviceName = stok.nextToken().trim();
      lazyExclusiveListNames.add(serviceName);
      if (msConnection != null) {
        try {
          // If getServiceId throws IllegalArgumentException, the name stays in the name set
          // without an id, and ms_registerService can add the id later.
          int serviceId = msConnection.getClusterMonitor().getServiceId(serviceName);
          lazyExclusiveListIds.add(serviceId);
        } catch (IllegalArgumentException e) {
          loc.catching(e);
        }
      }
    }
  }

  /**
   * Only a server announces state 3 here; a dispatcher has already announced it in loadAdditional.
   */
  public void applicationsStarted() {
    if (thisElement.getType() == 2) {
      msConnection.stateChanged((byte) 3);
    }  
  }



	/**
	 * Read on every point-to-point send and request, so a change applies from the next call.
	 */
	public boolean isLazyTransparentSwitch() {
		return propLazyTransparentSwitch;
	}

	/**
	 * Discards the result of setProperties, so a caller cannot tell whether any key returned
	 * false; an invalid value still throws.
	 */
	public void updateProperties(Properties properties) { setProperties(properties); }
}
