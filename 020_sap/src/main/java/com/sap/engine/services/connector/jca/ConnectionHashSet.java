/*
 * Pools JCA managed connections: the set's own elements are the free connections, givenConnections
 * holds those handed out, and hangingConnections counts connections being created or destroyed
 * outside the monitor, so that free + given + hanging stays within max. match hands out a free
 * connection the factory matches, or reserves a slot and creates one, and waits on locker when the
 * pool is full with nothing free. destroy puts a returned connection back into the free set and
 * wakes one waiter, or destroys it. An optional cleaner thread removes free connections past their
 * lifetime, and clear closes the pool. With a ValidatingMCF, a failed creation or an all-invalid
 * free set sets codeRed, and connections handed out at that point are re-checked when they come
 * back.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.lib.util.ConcurrentHashMapObjectLong;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.exceptions.BaseUnsupportedOperationException;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.connector.resource.impl.MCEventHandler;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class ConnectionHashSet extends HashSet {

  /**
   * Starts true and becomes false only in init; clear sets it back, after which match and destroy
   * throw connector_0501.
   */
  private boolean isClosed = true;
  /**
   * Upper bound on free + given + hanging connections.
   */
  private int max = 0;
  /**
   * Milliseconds; init multiplies the configured seconds by 1000.
   */
  private long timeout;
  /**
   * Raised under the monitor before a slow create or destroy call made outside it, and lowered
   * afterwards, so the slot still counts against max.
   */
  private int hangingConnections = 0;
  private int waitingForManagedConnectionCount = 0;
  private int timedOutGetConnectionRequests = 0;
  HashSet givenConnections;
  /**
   * Created lazily by markForValidationUsedConnections and set back to null by destroy once its
   * last element is removed.
   */
  HashSet invalidGivenConnections;
  HashSet givenConnectionsInfo;
  /**
   * Maps application name to a one-element int array used as a mutable counter; the SYSTEM entry
   * stands for null names and is kept even at zero.
   */
  HashMapObjectObject givenConnectionsAppInfo;
  String adapterName;
  boolean debugMode = false;

  public static final int RESOURCE_REFERENCE_NO_TRANSACTION = 0;
  public static final int RESOURCE_REFERENCE_LOCAL_TRANSACTION = 1;
  public static final int RESOURCE_REFERENCE_XA_TRANSACTION = 2;

  static Class connectionHashSetClass;

  /**
   * Resolves the class through classForName on first use and caches it in connectionHashSetClass.
   */
  private static Location location = Location.getLocation(connectionHashSetClass == null
                                                   ? (connectionHashSetClass = classForName("com.sap.engine.services.connector.jca.ConnectionHashSet"))
                                                   : connectionHashSetClass);
  /**
   * Monitor for threads waiting for a free connection; destroy notifies one waiter when it returns
   * a connection to the pool.
   */
  transient Object locker = null;
  ManagedConnectionFactory mcf;
  /**
   * Maps a free connection to its absolute expiry time in milliseconds; null when no cleaner runs,
   * which turns setExpire and unsetExpire into no-ops.
   */
  ConcurrentHashMapObjectLong expire = null;
  transient ConnectionSetCleaner cleaner = null;
  int expireTimeout = 0;

  public static final String SYSTEM = "system";

  /**
   * Set when connection creation failed or every free connection proved invalid; returning a valid
   * connection or creating one clears it.
   */
  private boolean codeRed = false;


  public ConnectionHashSet(MCFWrapper mcfWrapper) throws ResourceException {

    adapterName = mcfWrapper.getAdapterName();
    // Defaults: a negative max becomes 100, an initial count above max becomes 0, and a negative
    // wait becomes 60 seconds; for example max -1 and init 5 give a pool of 100 with 5 pre-created
    // connections.
    int maxConn = (mcfWrapper.getMaxConn() >= 0) ? mcfWrapper.getMaxConn() : 100;
    int initConn = (mcfWrapper.getInitConn() <= maxConn) ? mcfWrapper.getInitConn() : 0;
    int maxTimeToWaitForConn = (mcfWrapper.getTimeToWaitConn() >= 0) ? mcfWrapper.getTimeToWaitConn() : 60;
    int expireTimeoutInSecs = mcfWrapper.getConnLifetime();
    int cleanupThreadCycleTime = mcfWrapper.getRunCleanupThread();

    // Created before init because init records expiry times for the initial connections; if no
    // cleaner is started below, the map is dropped along with those entries.
    expire = new ConcurrentHashMapObjectLong();
    expireTimeout = expireTimeoutInSecs * 1000;
    init(mcfWrapper.getManagedConnectionFactory(), initConn, maxConn, maxTimeToWaitForConn);
    // The cleaner runs only when both the lifetime and the cycle time are positive.
    if(expireTimeoutInSecs > 0 && cleanupThreadCycleTime > 0) {
      cleaner = new ConnectionSetCleaner(cleanupThreadCycleTime, this);
      cleaner.setName("ConnectionSetCleaner Thread (UNMANAGED).");
      cleaner.start();
    } else {
      this.expire = null;
    }
  }

  
  private void init(ManagedConnectionFactory mcf, int initConn, int max, int timeout) throws ResourceException {
    this.mcf = mcf;
    // Opening before pre-creation matters: if creation fails, clear must see the pool open to
    // destroy the connections already created.
    isClosed = false;
    this.max = max;
    this.timeout = timeout * 1000;
    hangingConnections = 0;
    givenConnections = new HashSet();
    givenConnectionsInfo = new HashSet();
    givenConnectionsAppInfo = new HashMapObjectObject();
    // Seeds the counter for connections taken without an application name.
    givenConnectionsAppInfo.put(SYSTEM, new int[]{0});
    locker = new Object();
    int i = 0;
    try {
        for (; i < initConn; i++) {
        // Initial connections are created with no subject and no request info.
        ManagedConnection worker = mcf.createManagedConnection(null, null);
        super.add(worker);
          setExpire(worker);
        }
    } catch (Exception resExc) {
        // Destroys the partly built pool and leaves it closed, then rethrows any failure as a
        // ResourceException.
        this.clear();
        ConnectorServiceFrame.logException(resExc);
        if (resExc instanceof ResourceException) {
          throw (ResourceException) resExc;
        } else {
          throw new ResourceException(Log.getStackTrace(resExc));
        }
    }
  }


  public ManagedConnection match(String appName, Subject subject, ConnectionRequestInfo rInfo) throws ResourceException {
    if (isClosed) {
    	BaseResourceException brExc = new BaseResourceException("connector_0501", new String[]{"ConnectionHashSet", adapterName});
      brExc.log();
      throw brExc;
    }

    ManagedConnection matched = null;
    ManagedConnection deadVictim = null;

    boolean willWait = false; 
    try {
      // First phase under the monitor: take a matching free connection, or reserve a slot for a
      // new one, or evict a non-matching free connection when full, or fall through to waiting
      // when full with nothing free.
      synchronized (this) {
    	  //looks for a matching managed connection and returns it when found
        if (size() != 0) {
          matched = (ManagedConnection) mcf.matchManagedConnections(this, subject, rInfo);
        }
        //matched is the connection which was matched by MCF
        //a null value means that no matching connection was found
        if (matched == null) {
        	//the java EE connection manager is not supposed to create new connections 
        	//in case the connection pool is at its maximum capacity
          if ((size() + givenConnections.size() + hangingConnections) >= max) {
            if (size() == 0) {
              willWait = true;
            } else {
            	//if the MCF fails to match a managed connection in the full pool,
            	//one of the free connections is taken out to be destroyed,
            	//it is counted in hangingConnections and a new mc is created in its place
              Iterator iter = super.iterator();
              // The victim is whichever free connection the HashSet iterator yields first; it is
              // destroyed later outside the monitor, and its slot is reserved for the replacement.
              deadVictim = (ManagedConnection) iter.next();
              super.remove(deadVictim);
              unsetExpire(deadVictim);
              hangingConnections++;
            }
          } else {
            // Reserves the slot for the connection created below; the finally block after creation
            // releases it.
            hangingConnections++;
          }
        } else {
          super.remove(matched);
          givenConnections.add(matched);
          unsetExpire(matched);
          addManagedConnectionUsage(appName);
          return matched;
        }
      }
    } catch (Exception resExc) {
        ConnectorServiceFrame.logException(resExc);
        if (resExc instanceof ResourceException) {
          throw (ResourceException) resExc;

        } else {
          throw new ResourceException(Log.getStackTrace(resExc));
        }
    }
    //we should wait 
    if (willWait) {
      long timer = System.currentTimeMillis();

      // Each wait may last the full timeout, but the elapsed time is rechecked so that early
      // wake-ups keep waiting until the total timeout passes; an interrupt is logged and the loop
      // continues.
      while((System.currentTimeMillis() - timer) < timeout) {
        try {
          synchronized (locker) {

            waitingForManagedConnectionCount++;
            try {
              locker.wait(timeout);
            } finally {
              waitingForManagedConnectionCount--;
            }
          }
        } catch (InterruptedException ie) {
          ConnectorServiceFrame.logException(ie);
        }
        Exception toLog = null;
        try {
          synchronized (this) {
            // If free connections exist but none match, the loop goes back to waiting rather than
            // creating one.
            if (size() > 0) {
              try {
                // there is a connection when a waiting thread notified
                matched = (ManagedConnection) mcf.matchManagedConnections(this, subject, rInfo);
                if (matched != null) {
                  super.remove(matched);
                  givenConnections.add(matched);
                  unsetExpire(matched);
                  addManagedConnectionUsage(appName);
                  return matched;
                }
              } catch (Exception resExc) {
                // The exception is remembered so the finally block logs it after the monitor is
                // released.
                toLog = resExc;
                if (resExc instanceof ResourceException) {
                  throw (ResourceException) resExc;
                } else {
                  throw new ResourceException(Log.getStackTrace(resExc));
                }
              }
            } else {
              if (isClosed) {
                BaseResourceException brExc = new BaseResourceException("connector_0501", new String[]{"ConnectionHashSet", adapterName});
                toLog = brExc;
                throw brExc;
              }
              continue;
            }
          }
        } finally {
          if (toLog != null) {
            if (toLog instanceof BaseResourceException) {
              ((BaseResourceException) toLog).log();
            } else {
              ConnectorServiceFrame.logException(toLog);
            }
          }
        }
      }

      // timer expired - no connection
      Exception toLog = null;
      try {
        synchronized (this) {
          // After the timeout: full with nothing free throws connector_0506, or connector_0519
          // with details of every used connection in debug mode; if returns or destroys freed
          // capacity meanwhile, a slot is reserved and a connection is created.
          if (size() == 0) {
            if ((size() + givenConnections.size() + hangingConnections) >= max) {
              timedOutGetConnectionRequests++;
   
   	      BaseResourceException brExc = null;
              if(beDebugMode()) {
              	brExc = new BaseResourceException("connector_0519", new String[]{String.valueOf(timeout / 1000), adapterName,  getUsedConnectionsInfo()});
              } else {
              	brExc = new BaseResourceException("connector_0506", new String[]{String.valueOf(timeout / 1000), adapterName});
              }
              toLog = brExc;
              throw brExc;
            } else {
              if (isClosed) {
              	BaseResourceException brExc = new BaseResourceException("connector_0501", new String[]{"ConnectionHashSet", adapterName});
                toLog = brExc;
                throw brExc;
              }
              hangingConnections++;
            }
          } else {
            try {
              matched = (ManagedConnection) mcf.matchManagedConnections(this, subject, rInfo);
              if (matched != null) {
                super.remove(matched);
                givenConnections.add(matched);
                unsetExpire(matched);
                addManagedConnectionUsage(appName);
                return matched;
              } else {
                // Same eviction as in the first phase: an unmatched free connection is removed so
                // a matching one can be created in its place.
                Iterator iter = super.iterator();
                deadVictim = (ManagedConnection) iter.next();
                super.remove(deadVictim);
                unsetExpire(deadVictim);
                hangingConnections++;
              }
            } catch (Exception resExc) {
              toLog = resExc;
              if (resExc instanceof ResourceException) {
                throw (ResourceException) resExc;
              } else {
                throw new ResourceException(Log.getStackTrace(resExc));
              }
            }
          }
        }
      } finally {
        if (toLog != null) {
          if (toLog instanceof BaseResourceException) {
            ((BaseResourceException) toLog).log();
          } else {
            ConnectorServiceFrame.logException(toLog);
          }
        }
      }
    }
    // Second phase, outside the monitor: destroy the evicted connection, if any, then create the
    // new one.
    try {
      if (deadVictim != null) {
        try {
          deadVictim.destroy();
        } catch (Exception e) {
          // A failure to destroy the victim is only logged; creation still goes ahead.
          ConnectorServiceFrame.logException(e);
        }
      }
      try {
        //a new managed connection is created
        matched = mcf.createManagedConnection(subject, rInfo);
      } catch (ResourceException rex) {
        // Only the first failure in a row sets codeRed, flags every handed-out connection for
        // re-checking on return and broadcasts the error to the cluster; later failures while
        // codeRed is set only rethrow.
        if (mcf instanceof ValidatingMCF) {
          synchronized (this) {
            // codeRed could be true only for ValidatingMCF
            if(!codeRed) {
              codeRed = true;
              markForValidationUsedConnections();
              ConnectorServiceFrame.getClusterCommunicator().broadcastConnectionErrorOccured(adapterName);
            }
          }
        }
        throw rex;
      }
      // codeRed could be true only for ValidatingMCF
      codeRed = false;
    } finally {
      // Releases the slot reserved earlier whether creation worked or not; a connection created
      // while the pool was being closed is destroyed and the caller gets connector_0501.
      BaseResourceException brExc = null;
      try {
        synchronized (this) {
          hangingConnections--;
          if (matched != null) {
            if (isClosed) {
              brExc = new BaseResourceException("connector_0501", new String[]{"ConnectionHashSet", adapterName});
              destroyConnection(matched);
              throw brExc;
            } else {
              givenConnections.add(matched);
              addManagedConnectionUsage(appName);
            }
          }
        }
      } finally {
        if (brExc != null) {
          brExc.log();
        }
      }
    }
    return matched;
  }


  /**
   * Takes back a connection from appName: it returns to the free set unless cleanup fails,
   * forceDestroy is set, or it was flagged and the factory now reports it invalid.
   */
  public void destroy(String appName, ManagedConnection mConnection, boolean forceDestroy) throws ResourceException {
    if (isClosed) {
    	BaseResourceException brExc = new BaseResourceException("connector_0501", new String[]{"ConnectionHashSet", adapterName});
      brExc.log();
      throw brExc;
    }
    Exception re = null;
    try {
      // When cleanup fails the connection is destroyed here, and the return below drops it without
      // putting it back into the pool.
      mConnection.cleanup();
    } catch (Exception e) {
      ConnectorServiceFrame.logException(e);
      re = e;

      try {
        mConnection.destroy();
      } catch (Exception e1) {
        ConnectorServiceFrame.logException(e1);
        re = e1;
      }
    }

     // The caller's usage is removed even when the connection was not in givenConnections.
     synchronized (this) {
      // Every TX should be rolledback connection handles by CM should be closed and
      // only than the gazzilla of the thread should call releaseConnection(). So the
      // countine of using connection is out-of-date
      givenConnections.remove(mConnection);
      removeManagedConnectionUsage(appName);

      if(re != null) {
        return;
      }

      if ((forceDestroy == false)) {
        boolean bConnectionOK = true;
        // A flagged connection is checked alone: the factory gets a one-element set, and a
        // non-empty result means the connection is invalid and will be destroyed.
        if(invalidGivenConnections != null) {
          if(invalidGivenConnections.contains(mConnection)) {
            invalidGivenConnections.remove(mConnection);
            if(invalidGivenConnections.isEmpty()) {
              invalidGivenConnections = null;
            }
            HashSet singleConSet = new HashSet();
            singleConSet.add(mConnection);
            singleConSet = (HashSet)((ValidatingMCF)this.mcf).getInvalidConnections(singleConSet);
            if (singleConSet != null && !singleConSet.isEmpty()) {
              bConnectionOK = false;
            }
          }
        }
        // A good connection gets a fresh expiry time, clears codeRed and wakes one thread waiting
        // in match.
        if(bConnectionOK) {
          super.add(mConnection);
          setExpire(mConnection);
          codeRed = false;
          synchronized (locker) {
            locker.notify();
          }
          return;
          // if destroyng throws an exception we must note we stop using
          // this managed connection.
        }
      }

      // Reserves the slot while the connection is destroyed outside the monitor, so a concurrent
      // match cannot overfill the pool.
      hangingConnections++;
    }
    try {
      mConnection.destroy();
    } catch (Exception e) {
        ConnectorServiceFrame.logException(e);
    } finally {
      synchronized (this) {
        hangingConnections--;
      }
    }
  }

  /**
   * Runs only once: it closes the pool, stops the cleaner and destroys both free and handed-out
   * connections, then empties the usage records.
   */
  public synchronized void clear() {
    if(isClosed) {
      return;
    }
    isClosed = true;
    if (cleaner != null) {
      cleaner.stopThread();
    }
    destroyConnections(super.toArray());
    destroyConnections(givenConnections.toArray());
    givenConnectionsAppInfo.clear();
    givenConnectionsInfo.clear();
  }


  /**
   * Failures are logged one by one so every connection in the array still gets its destroy call.
   */
  private void destroyConnections (Object[] mConnections) {
    for (int i = 0; i < mConnections.length; i++) {
      try {
        ManagedConnection victim = (ManagedConnection) mConnections[i];
        victim.destroy();
      } catch (Exception e) {
          ConnectorServiceFrame.logException(e);
      }
    }
  }

  private void destroyConnection (ManagedConnection mConnection) {
    try {
        mConnection.destroy();
    } catch (Exception e) {
        ConnectorServiceFrame.logException(e);
    }
  }

  /**
   * A null name counts against SYSTEM; for example, the first call for "app" stores {1} and a
   * second call raises it to 2 in place.
   */
  private void addManagedConnectionUsage(String appName) {
    if(appName == null) {
      appName = SYSTEM;
    }
    int[] count = (int[])givenConnectionsAppInfo.get(appName);
    if(count == null) {
    	count = new int[]{1};
    	givenConnectionsAppInfo.put(appName, count);
    } else {
      count[0] = count[0] + 1;
    }
  }

  /**
   * Never goes below zero: a missing or zero counter is only traced, and a counter reaching zero
   * removes its entry unless it is SYSTEM.
   */
  private void removeManagedConnectionUsage(String appName) {
    if(appName == null) {
      appName = SYSTEM;
    }
    int[] count = (int[])givenConnectionsAppInfo.get(appName);
    if((count == null) || (count[0] == 0)) {
      if (location.beLogged(100)) {
        location.logT(100, "Application '" + appName + "' is not registered and its usage won't be decreased.");
      }
    } else {
    	count[0] = count[0] - 1;
    	if((count[0] == 0) && (!SYSTEM.equals(appName))) {
    		givenConnectionsAppInfo.remove(appName);
    	}
    }
  }

  public HashMapObjectObject getGivenConnectionsAppInfo() {
    // Returns the live map, not a copy.
    return this.givenConnectionsAppInfo;
  }

  /**
   * The set content is managed only by this class; direct removal is not supported.
   */
  public boolean remove(Object o) throws UnsupportedOperationException {
  	throw new BaseUnsupportedOperationException("connector_0700");
  }

  /**
   * The add method must not be used in any way
   */
  public boolean add(Object o) throws UnsupportedOperationException {
  	// Internal code uses super.add and super.remove, so these overrides block only outside
  	// callers.
  	throw new BaseUnsupportedOperationException("connector_0700");
  }

  public HashSet getGivenConnections() {
    // Returns the live set that match and destroy change under the monitor.
    return givenConnections;
  }

  public int getHangingConnections() {
    return hangingConnections;
  }

  public int getWaitingForManagedConnectionCount() {
    return waitingForManagedConnectionCount;
  }

  public int getMaxConnectionsNumber() {
    return max;
  }
  
  public int getTimedOutGetConnectionRequests() {
    return timedOutGetConnectionRequests;
  }

  // destroys the free connections whose lifetime has expired
  private synchronized void cleanup() {
    // The loop removes through the iterator, which goes around the overridden remove that would
    // throw.
    Iterator iter = this.iterator();
    Object possibleVictim = null;
    long currentTimer = System.currentTimeMillis();
    while (iter.hasNext()) {
      possibleVictim = iter.next();
      // Example: with a 600 second lifetime, a connection freed at time t is destroyed by the
      // first cleanup pass after t + 600000 ms.
      if (expire.get(possibleVictim) < currentTimer) {
        iter.remove();
        expire.remove(possibleVictim);
        destroyConnection((ManagedConnection) possibleVictim);
      }
    }
  }

  /**
   * Looks the connection up by its toString ID among handed-out connections, drops it and its
   * first matching event handler, and destroys it while holding the monitor; an unknown ID throws
   * from internalFind.
   */
  public void destroyUsedConnection(String mcID) throws ResourceException {
    ManagedConnection mc = null;
    MCEventHandler mcEventHandler = null;
    synchronized (this) {
      mc = internalFind(mcID, this.givenConnections);
      this.givenConnections.remove(mc);

      Iterator iter = this.givenConnectionsInfo.iterator();
      while(iter.hasNext()) {
        mcEventHandler = (MCEventHandler)iter.next();
        ManagedConnection observedMC = mcEventHandler.getManagedConnection();
        if(mcID.equals(observedMC.toString())) {
          // Breaking right after the removal keeps the iterator from being advanced after the set
          // changed.
          this.givenConnectionsInfo.remove(mcEventHandler);
          break;
        }
      }
      mc.destroy();
    }
  }

  public void destroyFreeConnection(String mcID) throws ResourceException {
    ManagedConnection mc = null;
    try {
      synchronized (this) {
        // If the ID is unknown, internalFind throws before the counter is raised, and mc stays
        // null so the finally block does not lower it.
        mc = internalFind(mcID, this);
        super.remove(mc);
        unsetExpire(mc);
        hangingConnections++;
      }
      mc.destroy();
    } finally {
      if(mc != null) {
        synchronized (this) {
          hangingConnections--;
        }
      }
    }
  }

  public void releaseUsedConnection(String mcID) throws ResourceException {
    ManagedConnection mc = null;
    synchronized (this) {
      mc = internalFind(mcID, this.givenConnections);
      // Only cleans the connection up; it stays in givenConnections.
      mc.cleanup();
    }
  }

  /**
   * Searches given MC in a source HashSet.
   * When a MC is found it is returned. An exception is thrown when the
   * MC is not found.
   *
   * @param mcID    String version of the ManagedConnection
   * @param source  An HashSet contains ManagedConnections
   *
   * @return ManagedConnection
   */
  private ManagedConnection internalFind(String mcID, HashSet source) throws ResourceException {
    // Linear scan; the ID is compared with each connection's toString, and the first equal one is
    // returned.
    ManagedConnection givenMC = null;
    Iterator iter = source.iterator();
    while(iter.hasNext()) {
      givenMC = (ManagedConnection)iter.next();
      if(mcID.equals(givenMC.toString())) {
        return givenMC;
      }
    }
    throw new ResourceException("Unknown connection with ID [" + mcID + "].");
  }

  private void setExpire(Object obj) {
    if(expire != null) {
      // Expiry is stored as an absolute time: now plus the lifetime in milliseconds.
      expire.put(obj, expireTimeout + System.currentTimeMillis());
    }
  }

  private void unsetExpire(Object obj) {
    if(expire != null) {
      expire.remove(obj);
    }
  }

  static class ConnectionSetCleaner extends Thread {

    int cycle = 0;
    boolean running = true;
    boolean inProgress = false;
    ConnectionHashSet set = null;

    public ConnectionSetCleaner(int expireCycle, ConnectionHashSet set) {
      // The cycle is given in seconds and stored in milliseconds.
      cycle = expireCycle * 1000;
      running = true;
      this.set = set;
    }

    public void run() {
      // Each pass cleans the pool, then waits one cycle on this thread's own monitor; checking
      // running inside that monitor means a stopThread call cannot slip in between the check and
      // the wait and be lost.
      while (running) {
        inProgress = true;
        set.cleanup();
        try {
          synchronized (this) {
            inProgress = false;
            if (running) {
              this.wait(cycle);
            }
          }
        } catch (InterruptedException e) {
          if (!running) {
            break;
          }
        }
      }
    }

    public synchronized void stopThread() {
      // Setting the flag and notifying under the same monitor wakes the thread from its wait so it
      // exits without sleeping a full cycle.
      running = false;
      this.notify();
    }
  }

  public void switchDebugMode(boolean newDebug) {
    debugMode = newDebug;
  }

  public boolean beDebugMode() {
    // True when the local flag is set or the logging location has debug enabled; match then uses
    // the detailed timeout message.
    return debugMode || location.beDebug();
  }

  public boolean debugMode() {
    return debugMode;
  }

  public String getAdapterName() {
    return adapterName;
  }

  public void addManagedConnectionInfo(MCEventHandler mConnInfo) {
    // These handler records supply the per-connection details in getUsedConnectionsInfo and are
    // removed by destroyUsedConnection.
    synchronized (this) {
      this.givenConnectionsInfo.add(mConnInfo);
    }
  }

  public void removeManagedConnectionInfo(MCEventHandler mConnInfo) {
    synchronized (this) {
      this.givenConnectionsInfo.remove(mConnInfo);
    }
  }

  public HashSet getGivenConnectionsInfo() {
    return givenConnectionsInfo;
  }

  private String getUsedConnectionsInfo() {
    String usedConnsInfo = "\n";

    // matched results will be placed in parallel order with the givenConnections
    // to use order in the givenConnections Set itself an ordened type of hash
    // map should be used
    String result[] = new String[givenConnections.size()];
    ManagedConnection[] usedMConns = (ManagedConnection[])givenConnections.toArray(new ManagedConnection[givenConnections.size()]);
    MCEventHandler[] mcHandlers = (MCEventHandler[])givenConnectionsInfo.toArray(new MCEventHandler[givenConnectionsInfo.size()]);

    // Each used connection is paired with the first handler whose managed connection equals it;
    // unpaired ones get a "not observed" line instead.
    for(int i = 0; i < usedMConns.length; i++) {
      ManagedConnection usedMConn = usedMConns[i];
      for(int j = 0; j < mcHandlers.length; j++) {
        if (usedMConn.equals(mcHandlers[j].getManagedConnection())) {
          result[i] = mcHandlers[j].getInfo(true);
          break;
        }
      }

      if(result[i] == null) {
        usedConnsInfo += "\nManagedConnection : " + usedMConn.toString() + " - not observed, because it is acquired while debug mode was disabled.";
      } else {
        usedConnsInfo += "\n" + result[i];
      }
    }
    return usedConnsInfo;
  }

  public synchronized void validateConnections() throws ResourceException {
    // Skipped while codeRed is set; otherwise invalid free connections are destroyed first, then
    // handed-out ones are flagged for checking on return.
    if(codeRed) {
      return;
    }
    // first check free connections - clear them
    clearInvalidFreeConnections();
    // later mark given connections for destroy, the check again if it's still bad
    markForValidationUsedConnections();
  }

  private void clearInvalidFreeConnections() throws ResourceException {
    Set invalidConnections = ((ValidatingMCF)this.mcf).getInvalidConnections(this);
    if(invalidConnections == null || invalidConnections.isEmpty()) {
      return;
    }
    // Example: 4 free connections all reported invalid sets codeRed before they are destroyed.
    if(invalidConnections.size() == size()) {
      codeRed = true;
    }
    Iterator tmpIter = invalidConnections.iterator();
    while(tmpIter.hasNext()) {
      // Each invalid connection is destroyed by its toString ID; re-entering the monitor is
      // allowed because Java locks are reentrant.
      destroyFreeConnection(tmpIter.next().toString());
    }
  }

  private void markForValidationUsedConnections() {
    if(!givenConnections.isEmpty()) {
      if (invalidGivenConnections == null) {
        invalidGivenConnections = new HashSet();
      }
      // Flagged connections are checked one by one in destroy when their users return them.
      invalidGivenConnections.addAll(givenConnections);
    }
  }

  public synchronized boolean getCodeRed() {
    return codeRed;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Raised as an error because this runs during static initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
