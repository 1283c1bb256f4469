package com.sap.engine.frame.core.load.res;

import java.util.concurrent.ConcurrentHashMap;

/*
 * A class to keep the open jar files and closes them when they are not used.
 */
final class JarThread extends Thread {
  /**
   * Read on every loop pass, so a value set by setParams takes effect after the current sleep
   * ends.
   */
  static long SLEEP_TIME = 2000;

  private final ConcurrentHashMap<JarResource, JarResource> jarsToTimes;

  JarThread() {
    super("SAPJarResourceCloseTimeoutThread");
    // A daemon thread, so this endless loop never keeps the JVM alive.
    setDaemon(true);
    jarsToTimes = new ConcurrentHashMap<JarResource, JarResource>();
  }

  public void run() {
    while (true) {
      try {
        sleep(SLEEP_TIME);
      } catch (InterruptedException e) {
        //just ignore the exception. no one should interrupt this thread
      }
      // The key set view is weakly consistent, so register and unregister may run during this loop
      // without a ConcurrentModificationException.
      for (JarResource jar : jarsToTimes.keySet()) {
        jar.closeTimeout();
      }
    }
  }

  int getNumOfOpenJars() {
    return jarsToTimes.size();
  }

  static void setParams(long timeout, long maxJarResourcesOpen) {
    // 0 turns the timeout close off (JarResource.setTimeoutInterval): the jars registered before
    // keep the interval, and the loop does not spin on sleep(0)
    if (timeout > 0) {
      SLEEP_TIME = timeout;
    }
    // maxJarResourcesOpen is currently not used
  }

  void register(JarResource jarResource) {
    jarsToTimes.put(jarResource, jarResource);
  }

  void unregister(JarResource jarResource) {
    jarsToTimes.remove(jarResource);
  }
}
