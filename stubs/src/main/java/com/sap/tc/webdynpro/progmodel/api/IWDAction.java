/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** An action of a controller; firing it runs the handler it names. */
public interface IWDAction {

	String getName();

	String getText();

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
