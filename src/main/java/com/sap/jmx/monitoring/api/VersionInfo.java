package com.sap.jmx.monitoring.api;

/**
 * The version information a resource reports to a version monitor: rows of values.
 */
public interface VersionInfo {

  String[][] getInfo();
}
