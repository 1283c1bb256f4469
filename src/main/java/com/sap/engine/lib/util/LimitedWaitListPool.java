package com.sap.engine.lib.util;

/**
 * Pool of reusable objects with a limit on the objects in use at once. {@link #getObject()} hands
 * out a free object, or a new one from {@link #newInstance()}; while <code>useLimit</code> objects
 * are in use the caller waits in line until one is released (or, with a timeout, gets
 * <code>null</code> when the time is up). {@link #releaseObject(Object)} ends the use of an object
 * and keeps it for reuse unless <code>limit</code> free objects are already kept. Synchronized.
 */
public abstract class LimitedWaitListPool {

  /**
   * The free objects; the first <code>freeCount</code> slots are used.
   */
  protected Object[] free;

  protected int freeCount = 0;

  /**
   * Maximum number of free objects kept.
   */
  protected int limit;

  /**
   * Maximum number of objects in use at once.
   */
  protected int useLimit;

  /**
   * Objects handed out and not yet released.
   */
  protected int inUse = 0;

  /**
   * Callers waiting for an object.
   */
  protected int waiting = 0;

  /**
   * Fills the pool with <code>initialSize</code> new objects (at most <code>limit</code>).
   */
  public LimitedWaitListPool(int initialSize, int limit, int useLimit) {
    this.limit = limit;
    this.useLimit = useLimit;
    this.free = new Object[Math.max(1, Math.min(initialSize, limit))];
    for (int i = 0; i < initialSize && i < limit; i++) {
      free[freeCount++] = newInstance();
    }
  }

  /**
   * Makes a new object for the pool.
   */
  public abstract Object newInstance();

  /**
   * Waits as long as it takes for an object.
   */
  public synchronized Object getObject() {
    while (inUse >= useLimit) {
      waiting++;
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return null;
      } finally {
        waiting--;
      }
    }
    return take();
  }

  /**
   * Waits at most <code>timeout</code> milliseconds for an object; <code>null</code> if none came
   * free in that time.
   */
  public synchronized Object getObject(long timeout) {
    long end = System.currentTimeMillis() + timeout;
    while (inUse >= useLimit) {
      long left = end - System.currentTimeMillis();
      if (left <= 0) {
        return null;
      }
      waiting++;
      try {
        wait(left);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return null;
      } finally {
        waiting--;
      }
    }
    return take();
  }

  private Object take() {
    inUse++;
    if (freeCount == 0) {
      return newInstance();
    }
    Object object = free[--freeCount];
    free[freeCount] = null;
    return object;
  }

  /**
   * Ends the use of the object and wakes one waiting caller.
   */
  public synchronized void releaseObject(Object object) {
    if (inUse > 0) {
      inUse--;
    }
    if (waiting > 0) {
      notify();
    }
    if (object == null || freeCount >= limit) {
      return;
    }
    if (freeCount == free.length) {
      Object[] old = free;
      free = new Object[Math.min(Math.max(free.length * 2, freeCount + 1), limit)];
      System.arraycopy(old, 0, free, 0, freeCount);
    }
    free[freeCount++] = object;
  }

  public synchronized int itemsInUseCount() {
    return inUse;
  }

  public synchronized String toString() {
    return getClass().getName() + "[inUse=" + inUse + ", free=" + freeCount + ", waiting=" + waiting
      + ", limit=" + limit + ", useLimit=" + useLimit + "]";
  }
}
