/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** An element of a view, known by its id. */
public interface IWDViewElement {

	String getId();

	IWDView getView();
}
