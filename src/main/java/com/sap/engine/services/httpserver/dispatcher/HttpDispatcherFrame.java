/*
 * Runs the dispatcher side of the HTTP service. start builds the properties, an ICM extra layer,
 * the connection holder, monitoring, the Processor and HTTP load balancing, opens the configured
 * server sockets and subscribes to container, cluster, service and message events. Cluster
 * messages from server nodes feed load-balancing registration, URL session tracking state, client
 * certificate acceptance and the zone separator. Join, stop and loss events keep three shared sets
 * current: started servers of this group, the failover mapping between server ids, and servers
 * counted for logon info at the message service. Property changes compare old and new port tables
 * to close and reopen sockets, then resend proxy mappings, the URL session tracking flag and ports
 * to the servers. Every callback uses fields that start assigns, so start has to run first.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.lang.ConvertTools;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.util.ConcurrentHashMapIntInt;
import com.sap.engine.lib.util.ConcurrentHashMapIntLong;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.lib.util.ConcurrentSetInt;
import com.sap.engine.services.httpserver.dispatcher.icm.ExtraLayer;
import com.sap.engine.services.httpserver.dispatcher.icm.ICMExtraLayerV1;
import com.sap.engine.services.httpserver.dispatcher.loadbalance.HttpLoadbalance;
import com.sap.engine.services.httpserver.dispatcher.management.DispatcherMBeanManager;
import com.sap.engine.services.httpserver.dispatcher.shellcommands.ListLoadBalancing;
import com.sap.engine.services.httpserver.exceptions.HttpServiceException;
import com.sap.engine.services.httpserver.exceptions.ParseException;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.services.r3startup.impl1.dispatcher.R3StartupService;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;

public class HttpDispatcherFrame implements Constants, CommunicationServiceFrame, ServiceEventListener, com.sap.engine.frame.container.event.ContainerEventListener, MessageListener, ClusterEventListener {

  /**
   * Static, so getHttpProperties and the static helpers see the instance made by the latest start
   * call; it is null until then.
   */
  private static HttpProperties httpProperties = null;
  private CommunicationServiceContext sdc;
  private com.sap.engine.interfaces.shell.ShellInterface shell = null;

  /**
   * Cluster ids of started server nodes in this dispatcher's group. serverNodeInitialized adds
   * them; a stop, a loss or state 7 removes them. noServersInCluster reads its size.
   */
  public ConcurrentSetInt serversVector = new ConcurrentSetInt();
  /**
   * Maps a server id to the server that should now take its requests. A joining server maps to
   * itself, and a leaving one is remapped to the least busy server; getMappedServer gives -1 for
   * keys not present.
   */
  private ConcurrentHashMapIntInt servers = new ConcurrentHashMapIntInt();
  /**
   * Keyed by the application alias string from message type 7, with a Boolean flag as value;
   * isUrlSessionTracking reads it.
   */
  private static ConcurrentHashMapObjectObject urlSessionTrackingApps = new ConcurrentHashMapObjectObject();
  private static com.sap.tc.logging.Location location = com.sap.tc.logging.Location.getLocation("com.sap.engine.services.httpserver.dispatcher");
  /**
   * Key is alias.hashCode() and value is the time in milliseconds when an invalidation for it was
   * last forwarded; repeats within invalidateTimeout are dropped. Aliases with equal hash codes
   * share one entry.
   */
  private ConcurrentHashMapIntLong invalidateByETag = new ConcurrentHashMapIntLong();
  private com.sap.engine.services.r3startup.R3Notifier r3startup = null;
  /**
   * In milliseconds, so repeated invalidations of one alias are forwarded at most once a minute.
   */
  private int invalidateTimeout = 60000;
  public static String INSTANCE_NAME = null;

  private int commandId = -1;
  private ConnectionsHolder connectionsHolder = null;
  private Processor httpProcessor = null;
  private HttpMonitoring httpMonitoring = null;
  private HttpLoadbalance loadbalance = null;
  private ConvertTools convert = new ConvertTools(false);
  /**
   * Bytes of the core major version string in the platform default charset.
   */
  private static byte[] version = null;
  /**
   * True only during the initial setProperties call in start, and left true if that call throws;
   * stop then skips the unregistrations and socket closing that come after it.
   */
  private boolean startInit;
  /**
   * Passed as serverId to the send helpers, which treat -1 as a broadcast to all nodes.
   */
  private final int ALL_SERVERS = -1;

  /**
   * Ports whose server socket is open, keyed by port number; only openSocket adds entries and only
   * closeSocket removes them. LogonInfo reports these values.
   */
  private ConcurrentHashMapIntObject openedPorts = new ConcurrentHashMapIntObject();

  /**
   * Group of the current participant; nodes of other groups are kept out of serversVector and
   * webDispLoadbalanceServers.
   */
  private int groupId = -1;
  private String id = null;
  /**
   * Servers of this group that sent message type 8 without modifier bit 1 set; stop and loss
   * remove them. Its size is reported as the server count with each default port.
   */
  private ConcurrentSetInt webDispLoadbalanceServers = new ConcurrentSetInt();
    /**
     * Whether the session load-balancing table is registered with the timeout manager; only
     * initSessionTableTimeout and unregisterSessionTableTimeout change it.
     */
    boolean sessionTableTimeoutListenerRegistered = false;

  /**
   * Builds the parts in dependency order: properties before monitoring and the Processor, the
   * Processor before the session table timeout and before it is registered, load balancing before
   * the first setProperties. A registration failure throws HttpServiceException, which aborts the
   * start.
   */
  public void start(CommunicationServiceContext sdc) throws ServiceException {
    this.sdc = sdc;
    groupId = sdc.getClusterContext().getClusterMonitor().getCurrentParticipant().getGroupId();
    // The cluster id as a decimal string, reused for INSTANCE_NAME below.
    id = "" + sdc.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
    version = sdc.getCoreContext().getCoreMonitor().getCoreMajorVersion().getBytes();
    // sets all service properties
    httpProperties = new HttpProperties(this);
    // Properties are loaded before anything reads them: the monitoring cache timeout, the
    // Processor and the port table.
    httpProperties.setProperties(sdc.getServiceState().getProperties());

    // initialize HTTP ICMLayer
    ExtraLayer layer = new ICMExtraLayerV1();
    layer.setLocation(location);
    ExtraLayer[] layers = {layer};
    // creates http connection holder
    connectionsHolder = new ConnectionsHolder();
    // creates HTTP monitoring
    httpMonitoring = new HttpMonitoring(connectionsHolder, httpProperties.getHttpMonitoringCacheTimeoutMillis());
    sdc.getServiceState().registerManagementInterface(httpMonitoring);
    // initializes HTTP processor
    httpProcessor = new Processor(httpProperties, this, httpMonitoring, layers);
    // Registers the session table with the timeout service if it is available and the timeout is
    // above 0. The call inside setProperties then only retries when this one found no timeout
    // service.
    initSessionTableTimeout();
    try {
      sdc.getClusterContext().getCommunicationSessionContext().registerProcessor(httpProcessor);
    } catch (ListenerAlreadyRegisteredException e) {
      logError("Cannot register HTTPProcessor as a processor of current communication session. HTTP Provider service cannot start. Restart the dispatcher.", e);
      throw new HttpServiceException(HttpServiceException.CANNOT_START_HTTP_SERVICE_ON_DISPATCHER, e);
    }
    loadbalance = new HttpLoadbalance(sdc.getClusterContext().getLoadbalanceContext(), sdc, httpProperties);
    httpProcessor.setLoadBalance(loadbalance);

    startInit = true;
    // initial=true is the only path that opens every configured port; later property changes open
    // only ports that changed, through initChangedPorts.
    setProperties(true);
    startInit = false;
    // registers the dispatcher interface
    sdc.getContainerContext().getObjectRegistry().registerInterface(this);
    // init INSTANCE_NAME
    String sapstart = com.sap.engine.boot.SystemProperties.getProperty("SAPSTART");
    // Under SAPSTART=1 the name comes from SAPMYNAME, with the literal text "null" treated as
    // absent; otherwise it is "J2EE" followed by the cluster id.
    if (sapstart != null && sapstart.equals("1")) {
      INSTANCE_NAME = com.sap.engine.boot.SystemProperties.getProperty("SAPMYNAME");
      if (INSTANCE_NAME != null && INSTANCE_NAME.equalsIgnoreCase("null")) {
        INSTANCE_NAME = null;
      }
    } else {
      if (id != null) {
        INSTANCE_NAME = "J2EE" + id;
      } else {
        INSTANCE_NAME = null;
      }
    }
    // registers container event listener
    int mask = 84;
    // Subscribes to the services that serviceStarted, beginServiceStop and interfaceAvailable
    // react to: shell, ssl, jmx, monitor and timeout.
    Set names = new HashSet(4);
    names.add("shell");
    names.add("ssl");
    names.add("jmx");
    names.add("monitor");
    names.add("timeout");
    sdc.getServiceState().registerContainerEventListener(mask, names, this);
    /* registers message context */
    try {
      // From here on, cluster messages arrive in receive.
      sdc.getClusterContext().getMessageContext().registerListener(this);
    } catch (Exception e) {
      logError("Cannot subscribe for cluster message notifications. HTTP Provider service cannot start. Restart the dispatcher.", e);
      throw new HttpServiceException(HttpServiceException.CANNOT_START_HTTP_SERVICE_ON_DISPATCHER, e);
    }
    /* registers cluster listener */
    try {
      sdc.getServiceState().registerClusterEventListener(this);
    } catch (ListenerAlreadyRegisteredException e) {
      logError("Cannot subscribe for cluster event notifications. Http Provider service cannot start. Restart the dispatcher.", e);
      throw new HttpServiceException(HttpServiceException.CANNOT_START_HTTP_SERVICE_ON_DISPATCHER, e);
    }
    // status 5: monitor service is running
    if (sdc.getContainerContext().getSystemMonitor().getService("monitor") != null && sdc.getContainerContext().getSystemMonitor().getService("monitor").getStatus() == 5) {
      httpMonitoring.setEnabled(true);
    }

    sdc.getServiceState().registerServiceEventListener(this);

    // Replays serviceStarted for every node already in the cluster, so servers that joined before
    // the listener was registered are tracked and get the mappings and ports.
    ClusterElement[] ci = sdc.getClusterContext().getClusterMonitor().getServiceNodes();
    for (int i = 0; i < ci.length; i++) {
      serviceStarted(ci[i]);
    }
  }

  public MessageContext getMessageContext() {
    return sdc.getClusterContext().getMessageContext();
  }

  /**
   * @return byte[] J2eeEngineVersion
   */
  public static byte[] getVersion() {
    return version;
  }

  /**
   * Get HttpProperties object.
   *
   * @return HttpProperties
   */
  public static HttpProperties getHttpProperties() {
    return httpProperties;
  }

  /**
   * @return INSTANCE_NAME
   */
  public String getInstanceId() {
    return INSTANCE_NAME;
  }

  /**
   * @return id
   */
  public String getId() {
    return id;
  }

  /**
   * Check for started server node.
   *
   * @param serverId cluster id
   * @return true if an cluster element with the specified id is started and its type is Server
   */
  public boolean isServerStarted(int serverId) {
    return serversVector.contains(serverId);
  }

  /**
   * @param oldServerId cluster id of the original server
   * @return the id of the server it is mapped to, or -1 if there is no mapping
   */
  public int getMappedServer(int oldServerId) {
    // A missing key comes back as NoSuchElementException, which is mapped to -1.
    try {
      return servers.get(oldServerId);
    } catch (NoSuchElementException e) {
      return -1;
    }
  }

  /**
   * @param oldServerId cluster id of the original server
   * @param newServerId cluster id of the server it is mapped to
   */
  public void putMappedServer(int oldServerId, int newServerId) {
    servers.put(oldServerId, newServerId);
  }

  /**
   * @return true if there is no any started server
   */
  public boolean noServersInCluster() {
    return serversVector.size() == 0;
  }

  /**
   * Notify http monitoring that connection is closed.
   *
   * @param connection
   */
  public void connectionClosed(Connection connection) {
    connectionsHolder.connectionClosed(connection);
  }

  /**
   * Register process connection for its destination server.
   *
   * @param connection
   */
  public void registerConnection(Connection connection) {
    connectionsHolder.registerConnection(connection, connection.getDestinationId());
  }

  /**
   * Returns the r3 startup
   */
  private com.sap.engine.services.r3startup.R3Notifier getR3Notifier() {
    // Looked up lazily and cached once found; while the r3startup interface is absent the method
    // returns null and queries again on the next call.
    if (r3startup == null) {
      Object obj = sdc.getContainerContext().getObjectRegistry().getServiceInterface("r3startup");
      r3startup = (com.sap.engine.services.r3startup.R3Notifier) obj;
    }
    return r3startup;
  }

  /**
   * Checks if a given URL iteration is registered as application which use URL encoding for a session tracking.
   *
   * @param url
   * @return
   */
  public static int isUrlSessionTracking(String url, int sepInd) {
    // Looks up ever longer path prefixes until one is registered. For "/app/sub/page" with sepInd
    // 4 it tries "/app", then "/app/sub" (next '/' at 8), then the whole URL with sepInd -1. It
    // returns 1 or 0 for a registered true or false, and -1 when no prefix is registered.
    Boolean res = null;
    if (sepInd == -1) {
      res = (Boolean) urlSessionTrackingApps.get(url);
    } else {
      res = (Boolean) urlSessionTrackingApps.get(url.substring(0, sepInd));
    }
    if (res == null) {
      // application is not yet registered, unknown
      if (sepInd == -1) {
        return -1;
      }
      int nextSepInd = url.indexOf("/", sepInd + 1);
      if (nextSepInd > -1) {
        return isUrlSessionTracking(url, nextSepInd);
      } else {
        return isUrlSessionTracking(url, -1);
      }
    } else {
      if (res.booleanValue()) {
        return 1;
      }
      return 0;
    }
  }

  /**
   * Receive a cluster message.
   *
   * @param clusterId
   * @param msgType
   * @param msg
   * @param off
   */
  public synchronized void receive(int clusterId, int msgType, byte[] msg, int off, int length) {
    // Synchronized, so messages are handled one at a time and the shared maps and load balancing
    // see no interleaved updates. The msgType value selects the action; unknown types are ignored.
    switch (msgType) {
      ////////////////////////////////////////////////
      // Invalidation of objects in accelerator cache
      case 1:
        if (getR3Notifier() != null) {
          // The alias is decoded with the platform default charset.
          String alias = new String(msg, off, length);
          try {
            // Example: an alias forwarded at t=0 is dropped at t=30000, since 30000 < 60000, but
            // forwarded again at t=61000, which resets its time. The containsKey check comes
            // first, so the empty catch only guards a concurrent removal.
            if ((invalidateByETag.containsKey(alias.hashCode()) && (System.currentTimeMillis() - invalidateByETag.get(alias.hashCode())) < invalidateTimeout)) {
              // old invalidation - too early
              return;
            }
          } catch(NoSuchElementException e) {
          }
          // The time is recorded before forwarding, so only the first of a burst reaches the
          // notifier. Without a notifier the message is ignored and nothing is recorded.
          invalidateByETag.put(alias.hashCode(), System.currentTimeMillis());
          getR3Notifier().invalidateEtag(alias);
        }
        break;
      //////////////////////////////////////////////////////////////////
      // Lazy registering of applications, used for HTTP load balancing
      case 3:
        // Payload: a 4-byte name length, the name bytes, a 4-byte alias count, then a 4-byte
        // length and the bytes of each alias. Example: name "ab" with one alias "x" takes
        // 4+2+4+4+1 = 15 bytes.
        int appNameLen = convert.arrToInt(msg, off);
        off += 4;
        byte[] appName = new byte[appNameLen];
        System.arraycopy(msg, off, appName, 0, appNameLen);
        off += appNameLen;
        int numOfWebs = convert.arrToInt(msg, off);
        off += 4;
        byte[][] webs = new byte[numOfWebs][];
        for (int i = 0; i < numOfWebs; i++) {
          int len = convert.arrToInt(msg, off);
          off += 4;
          webs[i] = new byte[len];
          System.arraycopy(msg, off, webs[i], 0, len);
          off += len;
        }
        try {
          loadbalance.register(clusterId, appName, webs);
        } catch (ParseException e) {
          // Builds the alias list for the log, each alias followed by a comma.
          String t = "";
          for (int f = 0; webs != null && f < webs.length; f++) {
            t = t + new String(webs[f]) + ",";
          }
          logError("Server with ID " + clusterId + " cannot register in HTTP load balancing group for application " + new String(appName) + " with aliases " + t, e);
        }
        break;
      case 4:
        // The whole payload is the application name.
        appName = new byte[length];
        System.arraycopy(msg, off, appName, 0, length);
        try {
          loadbalance.unregister(clusterId, appName);
        } catch (ParseException e) {
          logError("Server with ID " + clusterId + " cannot unregister from HTTP load balancing group for application " + new String(appName), e);
        }
        break;
      case 5:
        try {
          // Removes the sending server from every load-balancing group at once.
          loadbalance.unregisterServer(clusterId);
        } catch (ParseException e) {
          logError("Server with ID " + clusterId + " cannot unregister from HTTP load balancing groups", e);
        }
        break;
      //////////////////////////////////////////////////
      // For goverment specific Client certificate feature
      case 6:
        // Any positive first byte of the array enables client certificates without SSL; zero or
        // negative disables them.
        if (msg[0] > 0) {
          httpProcessor.setAcceptClientCertNoSSL(true);
        } else {
          httpProcessor.setAcceptClientCertNoSSL(false);
        }
        break;
      /////////////////////////////////////////////////////////////////////////////////////////////
      // URL encoding for session tracking. Notify Dispatcher for the state of the current encoding
      case 7:
        // Same length-prefixed name as type 3, followed by one flag byte where positive means
        // enabled. Both load balancing and the local map are updated, so isUrlSessionTracking sees
        // the new state.
        appNameLen = convert.arrToInt(msg, off);
        off += 4;
        appName = new byte[appNameLen];
        System.arraycopy(msg, off, appName, 0, appNameLen);
        off += appNameLen;
        boolean urlSessionTracking = false;
        if (msg[off] > 0) {
          urlSessionTracking = true;
        }
        loadbalance.urlSessionTracking(appName, urlSessionTracking);
        urlSessionTrackingApps.put(new String(appName), new Boolean(urlSessionTracking));
        break;
      ///////////////////////////////////
      // Zone separator for load balancing groups
      case 9:
        // An empty payload sets a null separator.
        byte[] groupSeparator = null;
        if (length > 0) {
          groupSeparator = new byte[length];
          System.arraycopy(msg, off, groupSeparator, 0, length);
        }
        loadbalance.setZoneSeparator(groupSeparator);
        break;
      default:
        break;
      ///////////////////////////////////
      // Opened ports for load balancing
      case 8:
        // Only nodes of this group without modifier bit 1 are counted; the logon info of every
        // open port is then republished with the new count.
        ClusterElement el = sdc.getClusterContext().getClusterMonitor().getParticipant(clusterId);
        if (el == null || (el.getGroupId() != groupId)) {
          return;
        }
        if ((el.getModifiers() & 1) != 0) {
          return;
        }
        if (!webDispLoadbalanceServers.contains(clusterId)) {
          webDispLoadbalanceServers.add(clusterId);
        }
        LogonInfo(openedPorts);
        break;
    }
  }

  /**
   * Receive a cluster message and return a response.
   *
   * @param clusterId
   * @param msgType
   * @param msg
   * @param off
   * @return always null
   */
  public com.sap.engine.frame.cluster.message.MessageAnswer receiveWait(int clusterId, int msgType, byte[] msg, int off, int length) {
    // Synchronous messages get no answer.
    return null;
  }

  /////////////////////////////////////////////////////////////////////////
  // Manages runtime properties and distributes sets all properties at cluster
  private void setProperties(boolean initial) {
    // Sends the proxy mappings and URL session tracking flag to all nodes, opens sockets only on
    // the first call, refreshes the session table timeout and broadcasts the ports last.
    sendProxyMappingsToServer(ALL_SERVERS);
    sendDisableURLSessionTrackingToServer(ALL_SERVERS);
    if (initial) {
      openSocket(httpProperties.getPorts());
    }
    initSessionTableTimeout();
    sendPortProperties(-1);
  }

  /**
   * Stop service. unregisters all listeners. closes socket services.
   */
  public void stop() {
    // Undoes the registrations from start. The second group is skipped while startInit is still
    // set, because start did not get past setProperties.
    loadbalance.unregisterLBListener();
    sdc.getClusterContext().getCommunicationSessionContext().unregisterProcessor();
    sdc.getServiceState().unregisterClusterEventListener();
    if (shell != null) {
      shell.unregisterCommands(commandId);
    }
    if (!startInit) {
      sdc.getClusterContext().getMessageContext().unregisterListener();
      sdc.getServiceState().unregisterServiceEventListener();
      sdc.getServiceState().unregisterContainerEventListener();
      sdc.getContainerContext().getObjectRegistry().unregisterInterface();
      closeSocket(openedPorts);
    }
  }

  /**
   * Each joining node goes through the same path as the nodes replayed by start.
   */
  public void serviceStarted(ClusterElement newElement) {
    serverNodeInitialized(newElement.getClusterId());

  }

  /**
   * Only server nodes (type 2) lose their connections and load-balancing groups, but every node is
   * removed from the sets and remapped.
   */
  public void serviceStopped(ClusterElement oldElement) {
    // type 2: server node
    if (oldElement.getType() == 2) {
      connectionsHolder.clear(oldElement.getClusterId());
      try {
        loadbalance.unregisterServer(oldElement.getClusterId());
      } catch (ParseException e) {
        logError("Server with ID " + oldElement.getClusterId() + " cannot unregister from HTTP load balancing groups", e);
      }

    }
    // redirect requests from to the stopped server to the next server
    int tempId = -1;
    try {
      tempId = servers.get(oldElement.getClusterId());
    } catch (NoSuchElementException e) {
      tempId = -1;
    }

    webDispLoadbalanceServers.remove(oldElement.getClusterId());
    serversVector.remove(oldElement.getClusterId());
    // Example: servers {3→3, 4→3}, server 3 stops and the least busy is 5: 3 maps to 5, and 4,
    // which pointed at 3, gets the least busy id asked again, which may differ. If no server is
    // available (-1), the whole map is cleared and getMappedServer returns -1 everywhere.
    if (tempId != -1) {
      int newId = loadbalance.getLeastBusyServerId();
      if (newId != -1) {
        servers.put(oldElement.getClusterId(), newId);
        int[] keys = servers.getAllKeys();
        for (int i = 0; i < keys.length; i++) {
          try {
            if (servers.get(keys[i]) == oldElement.getClusterId()) {
              servers.put(keys[i], loadbalance.getLeastBusyServerId());
            }
          } catch (NoSuchElementException e) {
          }
        }
      } else {
        servers.clear();
      }
    }

    // Republishes the logon info of every open port with the reduced server count.
    Object[] p = openedPorts.getAllValues();
    for (int i = 0; i < p.length; i++) {
      putLogonInfo((PortProperties)p[i], webDispLoadbalanceServers.size());
    }

  }

  /**
   * Unknown ids are ignored. Every participant is announced to the connection holder, but only
   * non-stopped servers of this group join serversVector. A server already present returns early,
   * before anything is resent.
   */
  private void serverNodeInitialized(int clusterId) {
    ClusterElement ce = sdc.getClusterContext().getClusterMonitor().getParticipant(clusterId);
    if (ce == null) {
      return;
    }
    connectionsHolder.alementJoin(clusterId);
    // is joined element a started server of this group (state 7: stopped)
    if (groupId == ce.getGroupId() && ce.getState() != 7) {
      if (serversVector.contains(clusterId)) {
        return;
      }
      servers.put(clusterId, clusterId);
      serversVector.add(clusterId);
    }
    // Mappings and the flag go only to the joined node; the ports are broadcast to all nodes.
    sendProxyMappingsToServer(clusterId);
    sendDisableURLSessionTrackingToServer(clusterId);
    // sends Ports property to joined server nodes
    sendPortProperties(-1);
  }

  /**
   * Registers the one load-balancing list command and keeps its id so that stop can unregister it.
   */
  private void setCommands(ShellInterface shellInterface) {
    shell = shellInterface;
    Command[] cmds = new Command[1];
    cmds[0] = new ListLoadBalancing(loadbalance, httpProcessor);
    commandId = shellInterface.registerCommands(cmds);
  }

  public static void logDebug(String msg) {
    location.debugT(msg);
  }

  public static boolean locationBeDebug() {
    return ((com.sap.tc.logging.LogController) location).beDebug();
  }

  public void log(String msg) {
    location.infoT(msg);
  }

  public void logWarning(String msg) {
    location.warningT(msg);
  }

  /**
   * The stack trace is appended after CRLF, so message and trace form one log entry.
   */
  public static void logWarning(String msg, Throwable ex) {
    ByteArrayOutputStream ostr = new ByteArrayOutputStream();

    ex.printStackTrace(new PrintStream(ostr));
    location.warningT(msg + "\r\n" + ostr);
  }

  public static void logError(String msg) {
    location.errorT(msg);
  }

  /**
   * Same format as logWarning with a Throwable, at error severity.
   */
  public static void logError(String msg, Throwable ex) {
    ByteArrayOutputStream ostr = new ByteArrayOutputStream();

    ex.printStackTrace(new PrintStream(ostr));
    location.errorT(msg + "\r\n" + ostr);
  }

  /**
   * Reacts to the services named in start. A restarted timeout service triggers another
   * registration attempt for the session table.
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    if (serviceName.equals("ssl")) {
      // open sockets with SSL enabled if all https ports are not listened
      if (openedPorts.size() != httpProperties.getPorts().size()) {
        openSocket(getSslPorts());
      }
    } else if (serviceName.equals("monitor")) {
      httpMonitoring.setEnabled(true);
    } else if (serviceName.equals("jmx")) {
      Object jmxi = sdc.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
      if (jmxi != null && jmxi instanceof MBeanServer) {
        DispatcherMBeanManager mngr = DispatcherMBeanManager.initManager((MBeanServer)jmxi);        
        mngr.startListLoadBalancingBean(loadbalance);
      }
    } else if (serviceName.equals("timeout")) {
      initSessionTableTimeout();
    }
  }

private void initSessionTableTimeout() {
    // Returns early when start has not yet built the Processor.
    if (httpProcessor == null) {
        return;
    }
    // The listener is registered when none is registered or the configured timeout differs from the
    // table's current value. A value of 0 or less unregisters it without registering a new one.
    boolean valueChanged = httpProperties.getSessionTableTimeout() != httpProcessor.getSessionLBTable().getTimeout();
    boolean registerNew = (valueChanged || !sessionTableTimeoutListenerRegistered) && httpProperties.getSessionTableTimeout() > 0;
    boolean unregisterOld = sessionTableTimeoutListenerRegistered && valueChanged;
    
    // Example: registered with 30000 and changed to 60000: valueChanged, so the old one is
    // unregistered and a new one registered with 60000. Changed to 0: it is unregistered and
    // registerNew is false.
    if (unregisterOld) {
        unregisterSessionTableTimeout();
    }
    if (registerNew) {
        TimeoutManager timeout = (TimeoutManager)sdc.getContainerContext().getObjectRegistry().
                getServiceInterface("timeout");
        // The listener is registered with the configured timeout value; while the timeout service
        // is stopped, it is registered when that service starts again.
        if (timeout != null) {
            timeout.registerTimeoutListener(httpProcessor.getSessionLBTable(), 
                    httpProperties.getSessionTableTimeout(), httpProperties.getSessionTableTimeout());
            sessionTableTimeoutListenerRegistered = true;
        }
    }
    // The table always takes the configured value, even when nothing was registered, so the next
    // call sees valueChanged false unless the property changes.
    httpProcessor.getSessionLBTable().setTimeout(httpProperties.getSessionTableTimeout());
}

private void unregisterSessionTableTimeout() {
    // Clears the flag, so a later initSessionTableTimeout registers again, as happens when the
    // timeout service restarts.
    if (sessionTableTimeoutListenerRegistered) {
        TimeoutManager timeout = (TimeoutManager)sdc.getContainerContext().getObjectRegistry().
                getServiceInterface("timeout");
        timeout.unregisterTimeoutListener(httpProcessor.getSessionLBTable());
        sessionTableTimeoutListenerRegistered = false;
    }
}

public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
    if (serviceName.equals("ssl")) {
      // closeSocket closes only SSL ports that are currently open.
      closeSocket(getSslPorts());
    } else if (serviceName.equals("monitor")) {
      httpMonitoring.setEnabled(false);
    } else if (serviceName.equals("jmx")) {
      Object jmxi = sdc.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
      if (jmxi != null && jmxi instanceof MBeanServer) {
        DispatcherMBeanManager mngr = DispatcherMBeanManager.initManager((MBeanServer)jmxi);
        mngr.stopListLoadBalancingBean();
      }
    } else if (serviceName.equals("timeout")) {
        unregisterSessionTableTimeout();
    }
  }

  public void serviceStopped(String serviceName) {
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (interfaceName.equals("shell")) {
      setCommands((ShellInterface)interfaceImpl);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
  }

  public void markForShutdown(long timeout) {
  }

  /**
   * Snapshots of the port table are taken before and after the change, so initChangedPorts
   * compares two fixed maps. The result is true for any key and value.
   */
  public boolean setServiceProperty(String key, String value) {
    ConcurrentHashMapIntObject oldPorts = (ConcurrentHashMapIntObject)httpProperties.getPorts().clone();
    httpProperties.setProperty(key, value);
    initChangedPorts(oldPorts, (ConcurrentHashMapIntObject)httpProperties.getPorts().clone());
    setProperties(false);
    return true;
  }

  public boolean setServiceProperties(Properties properties) {
    ConcurrentHashMapIntObject oldPorts = (ConcurrentHashMapIntObject)httpProperties.getPorts().clone();
    httpProperties.setProperties(properties);
    initChangedPorts(oldPorts, (ConcurrentHashMapIntObject)httpProperties.getPorts().clone());
    setProperties(false);
    return true;
  }

  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void elementJoin(ClusterElement element) {
  }

  /**
   * Ignores nodes other than servers. Failures while updating logon info are logged and do not
   * stop the connection, load-balancing and remapping steps.
   */
  public void elementLoss(ClusterElement element) {
    // only server nodes (type 2) are handled
    if (element.getType() != 2) {
      return;
    }
    try {
      webDispLoadbalanceServers.remove(element.getClusterId());
      Object[] p = openedPorts.getAllValues();
      for (int i = 0; i < p.length; i++) {
        putLogonInfo((PortProperties)p[i], webDispLoadbalanceServers.size());
      }
    } catch (Exception e) {
      this.logError("Cannot update load balancing information at Message Service. Server with ID " + element.getClusterId() + " cannot be unregistered. ", e);
    }

    loadbalance.elementLoss(element);
    connectionsHolder.clear(element.getClusterId());
    try {
      loadbalance.unregisterServer(element.getClusterId());
    } catch (ParseException e) {
      logError("Server with ID " + element.getClusterId() + " cannot unregister from HTTP load balancing groups", e);
    }
    // redirect requests from the stopped server to the next server
    int tempId = -1;
    try {
      tempId = servers.get(element.getClusterId());
    } catch (NoSuchElementException e) {
      tempId = -1;
    }
    // removes old server from servers Vector/Hashtable
    serversVector.remove(element.getClusterId());
    // Same remapping as serviceStopped: the lost server and every server pointing at it move to
    // the least busy server, or the map is cleared when there is none.
    if (tempId != -1) {
      int newId = loadbalance.getLeastBusyServerId();
      if (newId != -1) {
        servers.put(element.getClusterId(), newId);
        int[] keys = servers.getAllKeys();
        for (int i = 0; i < keys.length; i++) {
          try {
            if (servers.get(keys[i]) == element.getClusterId()) {
              servers.put(keys[i], loadbalance.getLeastBusyServerId());
            }
          } catch (NoSuchElementException e) {
          }
        }
      } else {
        servers.clear();
      }
    }
  }

  /**
   * State 7 only drops the server from the started set, while state 5 goes through the full
   * elementLoss cleanup.
   */
  public void elementStateChanged(ClusterElement element, byte oldState) {
    loadbalance.elementStateChanged(element, oldState);
    // state 7: stopped, state 5: shutdown
    if (element.getState() == 7) {
      serversVector.remove(element.getClusterId());
    } else if (element.getState() == 5) {
      elementLoss(element);
    }
  }

  public int getWebDispLoadbalanceServersCount() {
    return webDispLoadbalanceServers.size();
  }

  // Socket services management
  /**
   * Open an elements of ConcurrentHashMapIntObject as server sockets.
   *
   * @param portsToOpen ConcurrentHashMapIntObject with elements PortProperties which are opend as server sockets
   */
  private void openSocket(ConcurrentHashMapIntObject portsToOpen) {
    // flag keeps the count before opening, so logon info is republished only when the set of open
    // ports changed. A call with openedPorts itself is copied first, because puts below would
    // change the map being enumerated.
    int flag = openedPorts.size();
    // in order to be used a stable version of portToOpen
    if (openedPorts == portsToOpen) {
      portsToOpen = (ConcurrentHashMapIntObject)portsToOpen.clone();
    }

    Enumeration ep = portsToOpen.elements();
    PortProperties p = null;
    byte sslState = -1;
    // Any failure here leaves sslState at -1, so every SSL port is skipped. OutOfMemoryError and
    // ThreadDeath are rethrown.
    try {
      sslState = sdc.getContainerContext().getSystemMonitor().getService("ssl").getStatus();
    } catch (OutOfMemoryError e) {
        throw e;
    } catch (ThreadDeath e) {
        throw e;
    } catch (Throwable e) {
      logError("Cannot get runtime status of SSL service", e);
    }
    while (ep.hasMoreElements()) {
      p = (PortProperties)ep.nextElement();
      // skip SSL ports (type 2) while the ssl service is not running (status 5)
      if (p.getType() == 2 && sslState != 5) {
        continue;
      }
      try {
        // A blank or null bind address uses the overload without an address.
        if (p.getBindAddress() != null && !p.getBindAddress().equals("")) {
          sdc.getClusterContext().getCommunicationSessionContext().openServerSocket(p.getBindAddress(), p.getPort(),
              (p.getType() == 2 ? "ssl" : ""),
              p.getSocketQueue(), p.getAcceptingThreadsCount());
        } else {
          sdc.getClusterContext().getCommunicationSessionContext().openServerSocket(p.getPort(),
              (p.getType() == 2 ? "ssl" : ""),
              p.getSocketQueue(), p.getAcceptingThreadsCount());
        }
        // A port is recorded only after its socket opened; a failure is logged, the port stays
        // unrecorded and the loop continues.
        openedPorts.put(p.getPort(), p);
        log((p.getType() == 2 ? "HTTPS" : "HTTP") + " server socket opened on port " + p.getPort() + "");
      } catch (OutOfMemoryError e) {
          throw e;
      } catch (ThreadDeath e) {
          throw e;
      } catch (Throwable t) {
        logError("Cannot open " + (p.getType() == 2 ? "HTTPS" : "HTTP") + " server socket on port " + p.getPort() + ". Check port for usage by another process.", t);
      }
    }
    if (flag != openedPorts.size()) {
      LogonInfo(openedPorts);
    }
  }

  /**
   * Close an elements of ConcurrentHashMapIntObject server sockets.
   *
   * @param portsToClose ConcurrentHashMapIntObject with elements PortProperties which are closed as server sockets
   */
  private void closeSocket(ConcurrentHashMapIntObject portsToClose) {
    // Works like openSocket in reverse. Ports not currently open are skipped, and the port is
    // removed from openedPorts before closing, so a failed close still forgets it.
    int flag = openedPorts.size();
    if (openedPorts == portsToClose) {
      portsToClose = (ConcurrentHashMapIntObject)portsToClose.clone();
    }
    Enumeration ep = portsToClose.elements();
    PortProperties p = null;
    while (ep.hasMoreElements()) {
      p = (PortProperties)ep.nextElement();
      if (!openedPorts.containsKey(p.getPort())) {
        continue;
      }
      openedPorts.remove(p.getPort());
      try {
        sdc.getClusterContext().getCommunicationSessionContext().closeServerSocket(p.getPort());
        log((p.getType() == 2 ? "HTTPS" : "HTTP") + " server socket closed on port " + p.getPort() + ".");
      } catch (OutOfMemoryError e) {
          throw e;
      } catch (ThreadDeath e) {
          throw e;
      } catch (Throwable e) {
        logError("Cannot close " + (p.getType() == 2 ? "HTTPS" : "HTTP") + " server socket on port " + p.getPort() + ".", e);
      }
      // Client connections on the port are closed, and the port's logon info is published with a
      // server count of 0.
      sdc.getClusterContext().getCommunicationSessionContext().closeClientConnections(p.getPort());
      putLogonInfo(p, 0);
    }
    if (flag != openedPorts.size()) {
      LogonInfo(openedPorts);
    }
  }

  /**
   * @return ConcurrentHashMapIntObject with all ssl PortProperties
   */
  private ConcurrentHashMapIntObject getSslPorts() {
    // Built from the configured ports, not only the open ones.
    ConcurrentHashMapIntObject sslPorts = new ConcurrentHashMapIntObject();
    Enumeration ep = httpProperties.getPorts().elements();
    PortProperties p = null;
    while (ep.hasMoreElements()) {
      p = (PortProperties)ep.nextElement();
      if (p.getType() == 2) {
        sslPorts.put(p.getPort(), p);
      }
    }
    return sslPorts;
  }

  /**
   * Inits two different ConcurrentHashMapIntObject dependin on new runtime properties changes come along.
   *
   * @param oldPorts ConcurrentHashMapIntObject for old ports properties
   * @param newPorts ConcurrentHashMapIntObject for new ports properties
   */
  private void initChangedPorts(ConcurrentHashMapIntObject oldPorts, ConcurrentHashMapIntObject newPorts) {
    // Example: old {80, 443}, new {80 with changed properties, 8080}: 80 is closed and reopened
    // with the new properties, 443 is closed and 8080 is opened. Closing runs before opening, so a
    // changed port can be bound again.
    ConcurrentHashMapIntObject portsToOpen = new ConcurrentHashMapIntObject();
    ConcurrentHashMapIntObject portsToClose = new ConcurrentHashMapIntObject();

    // all old defined ports
    int[] oldPort = oldPorts.getAllKeys();
    int[] newPort = newPorts.getAllKeys();

    for (int i = 0; i < oldPort.length; i++) {
      /* compare old defined socket properties whith new ones
         it is necessary to close old socket */
      if (newPorts.containsKey(oldPort[i])) {
        // ports properties changes
        if (!((PortProperties)newPorts.get(oldPort[i])).equals((PortProperties)oldPorts.get(oldPort[i]))) {
          portsToClose.put(oldPort[i], oldPorts.get(oldPort[i]));
          portsToOpen.put(oldPort[i], newPorts.get(oldPort[i]));
        }
      } else {
        /* a deleted port from ComunicationService properties, but they are in openedPorts
	       it is necessary to close old socket */
        portsToClose.put(oldPort[i], oldPorts.get(oldPort[i]));
      }
    }
    // runtime added portd
    for (int i = 0; i < newPort.length; i++) {
      if (!oldPorts.containsKey(newPort[i])) {
	      portsToOpen.put(newPort[i], newPorts.get(newPort[i]));
      }
    }
    closeSocket(portsToClose);
    openSocket(portsToOpen);
    // Published even when no port changed.
    LogonInfo(openedPorts);
  }

  /**
   * Only default ports are reported to the message service; registerHTTPPorts runs for every port.
   */
  private void putLogonInfo(PortProperties p, int serversCount) {
    // third parm - number of servers
    if (p.isDefault()) {
      try {
        // 2: SSL logon port, 1: plain logon port
        if (p.getType() == 2) {
          sdc.getClusterContext().getCommunicationSessionContext().putLogonInfo(2, p.getPort(), serversCount);
        } else {
          sdc.getClusterContext().getCommunicationSessionContext().putLogonInfo(1, p.getPort(), serversCount);
        }
      } catch (com.sap.engine.frame.cluster.ClusterException e) {
        logError("Cannot update HTTP load balancing information in the Message service", e);
      }
    }
    com.sap.engine.services.r3startup.impl1.dispatcher.R3StartupService.registerHTTPPorts();
  }

  /**
   * With no open ports only registerHTTPPorts runs.
   */
  private void LogonInfo(ConcurrentHashMapIntObject portsToSend) {
        Object[] p = null;
        if (!portsToSend.isEmpty()) {
            p = portsToSend.getAllValues();
            for (int i = 0; i < p.length; i++) {
                putLogonInfo((PortProperties)p[i], webDispLoadbalanceServers.size());
            }
        }
        R3StartupService.registerHTTPPorts();
    }

  /**
   * -1 broadcasts to all nodes; a single target that is unknown or in state 7 is skipped silently.
   * A ClusterException is logged and not rethrown.
   */
  private void sendProxyMappingsToServer(int serverId) {
    byte[] msg = getProxyMappings().getBytes();
      try {
          if (serverId == -1) {
              sdc.getClusterContext().getMessageContext().send(-1, (byte) 2, 512, msg, 0, msg.length);
          } else {
              ClusterElement clusterElement = sdc.getClusterContext().getClusterMonitor().getParticipant(serverId);
              if (clusterElement == null || clusterElement.getState() == 7) {
                  return;
              }
              sdc.getClusterContext().getMessageContext().send(serverId, 512, msg, 0, msg.length);
          }
      } catch (ClusterException e) {
          logError("Cannot send ProxyMappings property to server with ID " + serverId, e);
      }
  }

    private void sendDisableURLSessionTrackingToServer(int serverId) {
        boolean disableURLSessionTracking = httpProperties.isURLSessionTrackingDisabled();
        // The payload is the text "true" or "false".
        byte[] msg = String.valueOf(disableURLSessionTracking).getBytes();
        try {
            if (serverId == -1) {
                sdc.getClusterContext().getMessageContext().send(-1,
                        (byte) 2, 524, msg, 0, msg.length);
            } else {
                ClusterElement clusterElement = sdc.getClusterContext().getClusterMonitor().getParticipant(serverId);
                if (clusterElement == null || clusterElement.getState() == 7) {
                    return;
                }
                sdc.getClusterContext().getMessageContext().send(serverId, 524, msg, 0,
                        msg.length);
            }
        } catch (ClusterException e) {
            logError("Cannot send DisableURLSessionTracking property to server with ID " + serverId, e);
        }
    }

    private void sendPortProperties(int serverId) {
        // The same send pattern as the proxy mappings, with the port string as payload.
        byte[] portsString = httpProperties.getPortsString().getBytes();
        try {
            if (serverId == -1) {
                sdc.getClusterContext().getMessageContext().send(-1,
                        (byte) 2, 525, portsString, 0, portsString.length);
            } else {
                ClusterElement clusterElement = sdc.getClusterContext().getClusterMonitor().getParticipant(serverId);
                if (clusterElement == null || clusterElement.getState() == 7) {
                    return;
                }
                sdc.getClusterContext().getMessageContext().send(serverId, 525, portsString, 0, portsString.length);
            }
        } catch (ClusterException e) {
            logError("Cannot send ports property to server with ID " + serverId, e);
        }
    }

    /**
     * Starts from the configured mappings, adds a default entry for each port that has no entry of
     * its own, then appends an Override:default entry for every port. Example: empty mappings,
     * HTTP port 80 on host h gives
     * "80=(Host:h,Port:80,Scheme:http),80=(Host:h,Port:80,Scheme:http,Override:default)".
     */
    private String getProxyMappings() {
    String proxyMappings = httpProperties.getProxyMappings();
    Object[] p = httpProperties.getPorts().getAllValues();
    int k = 0;
    int i;
    String port;
    for (i=0; i<p.length; i++) {
      port = ((PortProperties) p[i]).getPort() + "";
      // Looks for "port=" as a whole entry: a match counts only at the start of the string or
      // after whitespace or a comma, so port 80 is not matched inside "8080=". A rejected match
      // resumes the search just after it, so later occurrences are checked.
      for (int j=0; (k=proxyMappings.indexOf(port + "=", j)) > -1; j = k+1) {
        if (k == 0) {
          // found
          break;
        }
        if (!Character.isWhitespace(proxyMappings.charAt(k-1)) && proxyMappings.charAt(k-1) != ',') {
          // not found
          continue;
        }
        break;
      }
      // k is -1 only when no whole-entry match was found; the loop exits with k >= 0 on an
      // accepted match.
      if (k == -1) {
        // not found
        port = port + "=(Host:" + sdc.getClusterContext().getClusterMonitor().getCurrentParticipant().getAddress().getHostName() + ",Port:" + port +
            ",Scheme:" + (((PortProperties) p[i]).getType() == 2 ? "https" : "http") + ")";
        if (proxyMappings.length() > 0) {
          proxyMappings = proxyMappings + "," + port;
        } else {
          proxyMappings = proxyMappings + port;
        }
      }
    }
    // Every configured port gets an Override:default entry, whether or not a mapping for it
    // already existed.
    for (i=0; i<p.length; i++) {
      port = ((PortProperties) p[i]).getPort() + "";
      port = port + "=(Host:" + sdc.getClusterContext().getClusterMonitor().getCurrentParticipant().getAddress().getHostName() + ",Port:" + port +
          ",Scheme:" + (((PortProperties) p[i]).getType() == 2 ? "https" : "http") + ",Override:default)";
      if (proxyMappings.length() > 0) {
        proxyMappings = proxyMappings + "," + port;
      } else {
        proxyMappings = proxyMappings + port;
      }
    }

    return proxyMappings;
  }


	/**
	 * Disabling raises the effective severity of the Processor log controller to at least 500;
	 * enabling lowers it to at most 300. The changed controller is applied and stored, and
	 * failures other than OutOfMemoryError and ThreadDeath are only logged.
	 */
	void setLogConfiguratorHttpTraceSeverity(boolean disabled) {
		try {
			Object si = sdc.getContainerContext().getObjectRegistry().getServiceInterface(
					"log_configurator");
			LogConfiguratorManagementInterface logConfigurator = (LogConfiguratorManagementInterface) si;

			LogConfiguration lc = new LogConfiguration();
			LogControllerDescriptor lcd = logConfigurator
					.getCurrentConfiguration().getLogController(
							"com.sap.engine.services.httpserver.dispatcher.Processor");
			if (lcd == null) {
				logError("Error while changing trace severity level for HttpTrace. No log configuration defined for the location.");
			} else {
				if(!disabled) {
					// While enabling, a controller with no destinations is replaced by the default
					// configuration for that controller.
					if (lcd.getAssociatedDestinations().getAllKeys().length == 0) {
						lcd = logConfigurator
								.getDefaultConfigurationPerController("com.sap.engine.services.httpserver.dispatcher.Processor");
					}
				}
				int currentEffectiveSeverity = logConfigurator.getCurrentConfiguration()
						.calculateEffectiveSeverity(lcd.getName());
				if (disabled) {
					if (currentEffectiveSeverity < 500) {
						lcd.setEffectiveSeverity(500);
					}
				} else {
					if (currentEffectiveSeverity > 300) {
						lcd.setEffectiveSeverity(300);
					}
				}
				lc.addLogController(lcd);
				logConfigurator.applyAndStoreConfiguration(lc, lc);
			}
		} catch (OutOfMemoryError e) {
            throw e;
        } catch (ThreadDeath e) {
            throw e;
        } catch  (Throwable e) {
			if(disabled)
				logError("HttpTrace cannot be disabled because the severity of"
						+ " Location com.sap.engine.services.httpserver.dispatcher.Processor "
						+ "cannot be changed.", e);
			else
				logError("HttpTrace cannot be enabled because the severity of"
					+ " Location com.sap.engine.services.httpserver.dispatcher.Processor "
					+ "cannot be changed.", e);
		}
	}

  /**
   * Closes every log attached to the given location; the parameter hides the static field of the
   * same name.
   */
  public void closeLogs(Location location) {

    //get all logs for a Location
    Iterator iter =  ((LogController) location).getAllLogs().iterator();
    Log currentLog = null;

    //close all logs for this Location
    if (iter != null) {
      while (iter.hasNext()) {
        currentLog = (Log) iter.next();
        currentLog.close();
      }
    }
  }

}
