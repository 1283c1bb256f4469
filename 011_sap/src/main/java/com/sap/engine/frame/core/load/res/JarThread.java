/*
 * Sweeps the JarResource instances waiting for a timeout close: a daemon thread sleeps SLEEP_TIME
 * milliseconds, then calls closeTimeout on each registered resource. The map serves as a
 * concurrent set, so register and unregister may run during a sweep, and an interrupt only cuts a
 * sleep short.
 */
package com.sap.engine.frame.core.load.res;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

final class JarThread extends Thread {

	/**
	 * Sets both the pause between sweeps and the idle time that closeTimeout requires, in
	 * milliseconds.
	 */
	static long SLEEP_TIME = 2000;
	private final ConcurrentHashMap<JarResource, JarResource> jarsToTimes;
	
	JarThread() {
		super("SAPJarResourceCloseTimeoutThread");
		setDaemon(true);
		jarsToTimes = new ConcurrentHashMap<JarResource, JarResource>();
	}

	public void run() {
		while (true) {
			try {
				sleep(SLEEP_TIME);
			} catch (InterruptedException ie) {
			}
			Iterator<JarResource> iter = jarsToTimes.keySet().iterator();
			while (iter.hasNext()) {
				JarResource jar = iter.next();
				jar.closeTimeout();
			}
		}
	}

	int getNumOfOpenJars() {
    return jarsToTimes.size();
	}

	static void setParams(long timeout, long maxJarResourcesOpen) {
		SLEEP_TIME = timeout;
	}
	
  void register(JarResource jarResource) {
    jarsToTimes.put(jarResource, jarResource);
  }
  
  void unregister(JarResource jarResource) {
    jarsToTimes.remove(jarResource);
  }
	
}
