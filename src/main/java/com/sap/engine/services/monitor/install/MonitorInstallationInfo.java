/*
 * Extends the installation data with the monitored resource's name and type and a Vector of
 * attribute mappings. These three fields are set only by the constructors and have getters but no
 * setters, so they stay fixed after construction. The two constructors differ only in whether an
 * application name is passed on to InstallationInfo.
 */
package com.sap.engine.services.monitor.install;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;

import java.util.Vector;

public class MonitorInstallationInfo extends InstallationInfo {
	private String	monitoredResourceName;
	private String	monitoredResourceType;
	/**
	 * The Vector is stored and returned as the caller gave it, so later changes the caller makes
	 * to it show through getAttributeMappings.
	 */
	private Vector	attributeMappings;

	public MonitorInstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup,
			String monitoredResourceName, String monitoredResourceType,
			Vector attributeMappings) {

		super(name, parentNode, configurationGroup);

		this.monitoredResourceName = monitoredResourceName;
		this.monitoredResourceType = monitoredResourceType;
		this.attributeMappings = attributeMappings;
	}
	
	public MonitorInstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup,
			String monitoredResourceName, String monitoredResourceType,
			Vector attributeMappings, String applicationName) {

		super(name, parentNode, configurationGroup, applicationName);

		this.monitoredResourceName = monitoredResourceName;
		this.monitoredResourceType = monitoredResourceType;
		this.attributeMappings = attributeMappings;
	}
	
	public String getMonitoredResourceName() {
		return monitoredResourceName;
	}
	public String getMonitoredResourceType() {
		return monitoredResourceType;
	}
	public Vector getAttributeMappings() {
		return attributeMappings;
	}

}
