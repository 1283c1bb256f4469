/*
 * Connects the configuration manager to the server's cluster messaging, locking and thread
 * services. The constructor registers the instance as message and cluster listener under
 * "ConfigurationManager" and reads the message timeout. Incoming synchronous messages and cluster
 * join or loss events go to the single EnvironmentListener set through setEnvironmentListener;
 * send and sendToOneNode carry outgoing messages and wrap their answers. Locking starts with
 * createUniqueOwner, which stores a ServerInternalLocking under its owner string. The lock and
 * unlock methods look that owner up, prefix each non-null area with "!", pass each key through
 * Util padding to 150 characters, and record locked paths in the locks map for diagnostics.
 * deinitialize unregisters both listeners and clears the held references.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.configuration.impl.cache.CacheUtility;
import com.sap.engine.core.configuration.impl.cache.IntegratedCacheUtility;
import com.sap.engine.core.configuration.impl.cache.StandaloneCacheUtility;
import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class is used when the configuration manager is running in a server environment.
 * 
 */
public class ServerEnvironment extends Environment implements MessageListener, ClusterEventListener {
  /**
   * Used as the namespace when createUniqueOwner creates each ServerInternalLocking, and prepended
   * by addNamespace to every non-null lock area.
   */
  private static final String LOCKING_NAMESPACE = "!";
  private static final String LOCKING_NAMESPACE_DESCRIPTION = "configuration manager";
  /**
   * Milliseconds lockConfigurations waits on its monitor between lock attempts when the caller
   * asked to wait.
   */
  private static int WAITLOCK_POLL_TIME = 100;
  private static final Util UTIL = new Util();
  /**
   * Default of 180000 ms for cluster message round trips; the constructor replaces it with the
   * "invalidation.message.timeout" property when that property is present.
   */
  private long MESSAGE_TIMEOUT = 3 * 60 * 1000; // 3 minutes
  /**
   * Maps each owner string returned by createUniqueOwner to its ServerInternalLocking; every lock
   * method throws kernel_1522 when the owner is not found here.
   */
  private Hashtable _lockingInterfaces;

  private ClusterManager _clusterManager;
  private MessageContext _messageContext;
  private LockingContext _lockingContext;
  private ThreadManager _threadSystem;
  private EnvironmentListener _environmentListener;
  private ConfigurationHandlerFactory _handlerFactory;
  private Crypter _crypter;

  /**
   * Paths locked through lockConfiguration or lockConfigurations, mapped to the stack trace
   * captured at lock time when call tracing is at debug level, otherwise to null; read by the
   * lock-failure traces and by getLockedPaths and getLockKeys.
   */
  private HashMap<ConfigurationPath, String> locks = new HashMap<ConfigurationPath, String>();

  private static final Location LOCATION = Location.getLocation(ServerEnvironment.class.getName(), "kernel.sda", "BC-JAS-COR");

  public ServerEnvironment(ClusterManager clusterManager, LockingContext lockingContext, ThreadManager threadSystem,
      ConfigurationHandlerFactory handlerFactory) throws ConfigurationException {
    _clusterManager = clusterManager;
    _lockingContext = lockingContext;
    _threadSystem = threadSystem;
    _lockingInterfaces = new Hashtable();
    _handlerFactory = handlerFactory;
    
    // Set before initSystemProfile is called from this constructor.
    m_substitutionValues_location = "../../substitutionvalues.properties";
    initSystemProfile();
    // With no cluster manager there is no message context, and both listener registrations below
    // are skipped.
    if (_clusterManager != null) {
      _messageContext = _clusterManager.getMessageContext("ConfigurationManager");
    }
    try {
      if (_messageContext != null) {
        _messageContext.registerListener(this);
      }
    } catch (ListenerAlreadyRegisteredException e) {
      // A duplicate message listener aborts construction, whereas a duplicate cluster listener
      // below is only traced as a warning.
      throw new ConfigurationException(e, "kernel_1523");
    }
    if (_clusterManager != null) {
      try {
        _clusterManager.registerClusterListener(this, "ConfigurationManager");
      } catch (ListenerAlreadyRegisteredException e) {
        if (LOCATION.beWarning()) {
          SimpleLogger.traceThrowable(400, LOCATION, "Cluster listener already registered", e);
        }
      }
    }
    // A value such as "60000" sets a one-minute timeout; a value that does not parse as a long
    // makes construction fail with a ConfigurationException.
    String msgTimeOut = handlerFactory.getCurrentProperties().getProperty("invalidation.message.timeout");
    if (msgTimeOut != null) {
      try {
        MESSAGE_TIMEOUT = Long.parseLong(msgTimeOut);
      } catch (Exception e) {
        throw new ConfigurationException(e);
      }
    }
  }

  public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
    // Only synchronous messages are handled here; any asynchronous delivery fails with this
    // exception.
    throw new RuntimeException("Asynchronous messages are not allowed in " + getClass().getName());
  }

  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception {
    // Reading the field once into a local keeps a concurrent unsetEnvironmentListener between the
    // null check and the call from causing a NullPointerException.
    EnvironmentListener environmentListener = _environmentListener;
    if (environmentListener == null) {
      // Without a listener the sender still gets an answer, with an empty body.
      return new MessageAnswer(new byte[0]);
    }

    try {
      ConfigurationMessageAnswer cAnswer = environmentListener.receive(clusterId, messageType, body, offset, length);
      return new MessageAnswer(cAnswer.getMessage());
    } catch (ConfigurationException e) {
      if (LOCATION.beDebug()) {
        SimpleLogger.traceThrowable(100, LOCATION, "Message could not be received", e);
      }
      throw e;
    }
  }

  public void setEnvironmentListener(EnvironmentListener listener) {
    // Only one listener can be set at a time: call unsetEnvironmentListener before setting a
    // different one, or this throws.
    if (_environmentListener != null) {
      throw new RuntimeException(
          "The EnvironmentListener is already set. You must unset the old listener before setting a new one.");
    }
    _environmentListener = listener;
  }

  public void unsetEnvironmentListener() {
    _environmentListener = null;
  }

  public EnvironmentListener getEnvironmentListener() {
    return _environmentListener;
  }

  /**
   * Waits up to MESSAGE_TIMEOUT for answers and returns one ConfigurationMessageAnswer per
   * participant whose answer could be read, so the array may be shorter than the participant list.
   */
  public ConfigurationMessageAnswer[] send(int messageType, byte[] message, boolean acceptPartialResponse)
      throws ConfigurationException {
    try {
      MultipleAnswer answer = null;
      try {
        answer = _messageContext.sendAndWaitForAnswer(-1, (byte) -1, messageType, message, 0,
            message.length, MESSAGE_TIMEOUT);
      } catch (PartialResponseException e) {
        if (LOCATION.beDebug()) {
          SimpleLogger.traceThrowable(100, LOCATION, "Partial response", e);
        }
        answer = e.getPartialResponse();
      }

      int[] ids = answer.participants();

      ArrayList<ConfigurationMessageAnswer> resultList = new ArrayList<ConfigurationMessageAnswer>(ids.length);

      // For example, with three participants where one is shutting down, the no-listener case is
      // logged and skipped, and two answers are returned whatever acceptPartialResponse says.
      for (int id : ids) {
        try {
          MessageAnswer cAnswer = answer.getAnswer(id);
          resultList.add(new ConfigurationMessageAnswer(cAnswer.getMessage(), cAnswer.getOffset(), cAnswer.getLength()));
        } catch (NoListenerOnDestinationException noListener) {
          if (LOCATION.beWarning()) {
            SimpleLogger.traceThrowable(400, LOCATION,
                "Synchronous message could not be delivered to Configuration Manager" + " on server process [" + id
                    + "]. No listener is registered anymore due to ongoing shutdown", noListener);
          }
        } catch (DestinationLostException destLost) {
          if (LOCATION.beWarning()) {
            SimpleLogger.traceThrowable(400, LOCATION,
                "Synchronous message could not be delivered to Configuration Manager" + " on server process [" + id
                    + "].Destination was lost/stopped", destLost);
          }
        } catch (ClusterException e) {
          if (LOCATION.beDebug()) {
            SimpleLogger.traceThrowable(100, LOCATION, "Communication problem", e);
          }
          if (!acceptPartialResponse) {
            throw e;
          }
        }
      }

      ConfigurationMessageAnswer[] result = new ConfigurationMessageAnswer[resultList.size()];
      resultList.toArray(result);
      return result;
    } catch (ClusterException e) {
      throw new ConfigurationException(e, "kernel_1524", new Object[] { e.getMessage() });
    }
  }

  /**
   * Sends to the single node given, using the same MESSAGE_TIMEOUT; every ClusterException,
   * including a missing listener on that node, is wrapped as kernel_1506.
   */
  public ConfigurationMessageAnswer sendToOneNode(int node, int messageType, byte[] message) throws ConfigurationException {
    try {
      MessageAnswer answer = _messageContext.sendAndWaitForAnswer(node, messageType, message, 0, message.length, MESSAGE_TIMEOUT);
      return new ConfigurationMessageAnswer(answer.getMessage(), answer.getOffset(), answer.getLength());
    } catch (ClusterException e) {
      throw new ConfigurationException(e, "kernel_1506", new Object[] { e.getMessage() });
    }
  }

  public void startThread(Runnable runnable, String taskName, String threadName) {
    _threadSystem.startThread(runnable, taskName, threadName, true);
  }

  public void startThread(Runnable runnable, String taskName, String threadName, int priority) {
    _threadSystem.startThread(runnable, taskName, threadName, true);
  }

  public void pushSubTask(String task, int status) {
    ThreadWrapper.pushSubtask(task, mapStatus(status));
  }

  public void popSubTask() {
    ThreadWrapper.popSubtask();
  }

  public void setThreadStatus(int status) {
    ThreadWrapper.setState(mapStatus(status));
  }

  public void startThread(Runnable runnable, String task, String threadName, boolean applicationThread) {
    // The application thread manager is looked up from Framework; applicationThread picks it,
    // otherwise the system thread manager passed to the constructor starts the runnable.
    ThreadManager appManager = (ThreadManager) Framework.getManager("ApplicationThreadManager");
    if (applicationThread) {
      appManager.startThread(runnable, task, threadName, true);
    } else {
      _threadSystem.startThread(runnable, task, threadName, true);
    }
  }

  // maps the environment's task status to the thread wrapper state
  private int mapStatus(int status) {
    // Status 1 maps to 3, status 2 maps to 2, and any other value, for example 5, maps to 0.
    if (status == 1) {
      return 3;
    }
    if (status == 2) {
      return 2;
    }
    return 0;
  }

  /**
   * When there is no locking context this returns without locking anything, so callers proceed as
   * if the lock was granted.
   */
  public void addLock(String owner, String area, String key, boolean exclusive) throws LockException, ConfigurationException {
    if (_lockingContext == null) {
      return;
    }
    ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
    if (locking == null) {
      throw new ConfigurationException("kernel_1522", new Object[] { owner });
    }
    try {
      // 'X' requests an exclusive lock and 'S' a shared one.
      char type = exclusive ? 'X' : 'S';
      locking.lock(addNamespace(area), key, type);
    } catch (LockException e) {
      throw e;
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1530", new Object[] { e.getMessage() });
    }
  }

  /**
   * area, key and exclusive are parallel arrays matched by index, and all the locks are requested
   * in one lock call.
   */
  public void addLock(String owner, String[] area, String[] key, boolean[] exclusive) throws ConfigurationLockedException,
      ConfigurationException {
    if (_lockingContext == null) {
      return;
    }

    ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
    if (locking == null) {
      throw new ConfigurationException("kernel_1522", new Object[] { owner });
    }

    char[] type = new char[exclusive.length];
    for (int i = 0; i < exclusive.length; i++) {
      type[i] = exclusive[i] ? 'X' : 'S';
    }

    String[] areaNS = new String[area.length];
    for (int i = 0; i < area.length; i++) {
      areaNS[i] = addNamespace(area[i]);
    }

    try {
      locking.lock(areaNS, key, type);
    } catch (LockException e) {
      // A lock conflict becomes ConfigurationLockedException, which lockConfigurations catches to
      // decide between failing and retrying.
      throw new ConfigurationLockedException(e, "kernel_1500", new Object[] { e.getMessage() });
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1530", new Object[] { e.getMessage() });
    }
  }

  /**
   * Mirrors the single addLock, but every failure, including LockException, is wrapped as
   * kernel_1530.
   */
  public void removeLock(String owner, String area, String key, boolean exclusive) throws ConfigurationException {
    if (_lockingContext == null) {
      return;
    }
    ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
    if (locking == null) {
      throw new ConfigurationException("kernel_1522", new Object[] { owner });
    }
    try {
      char type = exclusive ? 'X' : 'S';
      locking.unlock(addNamespace(area), key, type, true);
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1530", new Object[] { e.getMessage() });
    }
  }

  /**
   * Array form of removeLock; the arrays are matched by index exactly as in the array addLock.
   */
  public void removeLock(String owner, String[] area, String[] key, boolean[] exclusive) throws ConfigurationException {
    if (_lockingContext == null) {
      return;
    }

    ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
    if (locking == null) {
      throw new ConfigurationException("kernel_1522", new Object[] { owner });
    }

    char[] type = new char[exclusive.length];
    for (int i = 0; i < exclusive.length; i++) {
      type[i] = exclusive[i] ? 'X' : 'S';
    }

    String[] areaNS = new String[area.length];
    for (int i = 0; i < area.length; i++) {
      areaNS[i] = addNamespace(area[i]);
    }

    try {
      locking.unlock(areaNS, key, type, true);
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1530", new Object[] { e.getMessage() });
    }
  }

  /**
   * Releases every lock held by the owner and then clears the whole locks record, including
   * entries added under other owners of this instance.
   */
  public void removeAllLocks(String owner) throws ConfigurationException {
    if (_lockingContext == null) {
      return;
    }

    ServerInternalLocking locking = (ServerInternalLocking) _lockingInterfaces.get(owner);
    if (locking == null) {
      throw new ConfigurationException("kernel_1522", new Object[] { owner });
    }

    try {
      locking.unlockAll(true);
      locks.clear();
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1530", new Object[] { e.getMessage() });
    }
  }

  /**
   * Returns null when there is no locking context; the lock methods return before looking up the
   * owner in that case, so a null owner does not fail them.
   */
  public String createUniqueOwner() throws ConfigurationException {
    if (_lockingContext == null) {
      return null;
    }
    try {
      // Each call creates a new locking object, so each caller gets a distinct owner whose locks
      // are tracked separately.
      ServerInternalLocking locking = _lockingContext.createServerInternalLocking(LOCKING_NAMESPACE, LOCKING_NAMESPACE_DESCRIPTION);
      _lockingInterfaces.put(locking.getUniqueOwner(), locking);
      return locking.getUniqueOwner();
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1530", new Object[] { e.getMessage() });
    }
  }

  /**
   * Only drops the owner mapping: locks still held by that owner are not released here, and later
   * lock calls with this owner throw kernel_1522.
   */
  public void releaseUniqueOwner(String uniqueOwner) {
    if (_lockingContext == null) {
      return;
    }
    _lockingInterfaces.remove(uniqueOwner);
  }

  public String fillKeyWithWildcards(String key) {
    // Passes the key to Util.adjustStringLengthRight with length 150 and fill character '@'; lock
    // and unlock both build their keys here, so the strings they send to the locking service
    // match.
    return UTIL.adjustStringLengthRight(key, 150, '@');
  }

  public void lockConfiguration(String owner, String area, ConfigurationPath key, boolean exclusive)
      throws ConfigurationLockedException, ConfigurationException {
    // The restriction check runs before any lock is requested, so a disallowed path fails without
    // touching the locking service.
    RestrictionChecker.checkLockLevelRestriction(key);
    String stackTrace = null;
    try {
      // The path is recorded in locks only after addLock returns, which also happens when there is
      // no locking context and nothing was locked.
      addLock(owner, area, fillKeyWithWildcards(key.getLockKey()), exclusive);
      if (Logging.CALL_TRACE_LOCATION.beDebug()) {
        stackTrace = KernelUtils.getStackTraceWithoutFirstLine(new ConfigurationException("kernel_1500"));
      }
      locks.put(key, stackTrace);
    } catch (LockException le) {
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(100, LOCATION, "Configuration [" + key
            + "] cannot be locked. Currently locked configurations: " + locks.toString());
      }
      throw new ConfigurationLockedException(le, "kernel_1670", new Object[] { key.getPathString() });
    }
  }

  /**
   * Locks all keys together with the same area and mode. When wait is true, the attempt is
   * repeated until it succeeds, the thread is interrupted, or a failure other than a lock conflict
   * occurs, such as an unknown owner.
   */
  public void lockConfigurations(String owner, String area, ConfigurationPath[] keys, boolean exclusive, boolean wait,
      Object waitMonitor) throws ConfigurationLockedException, ConfigurationException {
    boolean[] exclusiveArray = new boolean[keys.length];
    String[] areaArray = new String[keys.length];
    String[] extKeyArray = new String[keys.length];
    for (int i = 0; i < keys.length; i++) {
      exclusiveArray[i] = exclusive;
      areaArray[i] = area;
      extKeyArray[i] = fillKeyWithWildcards(keys[i].getLockKey());
      // This check is made for each key as the arrays are built, so one disallowed key stops the
      // call before any lock attempt.
      RestrictionChecker.checkLockLevelRestriction(keys[i]);
    }
    boolean success = false;

    // Example: if another owner holds one key for about 350 ms, attempts at roughly 0, 100, 200
    // and 300 ms fail and the attempt near 400 ms succeeds.
    while (success == false) {
      try {
        addLock(owner, areaArray, extKeyArray, exclusiveArray);
        success = true; // if addLock returned then we have all the locks and we can exit
      } catch (ConfigurationLockedException locked) {
        if (!wait) {
          if (LOCATION.beDebug()) {
            StringBuffer logString = new StringBuffer();
            for (int i = 0; i < keys.length; i++) {
              logString.append(keys[i].getPathString());
              if (i < keys.length - 1) {
                logString.append(", ");
              }
            }
            SimpleLogger.trace(100, LOCATION,
                "Configurations [" + logString + "] cannot be locked. Currently locked configurations: "
                    + locks.toString());
          }
          throw locked; // caller do not want to wait.. let him see it :)
        }

        // A caller-supplied monitor lets another thread call notify on it and wake the retry
        // before the poll time ends; with a fresh private Object the wait always runs for the full
        // poll time.
        if (waitMonitor == null) {
          waitMonitor = new Object();
        }
        synchronized (waitMonitor) { // sleep on the monitor
          try {
            // An interrupt ends the wait: the interrupt is kept and the lock failure is thrown.
            waitMonitor.wait(WAITLOCK_POLL_TIME);
          } catch (InterruptedException e) {
            if (LOCATION.beDebug()) {
              SimpleLogger.traceThrowable(100, LOCATION, "Wait interrupted", e);
            }
            Thread.currentThread().interrupt();
            throw locked;
          }
        }
      }
    }
    // The loop exits only after a successful addLock or by throwing, so this block always runs
    // when reached; every key gets the same captured stack trace.
    if (success) {
      String stackTrace = null;
      if (Logging.CALL_TRACE_LOCATION.beDebug()) {
        stackTrace = KernelUtils.getStackTraceWithoutFirstLine(new ConfigurationException("kernel_1500"));
      }
      for (ConfigurationPath key : keys) {
        locks.put(key, stackTrace);
      }
    }
  }

  public void unlockConfiguration(String owner, String area, ConfigurationPath key, boolean exclusive)
      throws ConfigurationException {
    // The lock is released before the record is dropped; if removeLock throws, the path stays
    // listed in locks.
    removeLock(owner, area, fillKeyWithWildcards(key.getLockKey()), exclusive);
    locks.remove(key);
  }

  public void unlockConfigurations(String owner, String area, ConfigurationPath[] keys, boolean exclusive)
      throws ConfigurationException {
    boolean[] exclusiveArray = new boolean[keys.length];
    String[] areaArray = new String[keys.length];
    String[] extKeyArray = new String[keys.length];
    for (int i = 0; i < keys.length; i++) {
      exclusiveArray[i] = exclusive;
      areaArray[i] = area;
      extKeyArray[i] = fillKeyWithWildcards(keys[i].getLockKey());
    }
    // All keys are released in one unlock call; the records are removed only if that call
    // succeeds.
    removeLock(owner, areaArray, extKeyArray, exclusiveArray);
    for (ConfigurationPath key : keys) {
      locks.remove(key);
    }
  }

  public void elementJoin(ClusterElement element) {
    // Same local-copy pattern as receiveWait; join and loss events are ignored while no listener
    // is set.
    EnvironmentListener environmentListener = _environmentListener;
    if (environmentListener == null) {
      return;
    }
    environmentListener.clusterElementJoined(element.getClusterId());
  }

  public void elementLoss(ClusterElement element) {
    EnvironmentListener environmentListener = _environmentListener;
    if (environmentListener == null) {
      return;
    }
    environmentListener.clusterElementLost(element.getClusterId());
  }

  /**
   * State changes of cluster elements are not forwarded to the listener.
   */
  public void elementStateChanged(ClusterElement element, byte oldState) {
  }

  public int getLocalClusterID() {
    if (_clusterManager != null) {
      return _clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();
    }
    // Without a cluster manager, for example after deinitialize, the local id is reported as 0.
    return 0;
  }

  public void deinitialize() {
    super.deinitialize();
    // unset the EnvironmentListener
    unsetEnvironmentListener();
    // unregister myself as cluster listener
    if (_clusterManager != null) {
      _clusterManager.unregisterClusterListener("ConfigurationManager");
      _clusterManager = null;
    }
    // unregister myself as message listener
    if (_messageContext != null) {
      _messageContext.unregisterListener();
      _messageContext = null;
    }
    
    // The crypter is deinitialized here, so getCryptoUtility throws afterwards until a new one is
    // registered.
    unregisterCryptoUtility();
    _handlerFactory = null;
    _lockingContext = null;
    _threadSystem = null;

    m_persistenceHandler = null;
    // The substitution values and thread-context profile tables are emptied before being released.
    m_substitutionValues.clear();
    m_substitutionValues = null;
    m_threadContextProfileTable.clear();
    m_threadContextProfileTable = null;
  }

  private String addNamespace(String area) {
    // For example "cfg" becomes "!cfg"; a null area is passed on as null.
    if (area == null) {
      return null;
    }
    return LOCKING_NAMESPACE + area;
  }

  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return _handlerFactory;
  }

  public Crypter getCryptoUtility() throws ConfigurationException {
    // Fails until registerCryptoUtility has supplied a non-null crypter, and again after
    // unregisterCryptoUtility or deinitialize.
    if(_crypter == null) {
      throw new ConfigurationException("kernel_1500", 
              new Object [] {"Crypto Utility still not initialized in this Environment."});
    }
    return _crypter;
  }

  public void registerCryptoUtility(Crypter cryptoUtil) {
    // A crypter that was already registered is replaced without having deinitializeCryptoUtility
    // called on it.
    _crypter = cryptoUtil;
  }

  public void unregisterCryptoUtility() {
    if (_crypter != null) {
      _crypter.deinitializeCryptoUtility();
    }
    _crypter = null;
  }

  @Override
  public boolean isOnline() {
    return true;
  }

  @Override
  public HashMap<String, String> getLockedPaths() throws ConfigurationException {
    // Builds a new map from path string to the stored stack trace or null, so callers can read or
    // change it without affecting the locks record.
    HashMap<String, String> result = new HashMap<String, String>();
    for (Map.Entry<ConfigurationPath, String> entry : locks.entrySet()) {
      result.put(entry.getKey().getPathString(), entry.getValue());
    }
    return result;
  }

  @Override
  public HashMap<String, String> getLockKeys() throws ConfigurationException {
    // Maps each recorded path string to its lock key as returned by getLockKey, before any padding
    // by fillKeyWithWildcards.
    HashMap<String, String> result = new HashMap<String, String>();
    for (Map.Entry<ConfigurationPath, String> entry : locks.entrySet()) {
      ConfigurationPath key = entry.getKey();
      result.put(key.getPathString(), key.getLockKey());
    }
    return result;
  }
  
  /**
   * Create the proper cache utility based on the cache.useInternalCache property.
   */
  public CacheUtility getCacheUtlity(String name, int maxLRULength, CacheGroup group) throws ConfigurationException {
    // Only the value "true", in any letter case, selects the standalone cache sized by
    // maxLRULength; a missing property or any other value gives the integrated cache under the
    // given name.
    String useInternalCache = _handlerFactory.getCurrentProperties().getProperty("cache.useInternalCache");
    if (useInternalCache != null && useInternalCache.equalsIgnoreCase("true")) {
      return new StandaloneCacheUtility(group, maxLRULength);
    } 
    
    return new IntegratedCacheUtility(name);
  }

}
