/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the server side calls.
 */
package com.sap.tc.webdynpro.services.sal.deployment.core;

import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPartType;

/** A deployed application as the web UI framework knows it: its web modules and parts. */
public interface IDeployableObject {

	String getName();

	String[] getWebModules();

	void initWebModules(String[] webModuleNames);

	WDDeployableObjectPart[] getParts(WDDeployableObjectPartType type);
}
