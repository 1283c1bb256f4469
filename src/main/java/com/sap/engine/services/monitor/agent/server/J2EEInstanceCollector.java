package com.sap.engine.services.monitor.agent.server;

import java.io.File;

/**
 * Collects the J2EE instances under one directory on its own thread and stores the result in the
 * owner's shared map.
 */
final class J2EEInstanceCollector extends Thread {

  private final Integer key;
  private final File dir;
  private final InstallationInformationImpl owner;

  J2EEInstanceCollector(final InstallationInformationImpl owner, final File dir) {
    this.owner = owner;
    this.dir = dir;
    // The key is this thread's identity hash, so each collector uses its own map slot. getResult
    // is null until run has finished.
    this.key = new Integer(hashCode());
  }

  public void run() {
    final String[] theInstances = owner.getJ2EEInstances(dir);
    // The owner's map is locked on every access because several collectors may write to it at
    // once.
    synchronized (owner.instances) {
      owner.instances.put(key, theInstances);
    }
  }

  public String[] getResult() {
    String[] result = null;
    synchronized (owner.instances) {
      result = (String[])owner.instances.get(key);
    }
    return result;
  }

}
