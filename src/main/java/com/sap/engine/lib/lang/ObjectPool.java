package com.sap.engine.lib.lang;

/**
 * A pool of reusable objects of one class, made with its public constructor without arguments:
 * initialSize made at once, then increment more whenever the pool is empty; at most maxSize are
 * kept for reuse, objects returned past that are left to the garbage collector.
 */
public class ObjectPool {
  private final Class objectClass;
  private final int maxSize;
  private final int increment;
  private Object[] free;
  private int count = 0;

  public ObjectPool(int initialSize, int maxSize, int increment, Class objectClass) {
    this.objectClass = objectClass;
    this.maxSize = maxSize;
    this.increment = increment < 1 ? 1 : increment;
    free = new Object[Math.max(initialSize, this.increment)];
    fill(initialSize);
  }

  public synchronized Object getObject() {
    if (count == 0) {
      fill(increment);
    }
    Object obj = free[--count];
    free[count] = null;
    return obj;
  }

  public synchronized void returnInPool(Object obj) {
    if (obj == null || count >= maxSize) {
      return;
    }
    if (count == free.length) {
      Object[] bigger = new Object[Math.min(maxSize, free.length * 2)];
      System.arraycopy(free, 0, bigger, 0, count);
      free = bigger;
    }
    free[count++] = obj;
  }

  private void fill(int n) {
    if (free.length < count + n) {
      Object[] bigger = new Object[count + n];
      System.arraycopy(free, 0, bigger, 0, count);
      free = bigger;
    }
    for (int i = 0; i < n; i++) {
      try {
        free[count++] = objectClass.newInstance();
      } catch (InstantiationException e) {
        throw new IllegalStateException("Cannot create an object of " + objectClass.getName() + ": " + e);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException("Cannot create an object of " + objectClass.getName() + ": " + e);
      }
    }
  }
}
