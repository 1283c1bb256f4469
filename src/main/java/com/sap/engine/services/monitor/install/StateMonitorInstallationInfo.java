/*
 * Adds an explicitGreen flag to the monitor installation data for state monitors. Both
 * constructors pass everything else to MonitorInstallationInfo and then store the flag.
 */
package com.sap.engine.services.monitor.install;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;

import java.util.Vector;

public class StateMonitorInstallationInfo extends MonitorInstallationInfo {
	/**
	 * Set only through the constructors, each of which requires it, and read only through
	 * isExplicitGreen, so it cannot change after construction.
	 */
	private boolean	explicitGreen;

	public StateMonitorInstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup,
			String monitoredResourceName, String monitoredResourceType,
			Vector attributeMappings, boolean explicitGreen) {
		super(name, parentNode, configurationGroup, monitoredResourceName,
				monitoredResourceType, attributeMappings);
		this.explicitGreen = explicitGreen;
	}
	
	public StateMonitorInstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup,
			String monitoredResourceName, String monitoredResourceType,
			Vector attributeMappings, boolean explicitGreen, String applicationName) {
		super(name, parentNode, configurationGroup, monitoredResourceName,
				monitoredResourceType, attributeMappings, applicationName);
		this.explicitGreen = explicitGreen;
	}
		
	public boolean isExplicitGreen() {
		return explicitGreen;
	}
}
