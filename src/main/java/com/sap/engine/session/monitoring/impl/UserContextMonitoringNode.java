package com.sap.engine.session.monitoring.impl;

import com.sap.engine.session.data.share.HashtableFactory;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Monitoring of the data the client contexts share ({@link HashtableFactory}): the tables by class
 * loader ("name@hash"; a loader may also be asked for by the name alone) and value type. The data
 * share keeps no queues, so the queue counts are those of an empty share.
 */
public class UserContextMonitoringNode {

  public static int getHashtablesSize() {
    return HashtableFactory.allTables().size();
  }

  public static int getQueuesSize() {
    return 0;
  }

  public static String[] listLoaders() {
    Set<String> loaders = new LinkedHashSet<String>();
    for (Object[] table : HashtableFactory.allTables()) {
      loaders.add((String) table[0]);
    }
    return loaders.toArray(new String[loaders.size()]);
  }

  public static String[] listClassesPerLoader(String loader) {
    Set<String> classes = new LinkedHashSet<String>();
    for (Object[] table : HashtableFactory.allTables()) {
      if (matches((String) table[0], loader)) {
        classes.add((String) table[1]);
      }
    }
    return classes.toArray(new String[classes.size()]);
  }

  /**
   * @return the entries of all tables of that value type and loader
   */
  public static int getHashSize(String className, String loader) {
    int size = 0;
    for (Object[] table : HashtableFactory.allTables()) {
      if (matches((String) table[0], loader) && table[1].equals(className)) {
        size += ((Integer) table[2]).intValue();
      }
    }
    return size;
  }

  public static int getQueueSize(String className, String loader) {
    return 0;
  }

  private static boolean matches(String loaderName, String asked) {
    return loaderName.equals(asked) || loaderName.startsWith(asked + '@');
  }

}
