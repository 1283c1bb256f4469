/*
 * Carries the data for one monitor node installation: the node name, the parent node it goes
 * under, its configuration group, an optional application name and a volatility flag. Subclasses
 * add monitor-specific fields and pass these on through the same constructors. toString renders
 * the application name, node name and configuration group as a multi-line text block.
 */
package com.sap.engine.services.monitor.install;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;

public class InstallationInfo {
	private String										name;
	private IMonitorNode							parentNode;
	private SimpleConfigurationGroup	configurationGroup;

	// The name of the application which installed this monitor node
	private String										applicationName;

	/**
	 * Defaults to false, since no constructor sets it; only setVolatile changes it.
	 */
	private boolean										volatility;

	public InstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup) {
		this.name = name;
		this.parentNode = parentNode;
		this.configurationGroup = configurationGroup;
	}
	
	/**
	 * applicationName has no setter, so only this constructor can set it; the three-argument
	 * constructor leaves it null.
	 */
	public InstallationInfo(String name, IMonitorNode parentNode,
			SimpleConfigurationGroup configurationGroup, String applicationName) {
		this.name = name;
		this.parentNode = parentNode;
		this.configurationGroup = configurationGroup;
		this.applicationName = applicationName;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public IMonitorNode getParentNode() {
		return parentNode;
	}
	public void setParentNode(IMonitorNode parentNode) {
		this.parentNode = parentNode;
	}
	
	public SimpleConfigurationGroup getConfigurationGroup() {
		return configurationGroup;
	}
	public void setConfigurationGroup(	SimpleConfigurationGroup configurationGroup) {
		this.configurationGroup = configurationGroup;
	}

	public String getApplicationName() {
		return applicationName;
	}
	
	public void setVolatile(boolean volatility) {
		this.volatility = volatility;
	}
	public boolean isVolatile() {
		return volatility;
	}
	
	
	/**
	 * The text starts with a line separator, so the block begins on a fresh line. A null
	 * application name or node name prints as "null", and the configuration group's own text is
	 * appended only when a group is set.
	 */
	public String toString() {
		String newLine = System.getProperty("line.separator");
		StringBuffer buffer = new StringBuffer();
		buffer.append(newLine).append("Installation Information").append(newLine);
		buffer.append("Application name: ").append(applicationName).append(newLine);
		buffer.append("Node name: ").append(name).append(newLine);
		if (configurationGroup != null) {
			buffer.append(configurationGroup.toString());
		}
		return buffer.toString();
	}

}
