/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the server side calls.
 */
package com.sap.tc.webdynpro.services.sal.deployment.core;

import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPartType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The deployed applications known by name, each with its web modules and parts. */
public class DeployableObjectInternal implements IDeployableObject {

	private static final Map OBJECTS = new HashMap();

	private final String name;
	private final List parts = new ArrayList();
	private String[] webModules;

	private DeployableObjectInternal(String name) {
		this.name = name;
	}

	/** Makes the object of the given application and registers it under its name. */
	public static IDeployableObject createDeployableObjectInternal(String name) {
		DeployableObjectInternal o = new DeployableObjectInternal(name);
		synchronized (OBJECTS) {
			OBJECTS.put(name, o);
		}
		return o;
	}

	/** The registered object of the given application, or null. */
	public static DeployableObjectInternal getDeployableObject(String name) {
		synchronized (OBJECTS) {
			return (DeployableObjectInternal) OBJECTS.get(name);
		}
	}

	public String getName() {
		return name;
	}

	public synchronized String[] getWebModules() {
		return webModules;
	}

	public synchronized void initWebModules(String[] webModuleNames) {
		this.webModules = webModuleNames;
	}

	/** Adds a part (an application, a component) found in the deployed archive. */
	public synchronized void addPart(WDDeployableObjectPart part) {
		parts.add(part);
	}

	public synchronized WDDeployableObjectPart[] getParts(WDDeployableObjectPartType type) {
		List l = new ArrayList();
		for (int i = 0; i < parts.size(); i++) {
			WDDeployableObjectPart p = (WDDeployableObjectPart) parts.get(i);
			if (p.getType() == type) {
				l.add(p);
			}
		}
		return (WDDeployableObjectPart[]) l.toArray(new WDDeployableObjectPart[l.size()]);
	}
}
