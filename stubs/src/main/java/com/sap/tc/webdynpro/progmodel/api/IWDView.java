/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** A view: the UI elements it holds by id, its actions and its context. */
public interface IWDView {

	IWDViewElement getElement(String id);

	IWDViewElement createElement(Class elementType, String id);

	IWDViewElement getRootElement();

	IWDAction getAction(String name);

	IWDContext getContext();

	void resetView();
}
