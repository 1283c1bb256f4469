/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/** The framework side of a custom controller. */
public interface IGCICustomController extends IGCIController, IWDController {

	/** The controller as the components that use this one see it. */
	IWDController getExternalAPI();
}
