/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;

import java.util.Map;

/** The framework side of a component controller. */
public interface IGCIComponent extends IGCIController, IWDComponent {

	Object getPublicInterface(String controllerName);

	void fireEvent(String controllerName, String eventName, Map parameters);
}
