package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.IntHashHolderImpl;

/**
 * This class offers methods to generate monitors accessed by unique identifiers of type int.
 *
 */
public final class IntLockManager {
    
  private HashIntMonitor lockingTable = new HashIntMonitor(11, 0.75, 10, 2, 2, new IntHashHolderImpl());
  private MonitorPool monitorPool = new MonitorPool();

  /**
   *  Constructor of the class.
   */
  public IntLockManager() {                
  }

  /**
   * Synchronized together with releaseMonitor, so the lookup, the used count and the insert or
   * remove happen as one step across threads.
   */
  private synchronized Monitor getMonitor(int id) {
    Monitor monitor = null;
    // used counts holders beyond the first one. A monitor taken fresh from the pool is assumed to
    // have used equal to 0.
    if ((monitor = lockingTable.get(id)) != null) monitor.used++;
    else {
      monitor = monitorPool.getMonitor();
      lockingTable.put(id, monitor);
    }
    return monitor;
  }

  private synchronized void releaseMonitor(int id, Monitor monitor) {
    // used equal to 0 means the caller is the last holder, so the monitor goes back to the pool
    // and a later lock on this id gets a new entry.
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
   * @param id       unique int number to generate lock
   */
  public void readLock(int id) {
    // The table entry is created before blocking, so releases by other threads cannot drop the
    // monitor while this thread waits on it.
    Monitor monitor = getMonitor(id);
    monitor.tryToAccess();
  }

  /**
   *  Gives to the thread that claim the method the right to lock the monitor, that corresponds to id,
   *  write access to the object protected by this monitor.
   *  No other thread can create any lock on the object.
   * @param id       unique int number to generate lock
   */
  public void writeLock(int id) {
    Monitor monitor = getMonitor(id);
    monitor.tryToChange();
  }

  /**
   *  Ends one read-lock on the monitor corresponding to id.
   * @param id       unique int number to release
   */
  public void releaseReadLock(int id) {
    // This lookup is not under this object's lock, so it relies on the table's own
    // synchronization. A release for an id that has no entry is ignored.
    Monitor monitor = lockingTable.get(id);
    if (monitor == null) return;
    monitor.endAccess();
    releaseMonitor(id, monitor);
  }

  /**
   *  Ends the write-lock on the monitor corresponding to id.
   * @param id       unique int number to release
   */
  public void releaseWriteLock(int id) {  
    Monitor monitor = lockingTable.get(id);
    if (monitor == null) return;
    monitor.endChange();
    releaseMonitor(id, monitor);
  }
}
