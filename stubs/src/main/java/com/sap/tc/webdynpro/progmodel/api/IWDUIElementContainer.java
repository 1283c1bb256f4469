/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** A UI element that holds child UI elements in order. */
public interface IWDUIElementContainer extends IWDUIElement {

	void addChild(IWDUIElement child);

	void removeAllChildren();

	Object createLayout(Class layoutType);
}
