/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/** The application a component runs in. */
public interface IWDApplication {

	WDDeployableObjectPart getDeployableObjectPart();
}
