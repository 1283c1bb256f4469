package com.sap.engine.lib.lang;

/**
 * A pool of MonitorWithInterrupts objects, as MonitorPool is of Monitor objects: a stack of free
 * monitors that grows by 20 when it runs empty. Thread safe.
 */
public final class MonitorWithInterruptsPool {

  private static final int STEP = 20;

  /**
   * A stack of free monitors; pos is the index of the top one, -1 when none is free.
   */
  private MonitorWithInterrupts[] monitors = new MonitorWithInterrupts[STEP];
  private int pos = STEP - 1;

  public MonitorWithInterruptsPool() {
    for (int i = 0; i < monitors.length; i++) {
      monitors[i] = new MonitorWithInterrupts();
    }
  }

  /**
   * Returns a free monitor, growing the pool when none is free.
   */
  public synchronized MonitorWithInterrupts getMonitorWithInterrupts() {
    if (pos < 0) {
      MonitorWithInterrupts[] grown = new MonitorWithInterrupts[monitors.length + STEP];
      for (int i = 0; i < STEP; i++) {
        grown[i] = new MonitorWithInterrupts();
      }
      monitors = grown;
      pos = STEP - 1;
    }
    return monitors[pos--];
  }

  /**
   * Gives a monitor back to the pool.
   */
  public synchronized void releaseMonitorWithInterrupts(MonitorWithInterrupts monitor) {
    if (pos < monitors.length - 1) {
      monitors[++pos] = monitor;
    }
  }
}
