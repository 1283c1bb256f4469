package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.LongHashHolderImpl;

/**
 * This class offers methods to generate monitors accessed by unique identifiers of type long.
 *
 */
public final class LongLockManager {
    
  private HashLongMonitor lockingTable = new HashLongMonitor(11, 0.75, 10, 2, 2, new LongHashHolderImpl());
  private MonitorPool monitorPool = new MonitorPool();

  /**
   *  Constructor of the class.
   */
  public LongLockManager() {                
  }

  /**
   * Synchronized with releaseMonitor, so the lookup, the used count and the insert or remove
   * happen as one step.
   */
  private synchronized Monitor getMonitor(long id) {
    Monitor monitor = null;
    if ((monitor = lockingTable.get(id)) != null) monitor.used++;
    else {
      monitor = monitorPool.getMonitor();
      lockingTable.put(id, monitor);
    }
    return monitor;
  }

  private synchronized void releaseMonitor(long id, Monitor monitor) {
    // The last holder removes the entry and gives the monitor back to the pool.
    if (monitor.used==0) {           // When all writeLocks and readLocks have passed
      lockingTable.remove(id);       // the monitor is removed from the lockingTable.
      monitorPool.releaseMonitor(monitor);
    } else {
      monitor.used--;
    }
  }

  /**
   *  Gives to the thread that claim the method the right to read-lock the monitor, that corresponds to id,
   *  but only when this writeLock ends.
   * @param id          unique long number to generate lock
   */
  public void readLock(long id) {
    // The reference is registered before blocking, so the monitor stays in the table while this
    // thread waits.
    Monitor monitor = getMonitor(id);
    monitor.tryToAccess();
  }

  /**
   *  Allow the thread that claims the method to lock the monitor, that corresponds to id,
   *  write access to the object protected by this monitor. No other thread can create any lock on the object.
   * @param id unique long number to generate lock
   */
  public void writeLock(long id) {
    Monitor monitor = getMonitor(id);
    monitor.tryToChange();
  }

/**
 *  Ends one read-lock on the monitor corresponding to id.
 * @param id       unique long number to release
 */
  public void releaseReadLock(long id) {
    // A release for an id that has no entry is silently ignored.
    Monitor monitor = lockingTable.get(id);
    if (monitor == null) return;
    monitor.endAccess();
    releaseMonitor(id, monitor);
  }


  /**
   *  Ends the write-lock on the monitor corresponding to id.
   * @param id          unique long number to release
   */
  public void releaseWriteLock(long id) {  
    Monitor monitor = lockingTable.get(id);
    if (monitor == null) return;
    monitor.endChange();
    releaseMonitor(id, monitor);
  }
}
