package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.ConcurrentHashMapIntObject;

/**
 * This class offers methods to generate monitors accessed by unique identifiers of type int.
 *
 */
public final class IntLockManagerWithInterrupts {
    
  private ConcurrentHashMapIntObject lockingTable = new ConcurrentHashMapIntObject();
  private MonitorWithInterruptsPool monitorPool = new MonitorWithInterruptsPool();

  /**
   *  Constructor of the class.
   */
  public IntLockManagerWithInterrupts() {             
  }

  /**
   * Synchronized with releaseMonitor, so get-then-put and the used count change together even
   * though the map itself is concurrent.
   */
  private synchronized MonitorWithInterrupts getMonitor(int id) {
    MonitorWithInterrupts monitor = null;
    if ((monitor = (MonitorWithInterrupts)lockingTable.get(id)) != null) monitor.used++;
    else {
      monitor = monitorPool.getMonitorWithInterrupts();
      lockingTable.put(id, monitor);
    }
    return monitor;
  }

  private synchronized void releaseMonitor(int id, MonitorWithInterrupts monitor) {
    if (monitor.used==0) {           // When all writeLocks and readLocks have passed
      lockingTable.remove(id);       // the monitor is removed from the lockingTable.
      monitorPool.releaseMonitorWithInterrupts(monitor);
    } else {
      monitor.used--;
    }                                               
  }

  /**
   *  Gives to the thread that claim the method the right to read-lock the monitor, that corresponds to id,
   *  but only when this writeLock ends.
   * @param id       unique int number to generate lock
   * @exception InterruptedException
   *      if the current thread is interrupted (by another thread) while waiting
   */  
  public void readLock(int id) throws InterruptedException {
    MonitorWithInterrupts monitor = getMonitor(id);
    // If the wait is interrupted, the reference taken by getMonitor is given back. Otherwise used
    // would stay raised and the id would never leave the table.
    try {
      monitor.tryToAccess();
    } catch (InterruptedException iExc) {
      releaseMonitor(id, monitor);    
      throw iExc;
    }
  }

  /**
   *  Allow the thread that claims the method to lock the monitor, that corresponds to id,
   *  write access to the object protected by this monitor. No other thread can create any lock on the object.
   * @param id       unique int number to generate lock
   * @exception InterruptedException
   *      if the current thread is interrupted (by another thread) while waiting
   */
  public void writeLock(int id) throws InterruptedException {
    MonitorWithInterrupts monitor = getMonitor(id);
    try {
      // The reference is undone on interrupt for the same reason as in readLock.
      monitor.tryToChange();
    } catch (InterruptedException iExc) {
      releaseMonitor(id, monitor);    
      throw iExc;
    }
  }

  /**
   *  Ends one read-lock on the monitor corresponding to id.
   * @param id unique int number to release
   */
  public void releaseReadLock(int id) {
    // Only the entry lookup is done outside the manager lock. The used count bookkeeping is done
    // inside releaseMonitor.
    MonitorWithInterrupts monitor = (MonitorWithInterrupts)lockingTable.get(id);
    if (monitor == null) return;
    monitor.endAccess();
    releaseMonitor(id, monitor);
  }


  /**
   *  Ends the write-lock on the monitor corresponding to id.
   * @param id       unique int number to release
   */
  public void releaseWriteLock(int id) {  
    MonitorWithInterrupts monitor = (MonitorWithInterrupts)lockingTable.get(id);
    if (monitor == null) return;
    monitor.endChange();
    releaseMonitor(id, monitor);
  }
}
