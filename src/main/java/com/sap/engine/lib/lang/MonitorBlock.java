package com.sap.engine.lib.lang;

/**
 * Read/write monitor that lets the same thread take locks again. Per-thread counters let a thread
 * already holding a read or write lock get past its own holds.
 */
public final class MonitorBlock {

  /**
   * This class is used to ensure that once thread will keep the tril on read operations
   */
  private LocalCounter read = new LocalCounter(this);

  /**
   * This class is used to ensure that once thread will keep track on write operations
   * Only one thread and durin this operation no more readers
   */
  private LocalCounter write = new LocalCounter(this);

  private int access = 0;

  /**
   * Priorities
   */
  private int wannaBeChangers;

  private boolean change = false;

  public MonitorBlock() {
    wannaBeChangers = 0;
  }

  // Should be used to start the critical section - code putted between
  // Monitor.tryToChange() and Monitor.endChange()
  /**
   * Blocks the current thread until critical section is finished.
   */
  public synchronized void tryToChange() {
    Counter w = (Counter) write.get();
    int wCount = w.get();
    int rCount = ((Counter) read.get()).get();
    // A write held by this thread does not block it, so write locks nest in the same thread.
    boolean effectiveChange = change && wCount == 0;
    // Reads held by this thread are left out, so a reader can move up to writer once other readers
    // leave.
    int effectiveAccess = access - rCount;
    // when the thread want to change it will count that, a priority
    wannaBeChangers++;
    boolean interrupted = false;
    // wait until no actions by difffrent threads
    while (effectiveAccess > 0 || effectiveChange) {
      try {
        // if there is a notify and this thread is performed based
        // on rCount actions - this number should be substracted while
        // waiting to allow notify
        access -= rCount;
        wait();
      } catch (InterruptedException ie) {
        interrupted = true;
      }
      access += rCount;
      effectiveChange = change && wCount == 0;
      effectiveAccess = access - rCount;
    }
    change = true;
    wannaBeChangers--;
    // Increase the write counter of the current thread
    w.increase();
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  // Should be called to end the critical section started by calling Monitor.tryToChange()
  /**
   * Ends the critical section started from the current thread by calling method.
   * "public synchronized void tryToChange()".
   */
  public synchronized void endChange() {
    // change stays true until the outermost endChange of this thread. decrease never goes below 0.
    change = ((Counter) write.get()).decrease() > 0;
    notifyAll();
  }

  // Should be used to start the critical section - code putted between
  // Monitor.tryToAccess() and Monitor.endAccess()
  /**
   * Blocks the current thread until critical section is finished.
   */
  public synchronized void tryToAccess() {
    Counter r = (Counter) read.get();
    // checks if change is in progress
    int wCount = ((Counter) write.get()).get();
    int rCount = r.get();
    // A thread that holds the write lock may read even while change is set.
    boolean effectiveChange = (change || (wannaBeChangers > 0 && rCount == 0))  && wCount == 0;
    boolean interrupted = false;
    // if change is in progress or new changes are comming
    while (effectiveChange) {
      try {
        wait();
      } catch (InterruptedException ie) {
        interrupted = true;
      }
      effectiveChange = (change || (wannaBeChangers > 0 && rCount == 0))  && wCount == 0;
    }
    // increase accesses
    access++;
    // count the read of this thread
    r.increase();
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  // Should be called to end the critical section started by calling Monitor.tryToAccess()
  /**
   * Ends the critical section started from the current thread by calling method
   * "public synchronized void tryToAccess()".
   */
  public synchronized void endAccess() {
    access--;
    ((Counter) read.get()).decrease();
    notifyAll();
  }

  private static class LocalCounter extends ThreadLocal {

    private final MonitorBlock owner;

    private LocalCounter(MonitorBlock owner) {
      this.owner = owner;
    }

    /**
     * Each thread gets its own Counter, created lazily, starting at 0.
     */
    protected Object initialValue() {
      return owner.new Counter(0);
    }
  }

  private class Counter {
    private int count = 0;

    Counter() {
    }

    Counter(int initialCount) {
      count = initialCount;
    }

    int increase() {
      return ++count;
    }

    int decrease() {
      if (--count < 0) count = 0;
      return count;
    }

    int get() {
      return count;
    }
  }
}
