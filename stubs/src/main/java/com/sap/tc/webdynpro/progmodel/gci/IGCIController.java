/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

/** What every controller stand-in offers its generated code. */
public interface IGCIController {

	IWDAction createAction(String name, GCIActionEventHandlerEnum handler, String text, String imageSource);

	IWDAction getAction(String name);

	IGCIComponent getComponentGCI();

	String getLocalizedText(String key);

	String getName();

	void subscribeSelfToEvent(String handlerName, Object sourceController, String componentName, String eventName);

	void unsubscribeSelfFromEvent(String handlerName, Object sourceController, String componentName, String eventName);
}
