/*
 * Keeps a shared set of failover listeners and decides whether a soft shutdown may proceed by
 * polling the listeners and then the critical operation store.
 */
package com.sap.engine.boot.soft;

import java.util.HashSet;

public class FailoverContext {
  private static HashSet<FailoverListener> listeners = new HashSet(2);

  public static synchronized void registerFailoverListener(FailoverListener flistener) {
    if (!listeners.contains(flistener))
      listeners.add(flistener);
  }

  public static synchronized void unregisterFailoverListener(FailoverListener flistener) {
    listeners.remove(flistener);
  }

  static synchronized boolean readyForSoftShutdown(int timeout) {
    boolean result = true;
    for (FailoverListener l : listeners) {
      // After the first listener returns false, the remaining listeners are not called.
      result = result && l.failoverState(timeout);
    }

    CriticalOperationStore.checkingCriticals = true;

    boolean crits = !CriticalOperationStore.checkForCriticals();
    result = result && crits;

    // Only a successful check blocks further critical operations, and this method never clears
    // that flag.
    if (result) CriticalOperationStore.criticalsNotAlowed = true;

    CriticalOperationStore.checkingCriticals = false;

    return result;
  }
}
