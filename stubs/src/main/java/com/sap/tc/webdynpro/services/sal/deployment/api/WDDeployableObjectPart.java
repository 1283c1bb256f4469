/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.sal.deployment.api;

/** One part (an application, a component) of a deployed web UI archive. */
public class WDDeployableObjectPart {

	private final String deployableObjectName;
	private final String name;
	private final String shortName;
	private final WDDeployableObjectPartType type;

	/**
	 * @param name      full name of the part
	 * @param shortName name of the part inside its deployable object
	 */
	public WDDeployableObjectPart(String deployableObjectName, String name, String shortName, WDDeployableObjectPartType type) {
		this.deployableObjectName = deployableObjectName;
		this.name = name;
		this.shortName = shortName;
		this.type = type;
	}

	public String getDeployableObjectName() {
		return deployableObjectName;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public WDDeployableObjectPartType getType() {
		return type;
	}

	public String toString() {
		return deployableObjectName + "/" + name;
	}
}
