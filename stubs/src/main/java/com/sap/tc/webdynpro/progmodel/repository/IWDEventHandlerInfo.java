/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.repository;

/** An event handler of a controller, known by its name. */
public interface IWDEventHandlerInfo {

	String getName();
}
