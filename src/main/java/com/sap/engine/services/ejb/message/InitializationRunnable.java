package com.sap.engine.services.ejb.message;

/**
 *  The class is used for session creation in transactional and nontransactional mode.
 *  Runs the session creation of a JMSBridge and notifies the waiting caller when done.
 *
 */
public class InitializationRunnable implements Runnable {

  private JMSBridge initializer = null;
  private Object synch = null; 
  protected Object result = null;

  public InitializationRunnable(JMSBridge _initializer, Object _synch) {
    initializer = _initializer;
    synch = _synch;
  }

  public void run() {
    // Holding the monitor while working means the caller, which starts this thread inside its own
    // synchronized block and then waits, cannot miss the notify: this block runs only after the
    // caller's wait has released the lock.
    synchronized (synch) {
      try {
        result = initializer.createObjectInner();
      } finally {
        // The notify sits in finally so the waiting caller wakes even when session creation
        // throws; result then stays null.
        synch.notify();
      }
    }
  }

}
