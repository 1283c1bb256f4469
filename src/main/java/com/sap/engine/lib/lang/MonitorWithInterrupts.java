package com.sap.engine.lib.lang;

/** 
 * Allows to define critical sections.
 * To construct a critical section:<br>
 *    <code>
 *         monitor.tryToChange();<br>
 *                // critical section<br>
 *                // ...<br>
 *                // only the threads that called Monitor.tryToChange<br>
 *                // have access to the critical section code<br>
 *         monitor.endChange(); // ends the critical section <br>
 *     </code> 
 *     <br>
 * This monitor can be interrupted by the defined thread. The exceptions thrown by this monitor            
 * should be taken into account when the monitor is used.
 */
public final class MonitorWithInterrupts {
  private int access = 0;
  private boolean change = false;
  int used = 0;

  // Should be used to start the critical section - code putted between
  // Monitor.tryToChange() and Monitor.endChange()
  /** 
  * Blocks the current thread until critical section is finished.
  * @exception InterruptedException
  *      if the current thread is interrupted (by another thread) while waiting
  */
  public synchronized void tryToChange() throws InterruptedException {
    while (access>0 || change) wait();
    // Nothing has changed when wait throws, so an interrupted caller holds nothing and must not
    // call endChange.
    change = true;
  }

  // Should be used to start the critical section - code putted between
  // Monitor.tryToAccess() and Monitor.endAccess()
  /** 
  * Blocks the current thread until critical section is finished.
  * @exception InterruptedException
  *      if the current thread is interrupted (by another thread) while waiting
  */
  public synchronized void tryToAccess() throws InterruptedException {
    while (change) wait();
    // Counted only after the wait ends normally. An interrupted reader must not call endAccess.
    access++;
  }

  // Should be called to end the critical section started by calling Monitor.tryToChange()
  /** 
  * Ends the critical section started from the current thread by calling method 
  * "public synchronized void tryToChange()".
  */
  public synchronized void endChange() {
    change = false;
    notifyAll();
  }

  // Should be called to end the critical section started by calling Monitor.tryToAccess()
  /** 
  * Ends the critical section started from the current thread by calling method 
  * "public synchronized void tryToAccess()".
  */
  public synchronized void endAccess() {
    access--;
    // Only one waiter is woken, as in Monitor. A waiting writer may stay asleep if a reader gets
    // in first.
    notify();
  }

}
