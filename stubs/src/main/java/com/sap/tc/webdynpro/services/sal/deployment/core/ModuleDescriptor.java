/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the server side calls.
 */
package com.sap.tc.webdynpro.services.sal.deployment.core;

/** Names one web module of a deployed application. */
public class ModuleDescriptor {

	private final String fullAppName;
	private final String moduleName;

	public ModuleDescriptor(String fullAppName, String moduleName) {
		this.fullAppName = fullAppName;
		this.moduleName = moduleName;
	}

	public String getFullAppName() {
		return fullAppName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public boolean equals(Object o) {
		if (!(o instanceof ModuleDescriptor)) {
			return false;
		}
		ModuleDescriptor m = (ModuleDescriptor) o;
		return fullAppName.equals(m.fullAppName) && moduleName.equals(m.moduleName);
	}

	public int hashCode() {
		return fullAppName.hashCode() * 31 + moduleName.hashCode();
	}

	public String toString() {
		return fullAppName + "/" + moduleName;
	}
}
