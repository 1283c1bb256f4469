/*
 * Calls msConnection.getClusterMonitor() on whatever thread runs this task, so that call can
 * happen off the caller's thread.
 */
package com.sap.engine.core.cluster.impl6.ms;

class ClusterMonitorThread implements Runnable {

  private MSConnectionImpl msConnection;

  public ClusterMonitorThread(MSConnectionImpl msConnection) {
    this.msConnection = msConnection;
  }

  public void run() {
    msConnection.getClusterMonitor();
  }
}
