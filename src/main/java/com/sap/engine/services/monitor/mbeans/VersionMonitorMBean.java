/*
 * Exposes over JMX the version rows held by a version monitor's node.
 */
package com.sap.engine.services.monitor.mbeans;

public interface VersionMonitorMBean extends NonPerformanceMBean {

  public String[][] getVersionInfo();
}
