/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** A UI element placed in a container. */
public interface IWDUIElement extends IWDViewElement {

	Object createLayoutData(Class layoutDataType);
}
