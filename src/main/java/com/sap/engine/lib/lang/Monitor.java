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
 *     <br></code>
 * For example:  code belonging to class A and to class B - instance of class A <br>
 *    <code>
 *          A x = new A();<br>
 *          B objA = new B();<br>
 *          int id=1;<br>
 *          lockmanager.writeLock(id); <br>
 *          .<br>
 *          .<br>
 *          objA.method();	                 //this method is also locking with the same id<br>
 *          lockmanager.releaseWriteLock(id);<br>
 *     </code>
 *     Class B code:<br> 
 *           public void method(){<br> 
 *             lockmanager.readLock(id);<br> 
 *             .<br>
 *             .<br>
 *             lockmanager.releaseReadLock(id);<br> 
 *     }<br>
 *     
 *     The Monitor class is used to synchronize access of writer and reader threads to the same object.
 */
public final class Monitor {
  /**
   * access is the number of readers currently inside, and change is true while a writer holds the
   * monitor.
   */
  private int access = 0;
  private boolean change = false;
  /**
   * Reference count kept by the lock managers. It is package-private so that they can change it
   * directly.
   */
  int used = 0;

  // Should be used to start the critical section - code putted between
  // Monitor.tryToChange() and Monitor.endChange()
  /** 
   * Blocks the current thread until critical section is finished.
   */
  public synchronized void tryToChange() {
    // A writer waits until no readers and no other writer remain. New readers can still enter
    // whenever change is false.
    boolean interrupted = false;
    while (access>0 || change) {
      try {
          // An interrupt is remembered and the wait goes on; the interrupt status is restored
          // once the monitor is held.
          wait();
      } catch (InterruptedException iException) { interrupted = true; }
    }
    change = true;
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  // Should be used to start the critical section - code putted between
  // Monitor.tryToAccess() and Monitor.endAccess()
  /** 
   * Blocks the current thread until critical section is finished.
   */
  public synchronized void tryToAccess() {
    boolean interrupted = false;
    while (change) {
      try {  
          wait();
      } catch (InterruptedException iException) { interrupted = true; }
    }
    access++;
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  // Should be called to end the critical section started by calling Monitor.tryToChange()
  /** 
   * Ends the critical section started from the current thread by calling method 
   * "public synchronized void tryToChange()".
   */
  public synchronized void endChange() {
    change = false;
    // notifyAll wakes both waiting readers and waiting writers.
    notifyAll();
  }

  // Should be called to end the critical section started by calling Monitor.tryToAccess()
  /** 
   * Ends the critical section started from the current thread by calling method 
   * "public synchronized void tryToAccess()".
   */
  public synchronized void endAccess() {
    access--;
    // Only one waiter is woken. If that waiter is a reader that gets in, other waiting writers
    // sleep until a later notify.
    notify();
  }

}
