/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;

/** A generated component controller, as the framework calls it. */
public interface IGCIComponentDelegate extends IGCIDelegate {

	void wdDoPostProcessing(boolean isCurrentRoot);

	void wdDoBeforeNavigation(boolean isCurrentRoot);

	/** The component's external interface, or null where it offers none. */
	IWDExternalControllerInterface wdGetExternalInterface();
}
