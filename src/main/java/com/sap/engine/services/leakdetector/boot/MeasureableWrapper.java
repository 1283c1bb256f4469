package com.sap.engine.services.leakdetector.boot;

import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * A helper class for the Leak Detector.
 */
public final class MeasureableWrapper implements Comparable {
  /** Compares two MeasureableWrapper objects by their IDs. */
  public static final Comparator COMPARATOR_BY_ID =
      new Comparator() {
    public int compare(Object o1, Object o2) {
      MeasureableWrapper wrapper1 = (MeasureableWrapper)o1;
      MeasureableWrapper wrapper2 = (MeasureableWrapper)o2;
      // Plain subtraction of ids; ids grow by one per wrapper, so the difference overflows only
      // after about two billion wrappers.
      return wrapper1.getId() - wrapper2.getId();
    }
  };

  /** Counter for IDs. */
  private static int idCounter;

  /** How many stored the size() methods. */
  private static int nCache;
  /** Stored already analyzed classes. */
  private static Class hCachedClasses[] = new Class[64];
  /** Stored the size() methods. */
  private static Method hCachedSizeMethods[] = new Method[64];

  /** Reference to the measureable. */
  private final WeakReference measureableReference;
  /** Class of the measureable. */
  private final Class measureableClass;
  /** Unique ID of this wrapper. */
  private final int id;
  /**
   * An exception in which stack trace is written place
   * where the measureable object was reported.
   */
  private final Throwable allocationThrowable;

  /** Allocation time. */
  private final long allocationTime;

  /** Indicates that this object is specially big. */
  private boolean isBig;

  /**
   * The size as it was recently returned. If it is equal to -1, then the size
   * was invalidated.
   */
  private int lastReportedSize = -1;



  /**
   * The measureable must not be null: getClass() would throw before the wrapper is stored.
   */
  MeasureableWrapper(Object measureable) {
    allocationTime = System.currentTimeMillis();
    measureableReference = new WeakReference(measureable);
    measureableClass = measureable.getClass();
    // idCounter is unsynchronized here; ids stay unique only because LeakDetector.instanceCreated,
    // the one caller shown, holds the class lock.
    id = idCounter;
    ++idCounter;
    // Created now so its stack trace records where the measureable was reported.
    allocationThrowable = new Throwable();
  }

  /**
   * Writes the allocation trace of a measureable to the specified stream.
   */
  public void writeAllocationTrace(PrintStream out) {
    allocationThrowable.printStackTrace(out);
  }

  /**
   * Returns the number of instances in the measureable. Note that this result
   * might be outdated, if the content of the collection has been modified
   * after the last call to this method.
   */
  public int getSize() {
    // -1 marks an invalidated size; any stored value, including 0, is reused until
    // invalidateSize().
    if (lastReportedSize == -1) {
      Object measureable = getMeasureable();
      if (measureable instanceof java.util.Collection) {
        lastReportedSize = ((java.util.Collection)measureable).size();
      } else if (measureable instanceof java.util.Map) {
        lastReportedSize = ((java.util.Map)measureable).size();
      } else if (measureable instanceof java.util.Dictionary) {
        lastReportedSize = ((java.util.Dictionary)measureable).size();
      } else if (measureable == null) {
        //Collected by the GC
        lastReportedSize = 0;
      } else {
        //Looks up size() up the class hierarchy
        try {
          // Falls back to a reflective, no-argument int size() found up the class hierarchy; a
          // class without one returns a null method, so invoke throws and the size becomes 0.
          lastReportedSize = ((Integer)getCachedSizeMethod(measureableClass).
              invoke(measureable, null)).intValue();
        } catch (Exception e) {
          e.printStackTrace();
          lastReportedSize = 0;
        }
      }
    }
    return lastReportedSize;
  }

  /**
   * Invalidates size of the measurable object. May be invoked by the
   * LeakDetector to keep attribute actual.
   */
  public void invalidateSize() {
    lastReportedSize = -1;
  }

  /**
   * Compares two MeasureableWrapper objects by the size of the containers
   * they are pointing to.
   */
  public int compareTo(Object o) {
    // Larger sizes sort first. Each side may recompute its size, and a collected measureable
    // counts as 0.
    return ((MeasureableWrapper)o).getSize() - getSize();
  }

  /** Returns true if the sizes of the containers are the same. */
  public boolean equals(Object obj) {
    // Equality by size only, so wrappers of different objects with equal sizes are equal.
    return compareTo(obj) == 0;
  }

  /**
   * Unique ID of this wrapper, which is increasing according
   * to the reporting order. This can be considered as a rough evaluation
   * of the time of the measureable instantiation.
   */
  public int getId() {
    return id;
  }

  /**
   * Returns the measureable this wrapper is pointing to. If the measureable
   * has been collected by the GC, then null is returned.
   */
  public Object getMeasureable() {
    return measureableReference.get();
  }


  /**
   * Returns the name of the class of the measureable.
   */
  public String getMeasureableClassName() {
    return measureableClass.getName();
  }


  /**
   * Allocation time. It is milliseconds since January 1, 1970, UTC.
   */
  public long getAllocationTime() {
    return allocationTime;
  }


  /** Returns the .size() method for the specified class, caches it. */
  private synchronized static Method getCachedSizeMethod(Class c) {
    // Synchronized because the cache arrays and nCache are shared static state, and the recursive
    // helper is not locked itself.
    return getCachedSizeMethod0(c);
  }

  /** Returns the .size() method for the specified class, caches it. */
  private static Method getCachedSizeMethod0(Class c) {
    // Stops the recursion at java.lang.Object, which is never searched or cached.
    if (c == (objectClass == null?
        (objectClass = classForName(
        "java.lang.Object")):
        objectClass)) {
      return null;
    }
    // Scans all slots, including unused null ones; c is never null here, so empty slots never
    // match.
    for (int i = hCachedClasses.length - 1; i >= 0; --i) {
      if (c == hCachedClasses[i]) {
        return hCachedSizeMethods[i];
      }
    }
    //Looking for the method
    Method m = null;
    Method methods[] = c.getDeclaredMethods();
    for (int i = methods.length-1; i >= 0; --i) {
      Method m1 = methods[i];
      if (m1.getName().equals("size") && m1.getParameterTypes().length == 0 &&
        m1.getReturnType() == int.class) {
        // Made accessible so non-public size() methods can still be invoked.
        m1.setAccessible(true);
        m = m1;
        break;
      }
    }
    if (m == null) {
      //Trying superclass
      m = getCachedSizeMethod0(c.getSuperclass());
      if (m == null) {
        //Won't cache
        return null;
      }
    }
    // Both parallel arrays grow together, doubling (64, 128, ...), and stay index-aligned with
    // nCache.
    if (hCachedClasses.length == nCache) {
      Object old[] = hCachedClasses;
      hCachedClasses = new Class[nCache*2];
      System.arraycopy(old, 0, hCachedClasses, 0, nCache);
      old = hCachedSizeMethods;
      hCachedSizeMethods = new Method[nCache*2];
      System.arraycopy(old, 0, hCachedSizeMethods, 0, nCache);
    }
    hCachedClasses[nCache] = c;
    hCachedSizeMethods[nCache] = m;
    ++nCache;
    return m;
  }



  /** Returns string representation of this object. */
  public String toString() {
    return "MeasureableWrapper(id=" + id + ")";
  }

  /** Indicates that this object is specially big. */
  public boolean isBig() {
    return isBig;
  }

  /** Sets the "isBig" flag. */
  public void setBig(boolean big) {
    isBig = big;
  }


  /** Cached java.lang.Object class. */
  static java.lang.Class objectClass;

  /**
   * Loads the named class, reporting a missing class as
   * NoClassDefFoundError.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
