/*
 * Single setter that hands a version monitor its VersionInfo.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.jmx.monitoring.api.VersionInfo;

public interface IVersionMonitor {

	public void setVersionInfo(VersionInfo versionInfo);
}
