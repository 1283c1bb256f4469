/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** The interface a component offers to the components that use it. */
public interface IWDExternalControllerInterface {

	IWDController wdGetAPI();
}
