/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** Parameters an event of a UI element passes to the action it fires. */
public interface IWDParameterMapping {

	void addParameter(String name, Object value);

	/** Passes the event's own parameter under the name the action expects. */
	void addSourceMapping(String eventParameter, String actionParameter);
}
