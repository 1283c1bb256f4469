/*
 * Tracks every TCP connection the engine accepts in an id-keyed map with per-service counters, and
 * runs each connection either in the calling thread or through a thread manager.
 * registerNewTCPConnection takes a pooled TCPRunnableConnection, gives it an id from
 * getConnectionId, records it with registerConnection and starts it; unregisterConnection reverses
 * the counters and calls release on it. init must run first: it sizes the pools from the
 * memory.manager heap value, picks a thread manager, starts the two proxy threads and parses the
 * tuning properties. setProperty and changeProperties later update the static limits and the
 * properties copy returned to callers, and the statistics methods derive load values from the
 * connection count and those limits.
 */
package com.sap.engine.core.manipulator;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.session.CommunicationSessionContext;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.LimitedWaitListPool;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.net.Socket;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

public class ConnectionsManipulatorImpl implements ConnectionsManipulator {

  /**
   * Each of the two diagrams has exactly one statistic, whose name is read from the resource
   * strings when the class loads.
   */
  public static String[] statisticsNamesDiagram1 = {ResourceUtils.getString(44)};
  public static String[] statisticsNamesDiagram2 = {ResourceUtils.getString(45)};

  /**
   * Static, so it is shared by all instances and holds whatever the most recent init call looked
   * up.
   */
  public static PoolContext poolContext;

  public static MemoryWarningException memoryWarningException = new MemoryWarningException();

  /**
   * Static tuning limits shared by every instance and overwritten by setProperty and
   * parseProperties. getStatus divides by maxSoTimeOutConnections, which stays above zero because
   * setProperty rejects non-positive values and parseProperties keeps the old value instead.
   */
  public static int maxSoTimeOutConnections = 100;
  public static int maxSoTimeOut = 30000;
  public static int minSoTimeOut = 1000;

  /**
   * These form the far end of the line setCurrentRepeatCount interpolates along, with
   * maxSoTimeOutConnections and 1 as the near end.
   */
  public static int maxRepeatConnections = 3500;
  public static int maxThreadRepeatCount = 7;

  /**
   * Results of the last setCurrentSoTimeOut and setCurrentRepeatCount call on any instance, read
   * by getStatisticValues and shellStatus.
   */
  public static int currentSoTimeOut = 0;
  public static int currentRepeatCount = 0;

  /**
   * Maps connection id to its TCPRunnableConnection. Its size is the connection count that drives
   * the timeout, repeat count, status and the changeProperties refusal, and it is changed only
   * inside the synchronized register and unregister methods.
   */
  private ConcurrentHashMapIntObject allConnections = new ConcurrentHashMapIntObject();
  /**
   * Per-service counters, changed under the same lock as allConnections; the getters read them
   * without locking.
   */
  private int httpCount = 0;
  private int p4Count = 0;
  private int iiopCount = 0;
  private int unrecognizedCount = 0;

  public static final String PROP_MAX_PARALLEL_USERS = "MaxParallelUsers";
  public static final String PROP_GET_STREAMS_SO_TIMEOUT = "GetStreamsSoTimeout";
  public static final int DEFAULT_MAX_PARALLEL_USERS = 0; //means no limit (ether if not set or if set to 0)
  public static final int DEFAULT_GET_STREAMS_SO_TIMEOUT = 10000;

  //to return properties
  private Properties properties = new Properties();

  /**
   * Ids are the counter shifted left by 8, so the low 8 bits are always zero; the third call
   * returns 3 << 8 = 768. The counter is never reset, and once it passes 2^23 the shifted value
   * wraps to negative.
   */
  public synchronized int getConnectionId() {
    clientsId++;
    return (clientsId << 8);
  }

  /**
   * Heap size in bytes as computed by init; 0 until init runs.
   */
  public long getTotalHeap() {
    return totalHeap;
  }

  /**
   * Only the management wrapper is built here. poolTCPs, threadMng and the limits stay unset until
   * init runs, so init must precede any registration.
   */
  public ConnectionsManipulatorImpl() {
    cmm = new CMManagement(this);
  }

  /**
   * Set by init and used by register1 to start connections that do not come from the server.
   */
  public ThreadManager threadMng = null;
  public ThreadManagerProxy httpTMProxy = null;
  public ThreadManagerProxy nonHttpTMProxy = null;

  /**
   * Shared pool whose in-use count isBusy compares against maxParallelUsers.
   */
  public TCPRunnableConnectionPool poolTCPs = null;

  //Calculates the y value at x on the line through (x1, y1) and (x2, y2)
  public int calcY(int x1, int y1, int x2, int y2, int x) {
    int res = -1;
    try {
      // The slope is (y1 - y2) / (x1 - x2) and the intercept is (x1*y2 - x2*y1) / (x1 - x2), both
      // in float, and the int cast truncates. With the setCurrentSoTimeOut defaults, points (1,
      // 30000) and (100, 1000) at x = 50: slope ≈ -292.93, intercept (1000 - 3000000) / -99 ≈
      // 30292.93, y ≈ 15646.46, returned as 15646.
      res = (int) (((float) (y1 - y2) / (x1 - x2)) * x + (((float) (x1 * y2) - (x2 * y1)) / (x1 - x2)));
    } catch (Exception ex) {
      location.catching(ex);
    }
    return res;
  }

  public int clientsId = 0;

  /**
   * Set delay from 30 sec to 1 sec
   */
  public synchronized void setCurrentSoTimeOut() {
    // With the defaults, 50 connections give 15646 and 0 connections give 30292, slightly above
    // maxSoTimeOut because the line passes through x = 1 rather than 0. From 100 connections on,
    // the minimum of 1000 applies.
    if (getConnectionsCount() < maxSoTimeOutConnections) {
      currentSoTimeOut = calcY(1, maxSoTimeOut, maxSoTimeOutConnections, minSoTimeOut, getConnectionsCount());
    } else {
      currentSoTimeOut = minSoTimeOut;
    }
  }

  /**
   * Changes the maximum repeat count depending on the connections count
   */
  public synchronized void setCurrentRepeatCount() {
    if (getConnectionsCount() < maxRepeatConnections) {
      // The line runs from (100, 1) to (3500, 7). At 1000 connections: slope 6/3400 ≈ 0.00176 and
      // intercept 2800/3400 ≈ 0.82, so y ≈ 2.59, stored as 2. Below about 100 connections the
      // result truncates to 0, which shellStatus reports as not available.
      currentRepeatCount = calcY(maxSoTimeOutConnections, 1, maxRepeatConnections, maxThreadRepeatCount, getConnectionsCount());
    } else {
      currentRepeatCount = maxThreadRepeatCount;
    }
  }

  //Returns the connections count
  public int getConnectionsCount() {
    return allConnections.size();
  }

  //Returns the status from 0 to 100 (0 - all is okey, 100 - its overloaded ...)
  public byte getStatus() {
    // Integer percentage of maxSoTimeOutConnections, capped at 100. With the default 100, 37
    // connections give 37 and 250 give 100, so the byte cast never exceeds 100.
    if (getConnectionsCount() * 100 / maxSoTimeOutConnections > 100) {
      return 100;
    } else {
      return (byte) (getConnectionsCount() * 100 / maxSoTimeOutConnections);
    }
  }

  // Returns the number of diagrams.
  public byte getDiagramCount() {
    return 2;
  }

  // Returns all names of statistics fot specified diagram.
  public String[] getStatisticName(byte sn) {
    // Diagrams are numbered from 1. Any other number gets a single placeholder name.
    switch (sn) {
    case 1:
      return statisticsNamesDiagram1;
    case 2:
      return statisticsNamesDiagram2;
    default:
      return new String[]{"noname"};
    }
  }

  // Returns all max values of statistics fot specified diagram.
  public int[] getMaxStatisticValues(byte msv) {
    switch (msv) {
    case 1:
      // Diagram 1 is reported in units of timeout / 100, so the default maximum of 30000 appears
      // as 300. Diagram 2 reports -1 as its maximum.
      return new int[]{(maxSoTimeOut / 100)};
    case 2:
      return new int[]{-1};
    default:
      return new int[]{-1, -1, -1};
    }
  }

  // Returns all values of statistics fot specified diagram.
  public int[] getStatisticValues(byte sv) {
    switch (sv) {
    case 1:
      // Same scale as the maximum: a current timeout of 15646 is reported as 156.
      return new int[]{(currentSoTimeOut / 100)};
    case 2:
      return new int[]{getConnectionsCount()};
    default:
      return new int[]{-1, -1, -1};
    }
  }

  public int getStreamsSoTimeout() {
    // Value stored by the last parseProperties or setProperty call; 0 before init.
    return getStreamsSoTimeout;
  }

  /**
   * Connections are closed before the two proxies are stopped.
   */
  public void shutDown(Properties props) {
    //Closes all registered connections
    Connection cc;
    Object[] arr = allConnections.getAllValues();
    for (int i = 0; i < arr.length; i++) {
      cc = (Connection) arr[i];
      // Each connection is closed while both proxies are still running.
      cc.closeConnection();
    }
    //finalize the queque for ThreadManager
    httpTMProxy.stop();
    nonHttpTMProxy.stop();
    // Logged only after both proxies have been stopped.
    location.pathT(ResourceUtils.getString(1));
  }

  public String shellStatus() {
    String res = "";
    if (getConnectionsCount() == 0) {
      // With no connections the shell report shows the idle values, which overwrite the shared
      // statics here.
      currentSoTimeOut = maxSoTimeOut;
      currentRepeatCount = 0;
    }
    res += ResourceUtils.getString(2) + "\n";
    res += "---------------------------------\n";
    res += ResourceUtils.formatString(3, new Object[]{String.valueOf(currentSoTimeOut)}) + "\n";
    // A repeat count of 0 or less is shown as the not-available string, which is always the case
    // when the branch above has just run.
    res += ResourceUtils.formatString(4, new Object[]{currentRepeatCount > 0 ? String.valueOf(currentRepeatCount) : ResourceUtils.getString("NOT_AVAILABLE")}) + "\n";
    res += ResourceUtils.formatString(6, new Object[]{String.valueOf(getConnectionsCount())}) + "\n";
    res += "---------------------------------\n";
    return res;
  }

  /**
   * Built in the constructor and returned by getManagementInterface.
   */
  protected CMManagement cmm = null;

  private long totalHeap = 0;
  /**
   * Threshold isBusy tests against. It stays 0 until properties are parsed, so before then isBusy
   * treats every caller as busy.
   */
  private int maxParallelUsers;
  private int maxPossibleParallelUsers;
  private int poolUseLimit;
  private int poolLimit;
  /**
   * Service name to a small reserved pool, guarded by synchronizing on the map itself.
   */
  private HashMapObjectObject reservedPools;
  private int getStreamsSoTimeout;

  public boolean init(Properties properties) {
    // Only the leading digits are used, so "512M" is read as 512 megabytes. The value must start
    // with a digit, otherwise the empty string fails to parse.
    String s = SystemProperties.getProperty("memory.manager", "64").trim();
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) < '0' || s.charAt(i) > '9') {
        s = s.substring(0, i);
        break;
      }
    }
    // With the default "64": totalHeap 67108864, poolUseLimit 4915, poolLimit 1966,
    // maxPossibleParallelUsers 4669.
    totalHeap = Integer.parseInt(s) * 1024 * 1024;
    // The pool use limit is three quarters of the heap in kilobytes, divided by 10.
    poolUseLimit = (int) (totalHeap * 0.75 / 1024 / 10);
    poolLimit = (int) (poolUseLimit * 0.4);
    maxPossibleParallelUsers = (int) (poolUseLimit * 0.95);

    // Falls back through the thread manager names in this order until one is found.
    threadMng = (ThreadManager) Framework.getManager("DispatcherThreadManager");
    if (threadMng == null) {
      threadMng = (ThreadManager) Framework.getManager("ThreadManager");
    }
    if (threadMng == null) {
      threadMng = (ThreadManager) Framework.getManager("ApplicationThreadManager");
    }
    // Stored in the static field, replacing what any earlier init set.
    poolContext = (PoolContext) Framework.getManager("PoolManager");

    // The boolean selects the http proxy (true) or the non-http proxy (false). Each is started at
    // once on its own named thread, before the properties are parsed.
    httpTMProxy = new ThreadManagerProxy(this, threadMng, true);
    (new Thread(httpTMProxy, "SAPEngine_ConnectionsManipulatorTMProxy_http")).start();
    nonHttpTMProxy = new ThreadManagerProxy(this, threadMng, false);
    (new Thread(nonHttpTMProxy, "SAPEngine_ConnectionsManipulatorTMProxy_nonhttp")).start();

    // Must run after maxPossibleParallelUsers is computed, because the MaxParallelUsers check and
    // its default depend on it.
    boolean returnFlag = parseProperties(properties);

    //the TCPRunnableConnection are created on demand
    poolTCPs = new TCPRunnableConnectionPool(0, poolLimit, poolUseLimit);
    reservedPools = new HashMapObjectObject();

    location.pathT(ResourceUtils.getString(0));
    // False only when parseProperties caught a RuntimeException or Error. The pools and proxies
    // are set up either way.
    return returnFlag;
  }

  public Properties getCurrentProperties() {
    // Returns the live object the setters write to, so callers see later changes.
    return properties;
  }

  public boolean changeProperties(Properties mp) {
    // Property changes are refused while more than 10 connections are registered.
    if (getConnectionsCount() > 10) {
      return false;
    }
    // Keys missing from mp are not simply skipped. The first five keep their current values, but
    // MaxParallelUsers falls back to the maximum and GetStreamsSoTimeout to 10000.
    return parseProperties(mp);
  }

  public void loadAdditional() {
  }

  /**
   * Registers new TCP connections; when busy, non-server connections wait for a
   * per-service reserved pool until a connection is available.
   */
  public int registerNewTCPConnection(Socket s, String serviceName, CommunicationSessionContext csp, boolean fromServer) {
    int connectionId = 0;
    boolean registered = false;
    // A busy caller that gets nothing from the reserved pool loops and tests isBusy again. Once
    // the main pool drops below the limit, it falls through to register0.
    do {
      // Connections from the server bypass the busy check and always use the main pool.
      if (!fromServer && isBusy()) {
        TCPRunnableConnectionPool pool;
        // Creating and inserting the reserved pool under one lock makes concurrent callers for the
        // same service share a single pool.
        synchronized (reservedPools) {
          pool = (TCPRunnableConnectionPool) reservedPools.get(serviceName);
          if (pool == null) {
            // Each service's reserved pool starts empty and is bounded by 5.
            pool = new TCPRunnableConnectionPool(0, 5, 5);
            reservedPools.put(serviceName, pool);
          }
        }
        TCPRunnableConnection connection = (TCPRunnableConnection) pool.getConnection(3000L);
        // A null result leaves registered false, so the loop tries again.
        if (connection != null) {
          connectionId = register1(s, serviceName, csp, connection, fromServer);
          registered = true;
        }
      } else {
        connectionId = register0(s, serviceName, csp, fromServer);
        registered = true;
      }
    } while (!registered);
    return connectionId;
  }

  private int register0(Socket s, String serviceName, CommunicationSessionContext csp, boolean fromServer) {
    // Uses the shared pool, whose in-use count isBusy measures.
    TCPRunnableConnection connection = (TCPRunnableConnection) poolTCPs.getConnection();
    return register1(s, serviceName, csp, connection, fromServer);
  }

  /**
   * The connection is registered before it is initialised and started, so counts and lookups
   * include it from the start. Server connections run in the calling thread and block it; the
   * others are handed to the thread manager.
   */
  private int register1(Socket s, String serviceName, CommunicationSessionContext csp, TCPRunnableConnection connection, boolean fromServer) {
    int ID = getConnectionId();
    registerConnection(ID, connection);
    connection.setInitialize(ID, s, serviceName, csp, this);
    if (fromServer) {
      // Runs in the caller's thread, so registerNewTCPConnection returns only after run returns.
      connection.run();
    } else {
      threadMng.startThread(connection, false);
    }
    return ID;
  }

  /**
   * The per-service counters must change in step with allConnections; unregisterConnection
   * reverses them under the same lock.
   */
  public synchronized void registerConnection(int id, TCPRunnableConnection cc) {
    // Service names match exactly and case-sensitively. A null serviceName also lands in
    // unrecognizedCount, because equals is called on the literal.
    if ("http".equals(cc.serviceName)) {
      httpCount++;
    } else if ("p4".equals(cc.serviceName)) {
      p4Count++;
    } else if ("iiop".equals(cc.serviceName)) {
      iiopCount++;
    } else {
      unrecognizedCount++;
    }
    // The counter is updated first, but both changes happen under the same lock, so readers
    // holding the lock see them together.
    allConnections.put(id, cc);
  }

  public synchronized void unregisterConnection(int id) {
    TCPRunnableConnection cc = (TCPRunnableConnection) allConnections.remove(id);
    // An unknown or already removed id changes nothing and releases nothing.
    if (cc != null) {
      if ("http".equals(cc.serviceName)) {
        httpCount--;
      } else if ("p4".equals(cc.serviceName)) {
        p4Count--;
      } else if ("iiop".equals(cc.serviceName)) {
        iiopCount--;
      } else {
        unrecognizedCount--;
      }
      // Called only after the entry has been removed and the counter decremented.
      cc.release();
    }
  }

  /**
   * These counter reads take no lock, so they can briefly differ from allConnections during a
   * register or unregister.
   */
  public int getHTTPConnectionsCount() {
    return httpCount;
  }

  public int getP4ConnectionsCount() {
    return p4Count;
  }

  public int getIIOPConnectionsCount() {
    return iiopCount;
  }

  public int getUnrecognizedConnectionsCount() {
    return unrecognizedCount;
  }

  public void unregisterConnections(int port) {
    TCPRunnableConnection con = null;
    Object[] connections = allConnections.getAllValues();
    for (int i = 0; i < connections.length; i++) {
      con = (TCPRunnableConnection) connections[i];
      // Matches on the socket's local port. This method only calls closeConnection and removes
      // nothing from allConnections itself.
      if (con.socket.getLocalPort() == port) {
        con.closeConnection();
      }
    }
  }

  public Connection getConnection(int id) {
    return (Connection) allConnections.get(id);
  }

  /**
   * Only connections of the removed element that are already closed are disposed.
   */
  protected void clusterElementRemoved(int oldClusterElementID) {
    TCPRunnableConnection con = null;
    Object[] connections = allConnections.getAllValues();
    for (int i = 0; i < connections.length; i++) {
      con = (TCPRunnableConnection) connections[i];
      // The cast to ConnectionImpl requires every registered connection to be one, or a
      // ClassCastException ends the loop. Open connections of the removed element are left
      // untouched.
      if ((((ConnectionImpl)con).server_ID == oldClusterElementID) && (con.closed)){
        con.disposeConnection();
      }
    }
  }

  public String getDebugInfo(int flag) {
    StringBuffer buffer = new StringBuffer();

    // Lines are joined with the platform separator from the system properties.
    String nl = SystemProperties.getProperty("line.separator");
    int i;

    buffer.append("Timestamp: ");
    buffer.append(Calendar.getInstance().getTime());
    buffer.append(nl);
    buffer.append(nl);

    buffer.append("Main info: ");
    buffer.append(nl);
    buffer.append("\ttotalHeap = ");
    buffer.append(totalHeap);
    buffer.append(nl);
    buffer.append("\tpoolLimit = ");
    buffer.append(poolLimit);
    buffer.append(nl);
    buffer.append("\tpoolUseLimit = ");
    buffer.append(poolUseLimit);
    buffer.append(nl);
    buffer.append("\tmaxPossibleParallelUsers = ");
    buffer.append(maxPossibleParallelUsers);
    buffer.append(nl);
    buffer.append("\tmaxParallelUsers = ");
    buffer.append(maxParallelUsers);
    buffer.append(nl);
    buffer.append("\thttpTMProxy_QueueSize = ");
    // Reads both proxies, so this must not be called before init.
    buffer.append(httpTMProxy.getSize());
    buffer.append(nl);
    buffer.append("\tnonHttpTMProxy_QueueSize = ");
    buffer.append(nonHttpTMProxy.getSize());
    buffer.append(nl);
    buffer.append("\tpool = ");
    buffer.append(poolTCPs);
    buffer.append(nl);
    buffer.append(nl);

    buffer.append("Reserved Pools: ");
    buffer.append(nl);
    Object[] keys;
    Object pool;
    // The lock is taken per access rather than around the whole loop, so each pool printed is read
    // at that moment.
    synchronized (reservedPools) {
      keys = reservedPools.getAllKeys();
    }
    for (i = 0; i < keys.length; i++) {
      synchronized (reservedPools) {
        pool = reservedPools.get(keys[i]);
      }
      buffer.append("\t");
      buffer.append(keys[i]);
      buffer.append(" = ");
      buffer.append(pool);
      buffer.append(nl);
    }
    buffer.append(nl);

    Object[] connections = allConnections.getAllValues();
    buffer.append("Connections: [" + connections.length + "]");
    buffer.append(nl);
    for (i = 0; i < connections.length; i++) {
      buffer.append("\t");
      // Each connection is rendered by its own toString.
      buffer.append(connections[i]);
      buffer.append(nl);
    }
    buffer.append(nl);

    return buffer.toString();
  }

  /**
   * Unknown keys are ignored, and the method always returns true. For the first five keys a
   * non-numeric value throws NumberFormatException, which is an IllegalArgumentException.
   */
  public boolean setProperty(String key, String value) throws IllegalArgumentException {
    // Keys are matched case-sensitively. Each accepted value is written both to the static field
    // and to the properties copy, and a rejected value changes neither.
    if (key.equals("maxSoTimeOutConnections")) {
      int maxSoConnections = Integer.parseInt(value);
      if (maxSoConnections <= 0) {
        throw new IllegalArgumentException(ResourceUtils.formatString(7, new Object[]{new Integer(maxSoConnections)}));
      }
      maxSoTimeOutConnections = maxSoConnections;
      properties.setProperty("maxSoTimeOutConnections", String.valueOf(maxSoTimeOutConnections));
    } else if (key.equals("maxSoTimeOut")) {
      int maxSo = Integer.parseInt(value);
      if (maxSo <= 0) {
        throw new IllegalArgumentException(ResourceUtils.formatString(8, new Object[]{new Integer(maxSo)}));
      }
      maxSoTimeOut = maxSo;
      properties.setProperty("maxSoTimeOut", String.valueOf(maxSoTimeOut));
    } else if (key.equals("minSoTimeOut")) {
      int minSo = Integer.parseInt(value);
      if (minSo <= 0) {
        throw new IllegalArgumentException(ResourceUtils.formatString(9, new Object[]{new Integer(minSo)}));
      }
      minSoTimeOut = minSo;
      properties.setProperty("minSoTimeOut", String.valueOf(minSoTimeOut));
    } else if (key.equals("maxRepeatConnections")) {
      int maxRepeat = Integer.parseInt(value);
      if (maxRepeat <= 0) {
        throw new IllegalArgumentException(ResourceUtils.formatString(10, new Object[]{new Integer(maxRepeat)}));
      }
      maxRepeatConnections = maxRepeat;
      properties.setProperty("maxRepeatConnections", String.valueOf(maxRepeatConnections));
    } else if (key.equals("maxThreadRepeatCount")) {
      int maxThreadRepeat = Integer.parseInt(value);
      if (maxThreadRepeat <= 0) {
        throw new IllegalArgumentException(ResourceUtils.formatString(11, new Object[]{new Integer(maxThreadRepeat)}));
      }
      maxThreadRepeatCount = maxThreadRepeat;
      properties.setProperty("maxThreadRepeatCount", String.valueOf(maxThreadRepeatCount));
    } else if (key.equals(PROP_MAX_PARALLEL_USERS)) {
      int propMaxParallelUsers;
      try {
        propMaxParallelUsers = Integer.parseInt(value);
      } catch (java.lang.NumberFormatException e) {
        throw new IllegalArgumentException(ResourceUtils.formatString(
        13, new Object[]{value, Integer.toString(DEFAULT_MAX_PARALLEL_USERS), Integer.toString(maxPossibleParallelUsers)}));
      }
      // 0 means no explicit limit and maps to maxPossibleParallelUsers. Other values must be
      // strictly between 0 and maxPossibleParallelUsers, while parseProperties also accepts the
      // maximum itself.
      if (propMaxParallelUsers == DEFAULT_MAX_PARALLEL_USERS) { // '0'
        maxParallelUsers = maxPossibleParallelUsers;
      } else if (propMaxParallelUsers <= 0 || propMaxParallelUsers >= maxPossibleParallelUsers) {
        throw new IllegalArgumentException(ResourceUtils.formatString(
        13, new Object[]{Integer.toString(propMaxParallelUsers), Integer.toString(DEFAULT_MAX_PARALLEL_USERS), Integer.toString(maxPossibleParallelUsers)}));
      } else {
        maxParallelUsers = propMaxParallelUsers;
      }
      // The value as given is stored, so 0 stays 0 even though the limit in effect is the maximum.
      properties.setProperty(PROP_MAX_PARALLEL_USERS, Integer.toString(propMaxParallelUsers));
    } else if (key.equals(PROP_GET_STREAMS_SO_TIMEOUT)) {
      int propGetStreamsSoTimeout;
      try {
        propGetStreamsSoTimeout = Integer.parseInt(value);
      } catch (java.lang.NumberFormatException e) {
        throw new IllegalArgumentException(ResourceUtils.formatString(
        14, new Object[]{value, Integer.toString(0)}));
      }
      // Unlike parseProperties, a negative value is rejected here rather than replaced, and 0 is
      // accepted.
      if (propGetStreamsSoTimeout < 0) {
        throw new IllegalArgumentException(ResourceUtils.formatString(
        14, new Object[]{Integer.toString(propGetStreamsSoTimeout), Integer.toString(0)}));
      }
      properties.setProperty(PROP_GET_STREAMS_SO_TIMEOUT, Integer.toString(propGetStreamsSoTimeout));
      getStreamsSoTimeout = propGetStreamsSoTimeout;
    }
    return true;
  }

  /**
   * The boolean result is discarded, but exceptions from setProperty still propagate.
   */
  public void updateProperties(Properties properties) { setProperties(properties); }

  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    boolean flag = true;
    // Keys and values are read from two separate enumerations, which relies on both following the
    // same order.
    Enumeration keys = properties.keys();
    Enumeration elements = properties.elements();
    // An exception from setProperty stops the loop, so earlier keys stay applied and later ones
    // are never read. Non-String keys or values fail the casts.
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String value = (String) elements.nextElement();
      if (!setProperty(key, value)) {
        flag = false;
      }
    }

    return flag;
  }

  public String getCurrentProperty(String key) {
    // For MaxParallelUsers this is the requested value, which can be 0 or out of range while a
    // different limit is in effect.
    return properties.getProperty(key);
  }

  /**
   * Parses the properties from the property file
   */
  private boolean parseProperties(Properties properties) {
    try {
      int maxSoConnections;
      try {
        // A missing or unparsable value reads as 0 and keeps the current limit. This key, unlike
        // the next four, logs no warning on a parse failure.
        maxSoConnections = Integer.parseInt(properties.getProperty("maxSoTimeOutConnections", "0"));
      } catch (NumberFormatException nfException) {
        maxSoConnections = 0;
      }
      if (maxSoConnections > 0) {
        maxSoTimeOutConnections = maxSoConnections;
      }
      // Stores the value in effect, whether new or kept, so the five timeout and repeat keys
      // always mirror the static fields. The same pattern repeats for the next four keys.
      this.properties.setProperty("maxSoTimeOutConnections", String.valueOf(maxSoTimeOutConnections));
      int maxSo;
      try {
        maxSo = Integer.parseInt(properties.getProperty("maxSoTimeOut", "0"));
      } catch (NumberFormatException nfException) {
        if (category.beWarning()) {
          category.warningT(location, ((new StringBuffer()).append(ResourceUtils.formatString(8, new Object[]{properties.getProperty("maxSoTimeOut")})).append(". ") .append(ResourceUtils.formatString(46, new Object[]{"0"}))).toString());
          category.logThrowableT(400, location, "parseProperties(Properties)", nfException);
        }
        maxSo = 0;
      }
      if (maxSo > 0) {
        maxSoTimeOut = maxSo;
      }
      this.properties.setProperty("maxSoTimeOut", String.valueOf(maxSoTimeOut));

      int minSo;
      try {
        minSo = Integer.parseInt(properties.getProperty("minSoTimeOut", "0"));
      } catch (NumberFormatException nfException) {
        if (category.beWarning()) {
          category.warningT(location, ((new StringBuffer()).append(ResourceUtils.formatString(9, new Object[]{properties.getProperty("minSoTimeOut")})).append(". ").append(ResourceUtils.formatString(46, new Object[]{"0"}))).toString());
          category.logThrowableT(400, location, "parseProperties(Properties)", nfException);
        }
        minSo = 0;
      }
      if (minSo > 0) {
        minSoTimeOut = minSo;
      }
      this.properties.setProperty("minSoTimeOut", String.valueOf(minSoTimeOut));

      int maxRepeat;
      try {
        maxRepeat = Integer.parseInt(properties.getProperty("maxRepeatConnections", "0"));
      } catch (NumberFormatException nfException) {
        if (category.beWarning()) {
          category.warningT(location, ((new StringBuffer()).append(ResourceUtils.formatString(10, new Object[]{properties.getProperty("maxRepeatConnections")})).append(". ").append(ResourceUtils.formatString(46, new Object[]{"0"}))).toString());
          category.logThrowableT(400, location, "parseProperties(Properties)", nfException);
        }
        maxRepeat = 0;
      }
      if (maxRepeat > 0) {
        maxRepeatConnections = maxRepeat;
      }
      this.properties.setProperty("maxRepeatConnections", String.valueOf(maxRepeatConnections));

      int maxThreadRepeat;
      try {
        maxThreadRepeat = Integer.parseInt(properties.getProperty("maxThreadRepeatCount", "0"));
      } catch (NumberFormatException nfException) {
        if (category.beWarning()) {
          category.warningT(location, ((new StringBuffer()).append(ResourceUtils.formatString(11, new Object[]{properties.getProperty("maxThreadRepeatCount")})).append(". ").append(ResourceUtils.formatString(46, new Object[]{"0"}))).toString());
          category.logThrowableT(400, location, "parseProperties(Properties)", nfException);
        }
        maxThreadRepeat = 0;
      }
      if (maxThreadRepeat > 0) {
        maxThreadRepeatCount = maxThreadRepeat;
      }
      this.properties.setProperty("maxThreadRepeatCount", String.valueOf(maxThreadRepeatCount));

      int propMaxParallelUsers;
      // A missing key reads as 0 and maps to the maximum. With the default heap, "-3" logs a
      // warning and sets 4669, yet -3 is what gets stored below.
      String strValue = properties.getProperty(PROP_MAX_PARALLEL_USERS, Integer.toString(DEFAULT_MAX_PARALLEL_USERS));
      try {
        propMaxParallelUsers = Integer.parseInt(strValue);
      } catch (java.lang.NumberFormatException e) {
        propMaxParallelUsers = DEFAULT_MAX_PARALLEL_USERS;
        if (category.beWarning()) {
          category.warningT(location, (new StringBuffer())
          .append(ResourceUtils.formatString(12, new Object[]{strValue, Integer.toString(DEFAULT_MAX_PARALLEL_USERS), Integer.toString(maxPossibleParallelUsers), Integer.toString(maxPossibleParallelUsers)})).append(". ")
          .append(ResourceUtils.formatString(46, new Object[]{new Integer(DEFAULT_MAX_PARALLEL_USERS)})).toString());
        }
      }
      if (propMaxParallelUsers == DEFAULT_MAX_PARALLEL_USERS) {  // '0'
        maxParallelUsers = maxPossibleParallelUsers;
      } else if (propMaxParallelUsers <= 0 || propMaxParallelUsers > maxPossibleParallelUsers) {
        maxParallelUsers = maxPossibleParallelUsers;
        if (location.beWarning()) {
          location.warningT(category, ResourceUtils.getString(12),
                            new Object[]{Integer.toString(propMaxParallelUsers), Integer.toString(DEFAULT_MAX_PARALLEL_USERS),
                            Integer.toString(maxPossibleParallelUsers), Integer.toString(maxPossibleParallelUsers)});
        }
      } else {
        maxParallelUsers = propMaxParallelUsers;
      }
      // Records the requested value, not the effective maxParallelUsers.
      this.properties.setProperty(PROP_MAX_PARALLEL_USERS, Integer.toString(propMaxParallelUsers));

      int propGetStreamsSoTimeout;
      // A missing key gives 10000; a value of 0 is kept as is.
      strValue = properties.getProperty(PROP_GET_STREAMS_SO_TIMEOUT, Integer.toString(DEFAULT_GET_STREAMS_SO_TIMEOUT));
      try {
        propGetStreamsSoTimeout = Integer.parseInt(strValue);
      } catch (java.lang.NumberFormatException e) {
        propGetStreamsSoTimeout = DEFAULT_GET_STREAMS_SO_TIMEOUT;
        if (category.beWarning()) {
          category.warningT(location, (new StringBuffer())
          .append(ResourceUtils.formatString(14, new Object[]{strValue, Integer.toString(0)})).append(". ")
          .append(ResourceUtils.formatString(46, new Object[]{new Integer(DEFAULT_GET_STREAMS_SO_TIMEOUT)})).toString());
        }
      }
      // Negative timeouts fall back to the default of 10000; 0 is kept.
      if (propGetStreamsSoTimeout < 0) {
        propGetStreamsSoTimeout = DEFAULT_GET_STREAMS_SO_TIMEOUT;
        if (category.beWarning()) {
          category.warningT(location, (new StringBuffer())
          .append(ResourceUtils.formatString(14, new Object[]{strValue, Integer.toString(0)})).append(". ")
          .append(ResourceUtils.formatString(46, new Object[]{new Integer(DEFAULT_GET_STREAMS_SO_TIMEOUT)})).toString());
        }
      }
      this.properties.setProperty(PROP_GET_STREAMS_SO_TIMEOUT, Integer.toString(propGetStreamsSoTimeout));
      // The property is recorded before the field, and both happen only after validation.
      getStreamsSoTimeout = propGetStreamsSoTimeout;

      return true;
    } catch (RuntimeException rex) {
      if (category.beFatal()) {
        category.logThrowableT(600, location, ResourceUtils.getString(17), rex);
      }
      // A stack trace is printed only when the debug system property is true.
      if (SystemProperties.getBoolean("debug")) {
        rex.printStackTrace();
      }
      return false;
    } catch (Error er) {
      if (category.beFatal()) {
        category.logThrowableT(600, location, ResourceUtils.getString(19), er);
      }
      if (SystemProperties.getBoolean("debug")) {
        er.printStackTrace();
      }
      return false;
    }
  }

  public ManagementInterface getManagementInterface() {
    return cmm;
  }

  private boolean isBusy() {
    // Only the shared pool is counted, not the reserved pools. With the default heap and no
    // explicit limit, busy starts at 4669 connections in use.
    return ((LimitedWaitListPool) poolTCPs).itemsInUseCount() >= maxParallelUsers;
  }

  /**
   * Both loggers are used for tracing and for warnings about property values.
   */
  private static final Location location = Location.getLocation(ConnectionsManipulatorImpl.class);
  private static final Category category = Category.SYS_NETWORK;

}
