package com.sap.engine.lib.lang;

import com.sap.engine.lib.util.ConcurrentHashMapLongObject;

/**
 * This class offers methods to generate monitors accessed by unique identifiers of type long.
 *
 */
public final class LongLockManagerWithInterrupts {
    
  private ConcurrentHashMapLongObject lockingTable = new ConcurrentHashMapLongObject();
  private MonitorWithInterruptsPool monitorPool = new MonitorWithInterruptsPool();

  /**
   *  Constructor of the class.
   */
  public LongLockManagerWithInterrupts() {             
  }

  /**
   * Synchronized with releaseMonitor, so get-then-put and the used count change together.
   */
  private synchronized MonitorWithInterrupts getMonitor(long id) {
    MonitorWithInterrupts monitor = null;
    if ((monitor = (MonitorWithInterrupts)lockingTable.get(id)) != null) monitor.used++;
    else {
      monitor = monitorPool.getMonitorWithInterrupts();
      lockingTable.put(id, monitor);
    }
    return monitor;
  }

  private synchronized void releaseMonitor(long id, MonitorWithInterrupts monitor) {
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
   * @param id          unique long number to generate lock
   * @exception InterruptedException
   *      if the current thread is interrupted (by another thread) while waiting
   */  
  public void readLock(long id) throws InterruptedException {
    
    MonitorWithInterrupts monitor = getMonitor(id);
    // On interrupt the reference taken above is given back before rethrowing, so the table entry
    // does not stay pinned.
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
   * @param id unique long number to generate lock
   * @exception InterruptedException
   *      if the current thread is interrupted (by another thread) while waiting
   */
  public void writeLock(long id) throws InterruptedException {
    MonitorWithInterrupts monitor = getMonitor(id);
    // The reference is undone on interrupt for the same reason as in readLock.
    try {
      monitor.tryToChange();
    } catch (InterruptedException iExc) {
      releaseMonitor(id, monitor);    
      throw iExc;
    }
  }

/**
 *  Ends one read-lock on the monitor corresponding to id.
 * @param id       unique long number to release
 */
  public void releaseReadLock(long id) {
    // The lookup is done outside the manager lock. The used count change is done in
    // releaseMonitor.
    MonitorWithInterrupts monitor = (MonitorWithInterrupts)lockingTable.get(id);
    if (monitor == null) return;
    monitor.endAccess();
    releaseMonitor(id, monitor);
  }


  /**
   *  Ends the write-lock on the monitor corresponding to id.
   * @param id          unique long number to release
   */
  public void releaseWriteLock(long id) {  
    MonitorWithInterrupts monitor = (MonitorWithInterrupts)lockingTable.get(id);
    if (monitor == null) return;
    monitor.endChange();
    releaseMonitor(id, monitor);
  }
}
