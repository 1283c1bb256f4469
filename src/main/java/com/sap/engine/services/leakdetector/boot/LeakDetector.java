package com.sap.engine.services.leakdetector.boot;

/**
 * Keeps weak references to the reported measureables. Meant to be loaded from
 * the bootstrap class path, so it relies on as few java.util classes as
 * possible.
 */
public final class LeakDetector {

  /** Load factor of this array of weak references. */
  private static double WRAPPERS_ARRAY_LOAD_FACTOR = 0.8;
  /** Initial size of this array. */
  private static int WRAPPERS_ARRAY_INITIAL_SIZE = 16*1024; // 16k elements
  /**
   * After it gets full and the clean-up leaves it above the load factor, the
   * array is resized by this step.
   */
  private static int WRAPPERS_ARRAY_RESIZE_STEP = 8*1024; // 8k elements

  /** Total number of measureables been added to the detector. */
  private static int nAllocatedMeasureables;
  /** An array of weak references, pointing to the measureables. */
  private static MeasureableWrapper wrappers[] =
    new MeasureableWrapper[WRAPPERS_ARRAY_INITIAL_SIZE];
  /**
   * Current number of elements in the wrappers array. This number is accessed
   * only if the corresponding lock is acquired.
   */
  private static int nWrappers;

  /**
   * Cached class object of this class, used as the lock in
   * {@link #getWrappers()}.
   */
  static Class leakDetectorClass;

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

  /**
   * There should be no public constructor, since class is final and contains
   * only static methods.
   */
  private LeakDetector() {
  }



  /** Called whenever a new measureable instance is allocated. */
  public static synchronized void instanceCreated(Object measureable) {
    // The array is only cleaned when full, so collected entries linger until the next overflow or
    // until getWrappers() runs.
    if (wrappers.length == nWrappers) {
      // Array is full: clean up references to collected measureables first
      int nCleanedReferences = 0;
      // Walks backwards so the last element moved into slot i has already been checked; swapping
      // in the tail keeps the live entries packed in [0, nWrappers).
      for (int i = nWrappers-1; i >= 0; --i) {
        if (wrappers[i].getMeasureable() == null) {
          //remove from "wrappers" collection
          --nWrappers;
          wrappers[i] = wrappers[nWrappers];
          wrappers[nWrappers] = null;
          ++nCleanedReferences;
        }
      }
      // Grows only if cleaning left more than 80% in use; with 16384 slots, 13108 survivors
      // trigger growth to 24576, while 13107 keep the size.
      if (nWrappers > WRAPPERS_ARRAY_LOAD_FACTOR * wrappers.length) {
        //array is full, resize it
        MeasureableWrapper[] oldWrappers = wrappers;
        wrappers = new MeasureableWrapper[wrappers.length +
            WRAPPERS_ARRAY_RESIZE_STEP];
        System.arraycopy(oldWrappers, 0, wrappers, 0, nWrappers);
      }
    }
    //Adds the new one
    wrappers[nWrappers] = new MeasureableWrapper(measureable);
    //Shifts "border"
    ++nWrappers;
    //Statistic
    ++nAllocatedMeasureables;
  }

  /** Returns wrappers of the living objects. */
  public static MeasureableWrapper[] getWrappers() {
    MeasureableWrapper r[] = null;
    int nr = -1;
    // Locks on the Class object, the same monitor that static synchronized instanceCreated uses,
    // so both see one consistent array and count.
    synchronized(leakDetectorClass == null?
        (leakDetectorClass = classForName(
        "com.sap.engine.services.leakdetector.boot.LeakDetector")):
        leakDetectorClass) {
      // Sized for the worst case; entries found collected while scanning shrink nWrappers, and the
      // copy is trimmed below.
      r = new MeasureableWrapper[nWrappers];
      int i = 0;
      while (i < nWrappers) {
        MeasureableWrapper x = wrappers[i];
        // Collected entries are removed with the same swap-with-last step; i is not advanced so
        // the moved-in entry is checked too.
        if (x.getMeasureable() == null) {
          --nWrappers;
          wrappers[i] = wrappers[nWrappers];
          wrappers[nWrappers] = null;
          //Check it again
          continue;
        }
        // r[i] always matches wrappers[i], since i advances only after a live entry is stored.
        r[i] = x;
        //Invalidates size of the measureable. It might be changed
        //next time user will require it.
        //Note that this invalidation should take place in the lock.
        x.invalidateSize();
        ++i;
      }
      nr = nWrappers;
    }
    // Trimming happens outside the lock, on the local copy only; nr is the count of live entries
    // at the moment of the scan.
    if (r.length != nr) {
      MeasureableWrapper oldR[] = r;
      r = new MeasureableWrapper[nr];
      System.arraycopy(oldR, 0, r, 0, nr);
    }
    return r;
  }

  /**
   * Returns true if this class has been loaded by the bootstrap class loader.
   * Otherwise returns false.
   */
  public static boolean isInTheBootstrapClassPath() {
    // A null class loader means the bootstrap loader loaded this class.
    return
        (leakDetectorClass == null?
          (leakDetectorClass = classForName(
          "com.sap.engine.services.leakdetector.boot.LeakDetector")):
            leakDetectorClass).getClassLoader() == null;
  }

  /** Returns total number of measureables been reported to the LD so far. */
  public static int getNAllocatedMeasureables() {
    return nAllocatedMeasureables;
  }

}
