/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;

import java.util.Map;

/** The framework side of a view controller. */
public interface IGCIView extends IGCIController, IWDViewController {

	IWDViewElement createElement(Class elementType, String id);

	void navigate(String outboundPlug, Map parameters);
}
