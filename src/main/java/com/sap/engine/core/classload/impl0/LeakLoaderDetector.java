package com.sap.engine.core.classload.impl0;

import com.sap.jvm.Capabilities;
import com.sap.jvm.monitor.vm.VmTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Keeps track of unregistered class loaders that have not yet been collected. It also serves as
 * the comparator that sorts their descriptions case-insensitively.
 */
public class LeakLoaderDetector implements Comparator {

  /**
   *  Determines the percentage of heap memory to fill before forcing GC.
   */
  public static final String MEMORY_PERCENTAGE_LOAD = "memory.percentage.load";

  /**
   * A default of 0% means the loop below still allocates one 1 MB block before triggering GC.
   */
  private static final int DEFAULT_MEMORY_LOAD = 0;
  private static final int DEFAULT_MEMORY_STEP = 1024 * 1024;
  private static final int MAX_PERCENTAGE = 100;
  /**
   * Contains weak links to unregistered loaders. When the loaders are collected
   * by the GC they are automatically removed from the map and the heap memory is freed.
   * This map is used to keep the identity of the leak loaders, then in the map we put
   * String (with big cost) which is without reference to the loader itself.
   */
  private Map leakLoaders = new WeakHashMap();

  public void unregisterLoader(ClassLoader cl, String prefix) {
    synchronized (this) {
      // The value string holds no reference to the loader, so the weak key stays collectable and
      // the entry drops out after GC.
      leakLoaders.put(cl, '[' + prefix + "] unregistered on -> " + new Date().toString());
    }
  }

  public String getLeakedLoaders(Properties p) {
    ArrayList res = new ArrayList() {
      public String toString() 
      {
        if (size() == 0) {
          return "No leaked loaders."; 
        }
        StringBuffer buf = new StringBuffer();
        buf.append("Not garbage collected loaders:\r\n"); 
        Iterator i = iterator(); 
        while (i.hasNext()) {
          buf.append("  ").append((String)i.next()).append("\r\n");  
        } 
        return buf.toString();
      }
    }; 
    // GC is forced before the snapshot is taken, so only loaders that survive it get listed.
    String r = tryToForseGC(p);
    synchronized (this) {
      // Values are copied under the lock because a WeakHashMap is not thread-safe.
      res.addAll(leakLoaders.values());
    }
    Collections.sort(res, this);
    return r + res.toString();
  }

  private String tryToForseGC(Properties properties) {
    int fillPercentage = DEFAULT_MEMORY_LOAD;
    if (properties != null) {
      String prop = properties.getProperty(MEMORY_PERCENTAGE_LOAD);
      if (prop != null) {
        // A value that is not a number throws NumberFormatException. Values outside 0 to 100 fall
        // back to the default.
        fillPercentage = Integer.parseInt(prop);
        if (fillPercentage < 0 || fillPercentage > MAX_PERCENTAGE) {
          fillPercentage = DEFAULT_MEMORY_LOAD;
        }
      }
    }

    LinkedList list = new LinkedList();
    float usedPersentage;
    // Allocates 1 MB blocks until the used heap reaches the target percentage, adding pressure on
    // memory before the collection. A target near 100 can end in an OutOfMemoryError.
    do {
      list.add(new byte[DEFAULT_MEMORY_STEP]);
    } while((usedPersentage = usedPersentage()) < fillPercentage);
    String result = "Memory allocated: " + usedPersentage + "%";
    // Drops the reference so the filler blocks can be reclaimed by the GC that follows.
    list = null;
    if (Capabilities.hasVmMonitoring()) {
      VmTrace.forceMaxGc();
      result += ", SAP VM detected, maximum compaction GC executed -> memory allocated: " +
          usedPersentage() + "%.\r\n";
    } else {
      System.gc();
      result += ", SAP VM NOT detected, System.gc() executed. This does NOT garantee that " +
          "loaders are leaked.\r\n -> memory allocated: " + usedPersentage() + "%.\r\n";
    }
    return result;
  }

  /**
   * Used share of the maximum heap, where memory not yet allocated counts as free. Example: max
   * 1000 MB, total 600 MB and free 100 MB give free 500 MB, so 50.0%.
   */
  public static float usedPersentage() {
    long maxMemory = Runtime.getRuntime().maxMemory();
    long notAllocatedMamory = maxMemory - Runtime.getRuntime().totalMemory();
    long freeMemory = Runtime.getRuntime().freeMemory() + notAllocatedMamory;
    long usedMemory = maxMemory - freeMemory;
    return (usedMemory * 100.0f) / maxMemory ;
  }


  public int compare(Object o1, Object o2) {
    if (o1 instanceof String && o2 instanceof String) {
      return ((String)o1).compareToIgnoreCase((String)o2);
    }
    // Objects that are not strings are treated as equal.
    return 0;
  }
}
