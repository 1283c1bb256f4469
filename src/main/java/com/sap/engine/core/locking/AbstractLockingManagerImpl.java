/*
 * Wraps an abstract locking-server backend with argument checks, timing, logging and lifecycle
 * handling, leaving the server calls to the subclass through the abstract *Internal hooks. Startup
 * through init or initStandalone builds the TimeStatistics, applies the runtime-changeable
 * properties, calls initInternal, sets the initialized flag, pushes the statistics level down to
 * the backend and clears stale locks. Each public lock, unlock and query method then checks the
 * flag, validates owner, name, argument, mode and user, measures the call, delegates to its hook,
 * and logs and rethrows failures by type. A synchronized table of reserved name prefixes with
 * descriptions is kept alongside, used to reject conflicting reservations and to label lock
 * entries. As a cluster listener it removes all locks of a lost node, and shutDown removes the
 * node's own locks before stopping the backend and clearing the flag.
 */
package com.sap.engine.core.locking;

import com.sap.engine.core.Framework;
import com.sap.engine.core.Manager;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.DescribedFileContent;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockEntryInfo;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Subclasses supply only the backend hooks; the base class owns all shared state: the initialized
 * flag that gates lock calls, the applied properties, the cluster id string handed to owner
 * creation, the statistics object and the namespace table.
 */
public abstract class AbstractLockingManagerImpl implements Manager, LockingContext, AdministrativeLocking, ClusterEventListener {

  /**
   * Trace location shared by every method; most trace calls are guarded by bePath or beDebug so
   * argument arrays are only built when that level is active.
   */
  private final static Location LOCATION = Location.getLocation(AbstractLockingManagerImpl.class.getName(), "kernel.sda", "BC-JAS-COR");
  private final static Category CATEGORY = LoggingHelper.SYS_SERVER;
  private final static Category catServerCritical = Category.getCategory(Category.SYS_SERVER, "Critical");

  /**
   * Shared zero-length result handed back by getLocks when the backend returns null, so callers of
   * getLocks never receive null.
   */
  private final static LockEntry[] EMPTY_LOCKENTRY_ARRAY = new LockEntry[0];

  // helper class
  private final static Util UTIL = new Util();

  // property
  private final static String PROPERTY_TIMESTATISTICSLEVEL = "timestatisticslevel";

  // user
  private final static String USER_UNKNOWN = "<unknown>";

  // fields
  private TimeStatistics _timeStatistics;
  /**
   * Last property set that was applied without error; setProperty clones it, and setProperties
   * uses it to restore the runtime values when applying a new set fails.
   */
  private Properties _properties;
  /**
   * Becomes true only after initInternal has returned; checkIfInitialized rejects lock, unlock and
   * query calls until then, and init failure and shutDown set it back to false.
   */
  private boolean _isInitialized;
  private ClusterManager _clusterManager;
  /**
   * Numeric id of this node, read from the cluster monitor in init; it stays 0 in standalone mode
   * because only init assigns it.
   */
  private int _clusterId;
  /**
   * Text form of the cluster id from getClusterIdString, passed to every owner-creation hook;
   * standalone mode uses the literal NONE instead.
   */
  private String _clusterIdStr;
  /**
   * Maps each reserved namespace prefix to its description; every read and write happens inside a
   * synchronized method of this class.
   */
  private Hashtable _namespaceToDescriptions = new Hashtable(); // Strings
  /**
   * Created as the last step of a successful init, so getManagementInterface returns null before
   * that and after initStandalone.
   */
  private LockingManagementInterfaceImpl _lockingManagementInterface;

 /**
  * Looked up in init and made available to subclasses; initStandalone does not set it.
  */
 protected ThreadManager _threadManager;

  /**
   * Called once during startup, after the statistics object and own properties exist and before
   * the initialized flag is set.
   */
  protected abstract void initInternal(Properties properties) throws TechnicalLockException;

  /**
   * Set server, JNI timeStatistics parameter.
   * @param timeStatisticsLevel - parameter for JNI level.
   */
  protected abstract void setTimeStatisticsLevelInternal(int timeStatisticsLevel) throws TechnicalLockException;
  /**
   * Its boolean result is ANDed into the value setProperties returns; it is called again with the
   * old properties if applying new ones throws.
   */
  protected abstract boolean setPropertiesInternal(Properties properties) throws TechnicalLockException;
  /**
   * Called by shutDown after this node's locks were removed and before the initialized flag is
   * cleared.
   */
  protected abstract void shutDownInternal(Properties properties);
  /**
   * Read by endMeasurement only when the statistics level is 2 or higher, immediately after an
   * operation finishes, so it must describe the most recent call.
   */
  protected abstract long getLastDeltaTimeJNI();
  protected abstract long getLastDeltaTimeExternalServer();

  /**
   * Receives arguments that already passed every check in lock; the shorter lock overloads reach
   * it with timeout 0 and user <unknown>.
   */
  public abstract void lockInternal(String owner, String name, String argument, char mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException;
  public abstract void lockInternal(String owner, String[] name, String[] argument, char[] mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * Called only with modes accepted by Util.checkModeForUnlock, after the owner, name and argument
   * checks.
   */
  public abstract void unlockInternal(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
  public abstract void unlockInternal(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;

  public abstract void unlockAllCumulativeCountsInternal(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;
  public abstract void unlockAllCumulativeCountsInternal(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;

  /**
   * The generic flag is false for unlockAll and true for unlockAllGeneric, which
   * removeAllLocksForClusterId uses with a '*'-filled owner pattern.
   */
  public abstract void unlockAllInternal(String owner, boolean generic, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException;

  /**
   * May return null; getLocks turns that into the shared empty array.
   */
  public abstract LockEntry[] getLocksInternal(String name, String argument, String user) throws TechnicalLockException, IllegalArgumentException;
  
  /**
   * Receives this node's cluster id string, which createUniqueOwner passes unchanged.
   */
  public abstract String createUniqueOwnerInternal(String clusterIdStr) throws TechnicalLockException;
  public abstract  String createUniqueOwnerApplockingInternal(String clusterIdStr, byte lifetime) throws TechnicalLockException;
  public abstract DescribedFile[] getDescribedFilesInternal();
  public abstract long getUniqueIncreasingNumberInternal() throws TechnicalLockException;

  public abstract void enableServerLoggingInternal() throws TechnicalLockException;
  public abstract void disableServerLoggingInternal() throws TechnicalLockException;

  /**
   * Invoked synchronously only from removeAllJ2EELocks when the node starts in safe mode.
   */
  public abstract void unlockAllLocks(boolean asynchronous) throws TechnicalLockException; // used to remove all locks in safe mode

  // ///// Standalone //////////////////////////////////////////////////////
  public void initStandalone(Properties properties) throws Exception {
    // Standalone startup differs from init: no thread or cluster manager, no lock cleanup, no
    // cluster listener and no management interface, and exceptions propagate to the caller instead
    // of producing a false result.
    final String METHOD = "initStandalone(properties)";

    // properties
    _properties = properties;

    // no cluster id in standalone mode
    _clusterIdStr = "NONE";

    // init time statistics first
    // Do not throw an exception, but do the measurement in milliseconds instead of microseconds.
    _timeStatistics = new TimeStatistics();
    // TimeStatistics reports a setup problem through getInitializationFailure rather than by
    // throwing, so startup continues with millisecond granularity after tracing the cause.
    if (_timeStatistics.getInitializationFailure() != null) {
      LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}", new Object[]{_timeStatistics.getInitializationFailure().toString()});
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
    }
    LOCATION.pathT(METHOD, "initialized TimeStatistics");

    // read own properties that can be changed during runtime
    parseOwnProperties(properties);

    // init locking server
    initInternal(properties);
    // Set right after initInternal succeeds; the level is then sent again because
    // parseOwnProperties above may already have changed it before the backend was set up, and the
    // warm-up getUniqueIncreasingNumber call follows.
    _isInitialized = true;

    // set time statistics level to changed JNI level
    setTimeStatisticsLevelInternal(_timeStatistics.getTimeStatisticsLevel());

    // Initialize stuff
    getUniqueIncreasingNumber();
    // Clears the measurements collected during startup, including the warm-up call, so statistics
    // start from the running state.
    _timeStatistics.resetTimeStatistics();

    // manager started
    LOCATION.infoT(METHOD, "{0} started successfully", new Object[] { "LockingManager" });
  }

  // ///// Standard methods  ///////////////////////////////////////////////
  public boolean init(Properties properties) {
    // Returns false instead of throwing on any failure, so the framework can refuse to start the
    // node; the order of steps below matters because later steps depend on earlier ones.
    final String METHOD = "init(properties)";

    // properties
    _properties = properties;

    // Any exception from the steps below lands in the catch block, which clears the initialized
    // flag and returns false.
    try {
      LOCATION.pathT(METHOD, "begin");

      // Init time statistics first
      // Do not throw an exception, but do the measurement in milliseconds instead of microseconds.
      _timeStatistics = new TimeStatistics();
      if (_timeStatistics.getInitializationFailure() != null) {
        LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}", new Object[]{_timeStatistics.getInitializationFailure().toString()});
        LoggingHelper.traceThrowable(200, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
      }
      LOCATION.pathT(METHOD, "initialized TimeStatistics");

      // Read own properties that can be changed during runtime
      parseOwnProperties(properties);
      LOCATION.pathT(METHOD, "parsed own properties");

      // Connect to thread manager
      _threadManager = (ThreadManager)Framework.getManager("ThreadManager");
      // A missing manager ends startup with false before initInternal runs, so the flag stays
      // false and lock calls keep failing.
      if (_threadManager == null) {
        SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_lck.000000", "Failed to access [{0}]. Locking Manager cannot be started.", new Object[]{"ThreadManager"});
        return false;
      }
      
      // Connect to cluster manger
      _clusterManager = (ClusterManager) Framework.getManager("ClusterManager");
      // Same handling for the cluster manager, which is needed for the node's cluster id and for
      // listener registration.
      if (_clusterManager == null) {
        SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_lck.000001", "Failed to access [{0}]. Locking Manager cannot be started.", new Object[]{"ClusterManager"});
        return false;
      }
      LOCATION.pathT(METHOD, "connected to ClusterManager");

      // Init cluster id string
      _clusterId = _clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();
      // Example: with cluster id 5 the string comes from getClusterIdString(5); that string later
      // prefixes every owner created on this node.
      _clusterIdStr = getClusterIdString(_clusterId);
      LOCATION.pathT(METHOD, "clusterId={0}", new Object[]{_clusterIdStr});

      // Init locking server
      initInternal(properties);
      // The flag must be true before the cleanup below, because removeAllLocksForClusterId goes
      // through unlockAllGeneric, which calls checkIfInitialized.
      _isInitialized = true;
      LOCATION.pathT(METHOD, "initInternal() called");

      // Set new time statistics to changed JNI level
      setTimeStatisticsLevelInternal(_timeStatistics.getTimeStatisticsLevel());

      // Remove all locks in safe mode (runtime mode 1), otherwise the locks of the own cluster id
      byte runtimeMode = Framework.getRuntimeMode();
      // Runtime mode 1 wipes every lock through unlockAllLocks; any other mode removes only locks
      // whose owner matches this node's cluster id pattern, left from an earlier run of the same
      // node.
      if (runtimeMode == 1) {
        LOCATION.pathT(METHOD, "Node is in safe mode. Deleting all J2EE locks.");
        removeAllJ2EELocks();
      } else {
        LOCATION.pathT(METHOD, "Node is in normal mode. Deleting own infrastructure locks.");
        // A failure here is thrown as TechnicalLockException, caught below, and makes init return
        // false.
        removeAllLocksForClusterId(_clusterId);
      }
      // The cluster listener is registered only after this cleanup, so loss events reach a manager
      // whose own stale locks are already gone.
      LOCATION.pathT(METHOD, "removed locks for own clusterid");

      // Reset time statistics
      _timeStatistics.resetTimeStatistics();

      // Register as cluster listener 
      _clusterManager.registerClusterListenerHighPriority(this, "LockingManager");      

      // Create management interface
      _lockingManagementInterface = new LockingManagementInterfaceImpl(this);

      // Manager is started
      LOCATION.infoT(METHOD, "{0} started successfully", new Object[] { "LockingManager" });
      return true;
    } catch (Exception e) {
      // Resetting the flag means a partly completed startup still rejects every lock call with
      // kernel_1010.
      _isInitialized = false;
      LoggingUtilities.logAndTrace(
        500, catServerCritical, LOCATION, e,
        "ASJ.krn_lck.000002",
        LOCATION.getDCName(),
        LOCATION.getCSNComponent(),
        "Failed to start Locking Manager. Cluster node cannot be started",
        new Object[0]);
      return false;
    }
  }

  /**
   * Nothing to load after init; the method exists for the Manager contract.
   */
  public void loadAdditional() {
  }

  /**
   * Changes one key by cloning the applied properties and passing the copy to setProperties, so
   * the stored set stays untouched if the update fails. Example:
   * setProperty("timestatisticslevel", "2") applies the clone with that key set to 2.
   */
  public boolean setProperty(String argument, String value) throws IllegalArgumentException {
    final String METHOD = "setProperty(argument, value)";

    LOCATION.pathT(METHOD, "argument={0}, value={1}", new Object[]{argument, value});
    Properties properties = (Properties)_properties.clone();
    properties.put(argument, value);
    return setProperties(properties);
  }

  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    final String METHOD = "setProperties(properties)";

    try {
      LOCATION.pathT(METHOD, "begin");
      LOCATION.debugT(METHOD, "properties={0}", new Object[]{properties});

      // Read properties that can be changed during runtime
      boolean result = true;
      // With &= both steps always run and the result is true only if both report true;
      // parseOwnProperties as shown always returns true, so the outcome depends on
      // setPropertiesInternal.
      result &= parseOwnProperties(properties);

      // Set the changed properties on the locking server
      result &= setPropertiesInternal(properties);

      // Stored only after both steps succeeded, so on an exception _properties still holds the
      // previous set used for the restore below.
      _properties = properties;

      // properties where changed successfully
      LOCATION.infoT(METHOD, "Properties of {0} changed successfully", new Object[] { "LockingManager" });
      LOCATION.pathT(METHOD, "result=", new Object[]{result});
      return result;
    } catch (Exception e) {
      // Every failure is rethrown as SAPLockingIllegalArgumentException carrying the cause text;
      // before that the old values are reapplied, each step in its own try so one failing restore
      // does not skip the other.
      SAPLockingIllegalArgumentException e1 = new SAPLockingIllegalArgumentException("kernel_1059", new Object[] { "LockingManager", e.toString() });
      SimpleLogger.traceThrowable(400, LOCATION, "ASJ.krn_lck.000003", "Properties of Locking Manager could not be set. Trying to restore old values", e1);

      // Restore old values
      try {
        parseOwnProperties(_properties);
      } catch (Exception x) {
        LoggingHelper.traceThrowable(100, LOCATION, METHOD, x);
      }
      try {
        setPropertiesInternal(_properties);
      } catch (Exception x) {
        LoggingHelper.traceThrowable(100, LOCATION, METHOD, x);
      }

      throw e1;
    }
  }

  public void updateProperties(Properties properties) {
  }

  /**
   * Reads from the last applied set, not from the argument of a failed setProperties call.
   */
  public String getCurrentProperty(final String argument) {
    return _properties.getProperty(argument);
  }

  /**
   * Order matters: the listener is unregistered first, then this node's locks are removed while
   * the initialized flag is still true, then the backend is stopped, and the flag is cleared last.
   */
  public void shutDown(Properties properties) {
    final String METHOD = "shutDown(properties)";

    LOCATION.pathT(METHOD, "begin");

    // unregister as cluster listener
    if (_clusterManager != null) {
      // Null only when init failed before reaching the cluster manager or in standalone mode.
      _clusterManager.unregisterClusterListener("LockingManager");
    }

    // remove locks from locking server.
    removeAllLocksForClusterIdLogException(_clusterId);

    // shut down locking server
    shutDownInternal(properties);

    // manager successfully shut down
    LOCATION.infoT(METHOD, "{0} stopped successfully", new Object[]{"LockingManager"});

    // Cleared last because the lock removal above passes through unlockAllGeneric, which would
    // reject the call once the flag is false.
    _isInitialized = false;
  }

  public Properties getCurrentProperties() {
    return _properties;
  }

  /**
   * Always reports status 0.
   */
  public byte getStatus() {
    return 0;
  }

  public ManagementInterface getManagementInterface() {
    return _lockingManagementInterface;
  }

  /**
   * Returns null for every flag.
   */
  public String getDebugInfo(int flag) {
    // no debug info available
    return null;
  }

  // ///// ClusterEventListener //////////////////////////////////////////////////////
  public void elementJoin(ClusterElement clusterElement) { }
  public void elementStateChanged(ClusterElement clusterElement, byte state) { }
  public void beforeElementStop(ClusterElement clusterElement, boolean forceFlag) { }
  public void afterElementStop(ClusterElement clusterElement) { }
  public void beforeSystemStop() { }
  /**
   * Removes every lock whose owner carries the lost node's cluster id; failures are logged inside
   * removeAllLocksForClusterIdLogException and never thrown back to the cluster manager.
   */
  public void elementLoss(ClusterElement clusterElement) {
    SimpleLogger.log(300,
        CATEGORY,
        LOCATION,
        "ASJ.krn_lck.000004",
        "Cluster-element [{0}] was lost. Removing all Enqueue locks related to the lost node",
        new Object[]{new Integer(clusterElement.getClusterId())});
    removeAllLocksForClusterIdLogException(clusterElement.getClusterId());
  }

  // ///// AdministrativeLocking //////////////////////////////////////////////////////
  public AdministrativeLocking getAdministrativeLocking() {
    // This manager itself implements AdministrativeLocking, so the same instance is returned.
    return this;
  }

  // ///// ServerInternalLocking //////////////////////////////////////////////////////
  /**
   * Use this method if lock operations are only used by server internal code, i.e. code that cannot be called from
   * applications.
   */
  public ServerInternalLocking createServerInternalLocking(String namespace, String description) throws TechnicalLockException, IllegalArgumentException {
    // Builds a new wrapper on each call, bound to this manager with the given namespace and
    // description.
    return new ServerInternalLockingImpl(this, namespace, description);
  }

  // ///// LockingContext //////////////////////////////////////////////////////
  public String createUniqueOwner() throws TechnicalLockException {
    // Skips the initialized check; the cluster id string passed on matches the prefix used by
    // removeAllLocksForClusterId to find this node's owners.
    final String METHOD = "createUniqueOwner()";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "begin");
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    // Timing starts before the hook, so the recorded total includes the backend round trip.
    String result = createUniqueOwnerInternal(_clusterIdStr);

    // time statistics
    endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create unique owner (total)");

    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "created {0} from {1}", new Object[]{result, _clusterIdStr});
    }

    return result;
  }

  /**
   * The lifetime byte is passed through to the backend unchanged; only tracing and timing are
   * added here.
   */
  public String createUniqueOwnerApplocking(byte lifetime) throws TechnicalLockException {
    final String METHOD = "createUniqueOwnerApplocking(int)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "begin");
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    String result = createUniqueOwnerApplockingInternal(_clusterIdStr, lifetime);

    // time statistics
    endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create unique owner (total)");

    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "created {0} from {1} and {2}", new Object[]{result, _clusterIdStr, String.valueOf(lifetime)});
    }

    return result;
  }

  
  /**
   * Checks run in a fixed order: initialized flag, owner, name without wildcards, argument where
   * '@' is allowed but '*' is not, user with truncation allowed, then mode; the first failing
   * check throws before the backend is called.
   */
  public void lock(String owner, String name, String argument, char mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
    final String METHOD = "lock(owner, name, argument, mode, timeout)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, user={4}, timeout={5}", new Object[] {owner, name, argument, new Character(mode), user, new Integer(timeout)});
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    // LockException is an expected outcome and is only traced at a low level before rethrowing,
    // TechnicalLockException is logged as a backend or communication problem, and argument errors
    // surface as RuntimeException traces.
    try {
      // check parameter
      checkIfInitialized();
      checkOwner(owner);
      checkName(name, false);
      checkArgument(argument, false);
      checkUser(user, true);
      UTIL.checkMode(mode);

      // call locking server
      lockInternal(owner, name, argument, mode, user, timeout);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create single lock (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (LockException e) {
      // normal exception
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, e);
      throw e;
    } catch (TechnicalLockException e) {
      // technical Exceptions are logged (communication or illegal state)
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000005", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Timeout 0 is passed on; the called method performs all checks.
   */
  public void lock(String owner, String name, String argument, char mode, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
    // Delegate to other method. No test for correct parameters needed.
    lock(owner, name, argument, mode, user, 0);
  }


  /**
   * checkArrays runs before the loop so the arrays are known to be non-null and of equal length
   * before argument[i] and mode[i] are indexed; each element gets the same checks as a single
   * lock, and the user once.
   */
  public void lock(String owner, String[] name, String[] argument, char[] mode, String user, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
    final String METHOD = "lock(owner, name[], argument[], mode[], int)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, user={4}, timeout={5} ", new Object[]{owner, name, argument, mode, user, new Integer(timeout)});
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      // check parameters
      checkIfInitialized();
      checkArrays(name, argument, mode);
      checkOwner(owner);
      // Example: name {"A","B"}, argument {"1","2"}, mode {m1,m2} is checked pair by pair; an
      // invalid second name fails the whole call before any lock is set.
      for (int i = 0; i < name.length; i++) {
        checkName(name[i], false);
        checkArgument(argument[i], false);
        UTIL.checkMode(mode[i]);
      }
      checkUser(user, true);
      
      // call locking server
      lockInternal(owner, name, argument, mode, user, timeout);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "create multiple locks (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (LockException e) {
      // normal exception
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, e);
      throw e;
    } catch (TechnicalLockException e) {
      // technical Exceptions are logged (communication or illegal state)
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000006", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Timeout 0 is passed on; the called method performs all checks.
   */
  public void lock(String owner, String[] name, String[] argument, char[] mode, String user) throws LockException, TechnicalLockException, IllegalArgumentException {
    lock(owner, name, argument, mode, user, 0);
  }

  /**
   * Same validation as unlock, with Util.checkModeForUnlock for the mode; the user is not part of
   * this request.
   */
  public void unlockAllCumulativeCounts(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAllCumulativeCounts(owner, name, argument, mode, asynchronous)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[] { owner, name, argument, new Character(mode), new Boolean(asynchronous) });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      checkOwner(owner);
      checkName(name, false);
      checkArgument(argument, false);
      UTIL.checkModeForUnlock(mode);

      unlockAllCumulativeCountsInternal(owner, name, argument, mode, asynchronous);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove counts for single lock (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000007", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Only owner and flag are traced here, unlike the other array methods that also trace the
   * arrays.
   */
  public void unlockAllCumulativeCounts(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAllCumulativeCounts(owner, name[], argument[], mode[], asynchronous)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, asynchronous={1}", new Object[] { owner, new Boolean(asynchronous) });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      // Non-null arrays of equal length are required before the per-element loop indexes them.
      checkArrays(name, argument, mode);
      checkOwner(owner);
      for (int i = 0; i < name.length; i++) {
        checkName(name[i], false);
        checkArgument(argument[i], false);
        UTIL.checkModeForUnlock(mode[i]);
      }

      unlockAllCumulativeCountsInternal(owner, name, argument, mode, asynchronous);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove counts for multiple locks (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000008", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * No LockException can arise here, so only technical and argument failures are handled.
   */
  public void unlock(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(owner, name, argument, mode, asynchronous)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[] { owner, name, argument, new Character(mode), new Boolean(asynchronous) });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      checkOwner(owner);
      checkName(name, false);
      checkArgument(argument, false);
      UTIL.checkModeForUnlock(mode);

      unlockInternal(owner, name, argument, mode, asynchronous);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove single lock (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000009", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Arrays are validated as a group first, then element by element, before one backend call
   * handles them all.
   */
  public void unlock(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlock(owner, name[], argument[], mode[], asynchronous)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, name={1}, argument={2}, mode={3}, asynchronous={4}", new Object[] { owner, name, argument, mode, new Boolean(asynchronous) });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      checkArrays(name, argument, mode);
      checkOwner(owner);
      for (int i = 0; i < name.length; i++) {
        checkName(name[i], false);
        checkArgument(argument[i], false);
        UTIL.checkModeForUnlock(mode[i]);
      }

      unlockInternal(owner, name, argument, mode, asynchronous);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove multiple locks (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000010", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Passes generic=false, so the backend receives the owner as given.
   */
  public void unlockAll(String owner, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAll(owner, asynchronous)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, asynchronous={1}", new Object[] { owner, new Boolean(asynchronous) });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      checkOwner(owner);

      // Only the owner is validated; it must meet the same length and control-character rules as
      // in lock.
      unlockAllInternal(owner, false, asynchronous);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove locks for owner (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000011", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Passes generic=true; removeAllLocksForClusterId uses this path with a '*'-filled owner
   * pattern, which must still pass checkOwner.
   */
  public void unlockAllGeneric(String owner, boolean asynchronous) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "unlockAllGeneric(owner, asynchronous)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "owner={0}, asynchronous={1}", new Object[] { owner, new Boolean(asynchronous) });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      checkOwner(owner);

      unlockAllInternal(owner, true, asynchronous);

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "remove locks for owner (total)");

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000012", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Query mode relaxes the checks: name and argument may contain '*' only as first or last
   * character, and name may also contain '@'. Example: name ABC* is accepted, A*C is rejected with
   * kernel_1057.
   */
  public LockEntry[] getLocks(String name, String argument, String user) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "getLocks(name, argument, user)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "name={0}, argument={1}, user{2}", new Object[] { name, argument, user });
    }

    // time statistics
    final long TIMESTATISTICS = _timeStatistics.startMeasurement(1);

    try {
      checkIfInitialized();
      checkName(name, true);
      checkArgument(argument, true);
      checkUser(user, true);

      LockEntry[] result = getLocksInternal(name, argument, user);

      // A null backend result is turned into the shared empty array and returned before
      // endMeasurement, so that call leaves no statistics entry.
      if (result == null) {
        return EMPTY_LOCKENTRY_ARRAY;
      }

      // Per-entry details are only formatted when debug tracing is active.
      if (LOCATION.beDebug()) {
        for (int i = 0; i < result.length; i++) {
          LOCATION.debugT(METHOD, "{0} => user={1}, owner={2}, name={3}, argument={4}, mode={5}, count={6}", new Object[]{
            new Integer(i),
            result[i].getUser(),
            result[i].getOwner(),
            result[i].getName(),
            result[i].getArgument(),
            new Character(result[i].getMode()),
            new Integer(result[i].getCount())
          });
        }
      }

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "result: {0} elements", new Object[] { new Integer(result == null ? 0 : result.length) });
      }

      // time statistics
      endMeasurement(_timeStatistics, TIMESTATISTICS, METHOD, "get locks (total)");
      
      return result;
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000013", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Queries without a user filter by passing null.
   */
  public LockEntry[] getLocks(String name, String argument) throws TechnicalLockException, IllegalArgumentException {
    return getLocks(name, argument, null);
  }

  // ///// AdministrativeLocking //////////////////////////////////////////////////////
  public DescribedFile[] getDescribedFiles() {
    final String METHOD = "getDescribedFiles()";

    LOCATION.pathT(METHOD, "begin");

    // No initialized check; the list comes straight from the backend hook.
    DescribedFile[] result = getDescribedFilesInternal();

    LOCATION.pathT(METHOD, "result={0}", new Object[]{result});
    return result;
  }

  public DescribedFileContent getDescribedFileContent(DescribedFile file, int readNumberOfBytes, int readFromPosition) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "getDescribedFileContent(file, readNumberOfBytes, readFromPosition)";
    LOCATION.pathT(METHOD, "file={0}, readNumberOfBytes={1}, readFromPosition={2}", new Object[]{file, new Integer(readNumberOfBytes), new Integer(readFromPosition)});

    // A null file yields null without any lookup.
    if (file == null) {
      return null;
    }

    // A file is read only if equals matches one of the entries listed by getDescribedFiles; an
    // IOException while reading becomes TechnicalLockException kernel_1024.
    try {
      // Only read file if it is in the possible ones.
      DescribedFile[] possible = getDescribedFiles();
      if (possible != null) {
        for (int i = 0; i < possible.length; i++) {
          if (file.equals(possible[i])) {
            try {
              DescribedFileContent result = UTIL.getDescribedFileContent(file, readNumberOfBytes, readFromPosition);
              LOCATION.pathT(METHOD, "result={0}", new Object[]{result});
              return result;
            } catch (IOException e) {
              // unexpected exception
              throw new TechnicalLockException("kernel_1024", new Object[] {file.getFile()}, e);
            }
          }
        }
      }

      // Reached when the list is null or no entry matches, rejecting the request as an illegal
      // argument.
      throw new SAPLockingIllegalArgumentException("kernel_1040", new Object[] {file.getFile()});
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(400, LOCATION, "ASJ.krn_lck.000014", "File cannot be read", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  public TimeStatisticsEntry[] getTimeStatisticsEntries() {
    // Returns the collected entries as the statistics object provides them; resetTimeStatistics
    // below clears them.
    return _timeStatistics.getTimeStatisticsEntries();
  }

  public TimeStatistics getTimeStatistics() {
    return _timeStatistics;
  }

  public void resetTimeStatistics() {
    _timeStatistics.resetTimeStatistics();
  }

  /**
   * No initialized check and no timing; initStandalone calls it as a warm-up right after
   * initInternal.
   */
  public long getUniqueIncreasingNumber() throws TechnicalLockException {
    final String METHOD = "getUniqueIncreasingNumber(file, readNumberOfBytes, readFromPosition)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "begin");
    }

    try {
      long result = getUniqueIncreasingNumberInternal();

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "result={0}", new Object[] { new Long(result) });
      }

      return result;
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(500, LOCATION, "ASJ.krn_lck.000015", "Problems with Enqueue Server and/or communication issues. If system cannot recover, check logs of Enqueue Server", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Synchronized so the conflict checks and the put cannot interleave with another reservation.
   * Rules: namespace and description not null, namespace at least one character, no '*' or '@'.
   */
  public synchronized void reserveNamespace(String namespace, String description) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "reserveNamespace(namespace, description)";
    if (LOCATION.bePath()) {
      LOCATION.pathT(METHOD, "namespace={0}, description={1}", new Object[] { namespace, description });
    }

    try {
      if (namespace == null) {
        throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"namespace"});
      }

      if (description == null) {
        throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"description"});
      }

      // namespace min length is 1
      if (namespace.length() < 1) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0004", new Object[] {"namespace", new Integer(namespace.length()), new Integer(1), namespace});
      }

      // wildcard multi is not allowed in namespace
      if (namespace.indexOf('*') >= 0) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[] {"namespace", namespace, new Character('*')});
      }
      // wildcard single is not allowed in namespace
      if (namespace.indexOf('@') >= 0) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[] {"namespace", namespace, new Character('@')});
      }
      // wildcard multi is not allowed in namespace
      if (namespace.indexOf('*') >= 0) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[] {"namespace", namespace, new Character('*')});
      }

      // check whether a reserved namespace is a prefix of the new one
      String currentNamespace = getNamespaceForString(namespace);
      // Conflict when an existing prefix of the new name has another description. Example: AA
      // reserved with x; reserving AAB with y fails with kernel_1023, reserving AAB with x is
      // allowed.
      if (currentNamespace != null) {
        String currentDescription = (String)_namespaceToDescriptions.get(currentNamespace);
        if (currentDescription != null && !currentDescription.equals(description)) {
          throw new TechnicalLockException("kernel_1023", new Object[] {namespace, description, currentNamespace, currentDescription});
        }
      }

      // check whether a reserved namespace starts with the new one (e.g. AA is reserved, A is reserving)
      currentNamespace = getReverseNamespaceForString(namespace);
      // Opposite direction: reserving A with y fails when AA is reserved with x, because AA starts
      // with A.
      if (currentNamespace != null) {
        String currentDescription = (String)_namespaceToDescriptions.get(currentNamespace);
        if (currentDescription != null && !currentDescription.equals(description)) {
          throw new TechnicalLockException("kernel_1023", new Object[] {namespace, description, currentNamespace, currentDescription});
        }
      }

      // Reserving the same namespace again with the same description overwrites the entry with an
      // equal value, so it stays a single entry.
      _namespaceToDescriptions.put(namespace, description);

      if (LOCATION.bePath()) {
        LOCATION.pathT(METHOD, "success");
      }
    } catch (TechnicalLockException e) {
      SimpleLogger.traceThrowable(400, LOCATION, "ASJ.krn_lck.000016", "Locking namespace cannot be reserved", e);
      throw e;
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  /**
   * Returns one {namespace, description} pair per entry in Hashtable enumeration order;
   * synchronized so size and contents match while the array is filled.
   */
  public synchronized String[][] getReservedNamespaces() {
    // create result
    String[][] result = new String[_namespaceToDescriptions.size()][];
    Enumeration namespaces = _namespaceToDescriptions.keys();
    int pos = 0;
    while (namespaces.hasMoreElements()) {
      String namespace = (String)namespaces.nextElement();
      String description = (String)_namespaceToDescriptions.get(namespace);

      result[pos++] = new String[] {namespace, description};
    }

    // return result
    return result;
  }

  /**
   * Labels a lock entry with the reserved namespace that prefixes its name. Example: AA reserved
   * with x and entry name AAX gives (AA, x); no match gives LockEntryInfo(null, null); a null
   * entry gives null.
   */
  public synchronized LockEntryInfo getLockEntryInfo(LockEntry entry) throws IllegalArgumentException {
    final String METHOD = "getLockEntryInfo(entry)";

    // return null for null
    if (entry == null) {
      return null;
    }

    try {
      // try to find a matching namespace
      String name = entry.getName();
      String namespace = getNamespaceForString(name);
      if (namespace != null) {
        String description = (String)_namespaceToDescriptions.get(namespace);

        return new LockEntryInfo(namespace, description);
      }

      // return empty namespace and description if no namespace was found
      return new LockEntryInfo(null, null);
    } catch (RuntimeException e) {
      LoggingHelper.traceThrowable(300, LOCATION, METHOD, e);
      throw e;
    }
  }

  // ///// Convenience methods //////////////////////////////////////////////////////
  public void lock(String owner, String name, String argument, char mode, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
    // Overloads without a user fill in <unknown> and delegate, so they get the same checks.
    lock(owner, name, argument, mode, USER_UNKNOWN, timeout);
  }

  public void lock(String owner, String name, String argument, char mode) throws LockException, TechnicalLockException, IllegalArgumentException {
    lock(owner, name, argument, mode, USER_UNKNOWN);
  }

  public void lock(String owner, String[] name, String[] argument, char[] mode, int timeout) throws LockException, TechnicalLockException, IllegalArgumentException {
    lock(owner, name, argument, mode, USER_UNKNOWN, timeout);
  }

  public void lock(String owner, String[] name, String[] argument, char[] mode) throws LockException, TechnicalLockException, IllegalArgumentException {
    lock(owner, name, argument, mode, USER_UNKNOWN);
  }

  /**
   * No initialized check; the trace is written only when the hook returns without an exception.
   */
  public void enableServerLogging() throws TechnicalLockException {
    final String METHOD = "enableServerLogging";
    enableServerLoggingInternal();
    LOCATION.pathT(METHOD, "successfully enabled the logging of the locking server at {0}", new Object[]{new Date(System.currentTimeMillis())});
  }

  /**
   * Mirrors enableServerLogging; a hook failure propagates without the trace.
   */
  public void disableServerLogging() throws TechnicalLockException {
    final String METHOD = "disableServerLogging";
    disableServerLoggingInternal();
    LOCATION.pathT(METHOD, "successfully disabled the logging of the locking server at {0}", new Object[]{new Date(System.currentTimeMillis())});
  }

  // /// locking server namespace ////////////////////////////////////////////
  /**
  * Returns a reserved namespace that s starts with (e.g. s=AAA, namespace=AA), or null if there is none.
  */
  private synchronized String getNamespaceForString(String s) {
    // Returns the first key, in enumeration order, that s starts with; reserved keys are never
    // empty because reserveNamespace requires at least one character.
    Enumeration namespaces = _namespaceToDescriptions.keys();
    while (namespaces.hasMoreElements()) {
      String namespace = (String)namespaces.nextElement();
      if (s.startsWith(namespace)) {
        return namespace;
      }
    }

    return null;
  }

  /**
  * Returns a reserved namespace that starts with s (e.g. s=A, namespace=AA), or null if there is none.
  */
  private synchronized String getReverseNamespaceForString(String s) {
    // Used only by reserveNamespace to find an existing reservation that would fall under the new,
    // shorter prefix.
    Enumeration namespaces = _namespaceToDescriptions.keys();
    while (namespaces.hasMoreElements()) {
      String namespace = (String)namespaces.nextElement();
      if (namespace.startsWith(s)) {
        return namespace;
      }
    }

    return null;
  }

  // ///// Helper methods //////////////////////////////////////////////////////
  protected String getLockDescription(String owner, String name, String argument, char mode) {
    // Builds the text form [owner, name, argument, mode] with each string passed through
    // Util.rightTrim, for subclasses to use in messages.
    return "[" + UTIL.rightTrim(owner) + ", " + UTIL.rightTrim(name) + ", " + UTIL.rightTrim(argument) + ", " + mode + "]";
  }

  /**
   * Raises kernel_1010 naming the manager when called before startup finished or after shutDown.
   */
  private void checkIfInitialized() throws TechnicalLockException {
    if (!_isInitialized) {
      throw new TechnicalLockException("kernel_1010", new Object[] {"LockingManager"});
    }
  }

  /**
   * Null checks run in the order name, argument, mode, each naming the offending array.
   */
  private void checkArrays(String[] name, String[] argument, char[] mode) throws IllegalArgumentException {
    if (name == null) {
      throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"name[]"});
    }
    if (argument == null) {
      throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"argument[]"});
    }
    if (mode == null) {
      throw new SAPLockingIllegalArgumentException("com.sap.exception.standard_0001", new Object[] {"mode[]"});
    }

    // Example: name of length 2 with argument of length 1 fails with kernel_1045 before any
    // element is checked.
    if (!(name.length == argument.length && argument.length == mode.length)) {
      throw new SAPLockingIllegalArgumentException("kernel_1045", new Object[] {"name", "argument", "mode"});
    }
  }

  private String getClusterIdString(final int clusterId) {
    // Util fits the decimal id to width 14 with '.' as fill, giving the fixed-width text used in
    // owners and in the cleanup pattern.
    return UTIL.adjustStringLengthLeft(Integer.toString(clusterId), 14, '.');
  }

  /**
   * Safe-mode wipe: any exception is wrapped as kernel_1011 with the text all locks, traced and
   * rethrown so init fails.
   */
  private void removeAllJ2EELocks() throws TechnicalLockException {
    final String METHOD = "removeAllJ2EELocks()";
    try {
      unlockAllLocks(false);
    } catch (Exception e) {
      TechnicalLockException x1 = new TechnicalLockException("kernel_1011", new Object[] {"all locks"}, e);
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, x1);
      throw x1;
    }
  }
  
  private void removeAllLocksForClusterId(final int clusterId) throws TechnicalLockException {
    final String METHOD = "removeAllLocksForClusterId(clusterId)";
    try {
      // Widens the 14-character cluster id string to 58 with '*' as fill, the same limit
      // checkOwner applies, and removes matching owners synchronously through unlockAllGeneric.
      String allOwnersOfClusterId = UTIL.adjustStringLengthLeft(getClusterIdString(clusterId), 58, '*');
      unlockAllGeneric(allOwnersOfClusterId, false);
    } catch (Exception e) {
      // Wraps every failure as kernel_1011 with the cluster id so callers see one exception type.
      TechnicalLockException x2 = new TechnicalLockException("kernel_1011", new Object[] {new Integer(clusterId)}, e);
      LoggingHelper.traceThrowable(200, LOCATION, METHOD, x2);
      throw x2;
    }
  }

  /**
   * Variant for callers that cannot abort, shutDown and elementLoss: success is logged and any
   * failure is logged and traced instead of thrown.
   */
  private void removeAllLocksForClusterIdLogException(int clusterId) {
    final String METHOD = "removeAllLocksForClusterIdLogException(clusterId)";
    try {
      // remove all locks for given cluster id
      removeAllLocksForClusterId(clusterId);

      SimpleLogger.log(300,
        CATEGORY,
        LOCATION,
        "ASJ.krn_lck.000017",
        "All locks for cluster-element [{0}] removed successfully.",
        new Object[]{new Integer(clusterId)});
    } catch (Exception e) {
      // log and trace the failure
      LoggingUtilities.logAndTrace(
        400,
        CATEGORY,
        LOCATION,
        e,
        "ASJ.krn_lck.000018",
        LOCATION.getDCName(),
        LOCATION.getCSNComponent(),
        "Locks for cluster-element [{0}] could not be removed", new Object[]{new Integer(clusterId)});
    }
  }

  /**
   * Applies the properties that can be changed during run time.
   * @return Returns true if no restart is needed to apply the properties.
   */
  private boolean parseOwnProperties(Properties properties) throws Exception {
    // No step in the shown code sets this to false.
    boolean noRebootNeeded = true;

    // time statistics level
    Integer timestatisticslevel = UTIL.getIntegerProperty(properties, PROPERTY_TIMESTATISTICSLEVEL, 0, Integer.MAX_VALUE, true);
    // A null value leaves the level alone, and the setter runs only when the level differs, so
    // reapplying the same properties does not call the backend hook.
    if (timestatisticslevel != null && _timeStatistics.getTimeStatisticsLevel() != timestatisticslevel.intValue()) {
      setTimeStatisticsLevel(timestatisticslevel.intValue());
    }

    return noRebootNeeded;
  }

  private void checkOwner(final String owner) throws IllegalArgumentException {
    // Owner limit is 58 and no wildcard is allowed; control characters are rejected separately.
    UTIL.checkParameter("owner", owner, 58, false);
    checkForUnicode(owner, "owner");
  }

  private void checkName(final String name, boolean inGetList) throws IllegalArgumentException {
    // wildcards are only allowed in get lists, '*' only at the first or last position
    UTIL.checkParameter("name", name, 30, inGetList);
    checkForUnicode(name, "name");
    // Both '*' and '@' are allowed in the name only in query mode, with '*' limited to the first
    // or last character.
    checkForSpecialParameter(name, "name", inGetList, inGetList);
  }

  private void checkUser(final String user, boolean allowTruncation) throws IllegalArgumentException {
    // Limit 48 with truncation permitted when allowTruncation is true; lock and getLocks both pass
    // true.
    UTIL.checkParameterTruncation("user", user, 48, allowTruncation);
    checkForUnicode(user, "user");
  }

  /**
   * Returns <null> for null and cuts longer values to their first 48 characters; a 50-character
   * user keeps characters 0 to 47.
   */
  private String truncateUser(String user) {
    if (user == null) {
      return "<null>";
    }

    if (user.length() > 48) {
      return user.substring(0, 48);
    }

    return user;
  }

  /**
   * '@' is always allowed in this parameter; '*' only in get lists at the first or last position.
   */
  private void checkArgument(final String argument, boolean inGetList) throws IllegalArgumentException {
    // Argument limit is 150; '@' is accepted in every mode, while '*' depends on inGetList.
    UTIL.checkParameter("argument", argument, 150, inGetList);
    checkForUnicode(argument, "argument");
    checkForSpecialParameter(argument, "argument", inGetList, true);
  }

  /**
   * Null is accepted here because the length checks handle null. Each character is tested: '*'
   * fails outright unless allowWildcardMulti, otherwise it must sit at index 0 or the last index;
   * '@' fails unless allowWildcardSingle.
   */
  private void checkForSpecialParameter(String str, String parameterName, boolean allowWildcardMulti, boolean allowWildcardSingle) throws IllegalArgumentException {
    if (str == null) {
      return;
    }

    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);

      if (!allowWildcardMulti && c == '*') {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[] {parameterName, str, new Character('*')});
      }
      // Example: *AB* passes with allowWildcardMulti, while A*B fails with kernel_1057 since index
      // 1 is neither first nor last.
      if (allowWildcardMulti && c == '*' && !(i == 0 || i == str.length()-1)) {
        throw new SAPLockingIllegalArgumentException("kernel_1057", new Object[] {new Character('*'), parameterName});
      }
      if (!allowWildcardSingle && c == '@') {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0005", new Object[] {parameterName, str, new Character('@')});
      }
    }
  }
  
  /**
   * Character.isISOControl covers U+0000 to U+001F and U+007F to U+009F; the first such character
   * is reported in hex, so a tab gives 0x9.
   */
  private void checkForUnicode(String str, String parameterName) throws IllegalArgumentException {
    if (str == null) {
      return;
    }

    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (Character.isISOControl(c)) {
        // we do not accept ISO control chars here
        throw new SAPLockingIllegalArgumentException("kernel_1048", new Object[] {parameterName, "0x" + Integer.toHexString(c)});
      }
    }
  }

  /**
   * Negative levels are rejected; otherwise the local statistics are updated first and the backend
   * second, so a backend failure leaves the local level already changed.
   */
  private void setTimeStatisticsLevel(int timeStatisticsLevel) throws TechnicalLockException, IllegalArgumentException {
    final String METHOD = "setTimeStatistics(level)";
    LOCATION.pathT(METHOD, "level={0}", new Object[] {new Integer(timeStatisticsLevel)});

    // level must not be negative
    if (timeStatisticsLevel < 0) {
      // Reports the property name, the rejected value and the minimum 0.
      throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[] {PROPERTY_TIMESTATISTICSLEVEL, new Integer(timeStatisticsLevel), new Integer(0)});
    }

    // set JNI timestatisticslevel
    _timeStatistics.setTimeStatisticsLevel(timeStatisticsLevel);
    setTimeStatisticsLevelInternal(timeStatisticsLevel);
    LOCATION.pathT(METHOD, "successfully changed to new level={0}", new Object[] {new Integer(timeStatisticsLevel)});
  }

  /**
   * Always records the total; at level 2 or higher it adds two more entries from the backend
   * deltas. Example: get locks (total) also yields get locks (total) (JNI) and get locks (total)
   * (server).
   */
  private void endMeasurement(TimeStatistics timeStatistics, long startTime, String sublocation, String description) {
    timeStatistics.endMeasurement(startTime, LOCATION, sublocation, description);
    if (timeStatistics.getTimeStatisticsLevel() >= 2) {
      // JNI measurement
      timeStatistics.addTimeStatisticsEntry(getLastDeltaTimeJNI(), LOCATION, sublocation, description + " (JNI)");
      timeStatistics.addTimeStatisticsEntry(getLastDeltaTimeExternalServer(), LOCATION, sublocation, description + " (server)");
    }
  }

  /**
   * Lets subclasses read the numeric id; it is 0 until init assigns it.
   */
  protected int getClusterId() {
    return _clusterId;
  }
}
