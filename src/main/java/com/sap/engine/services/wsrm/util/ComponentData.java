/*
 * Holds an application component name and a software component name, set in the constructor and
 * exposed only through getters; no setters exist.
 */
package com.sap.engine.services.wsrm.util;

public class ComponentData {
	private String applicationComponentName = null;
	private String softwareComponentName = null;

	public ComponentData(String applicationComponentName, String softwareComponentName) {
		this.applicationComponentName = applicationComponentName;
		this.softwareComponentName = softwareComponentName;
	}

	public String getApplicationComponentName() {
		return this.applicationComponentName;
	}

	public String getSoftwareComponentName() {
		return this.softwareComponentName;
	}
}
