/*
 * Adds a file name to the monitor installation data for table monitors and passes everything else
 * to MonitorInstallationInfo. The file name is set only by the constructors and read through
 * getFilename. The constructor that takes applicationName also records the application name.
 */
package com.sap.engine.services.monitor.install;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;

import java.util.Vector;

public class TableMonitorInstallationInfo extends MonitorInstallationInfo {
	/**
	 * Stored without any check, so it may be null if a caller passes null.
	 */
	private String	filename;

	public TableMonitorInstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup,
			String monitoredResourceName, String monitoredResourceType,
			Vector attributeMappings, String filename) {
		super(name, parentNode, configurationGroup, monitoredResourceName,
				monitoredResourceType, attributeMappings);
		this.filename = filename;
	}
	
	public TableMonitorInstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup,
			String monitoredResourceName, String monitoredResourceType,
			Vector attributeMappings, String filename, String applicationName) {
		super(name, parentNode, configurationGroup, monitoredResourceName,
				monitoredResourceType, attributeMappings, applicationName);
		this.filename = filename;
	}
	
	public String getFilename() {
		return filename;
	}
}
