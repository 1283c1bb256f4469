/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/** A custom controller of a component. */
public class GCICustomController extends GCIController implements IGCICustomController {

	GCICustomController(GCIComponent component, String name) {
		super(component, name);
	}

	public IWDController getExternalAPI() {
		return this;
	}
}
