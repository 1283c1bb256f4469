/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.repository;

/** A use of a view inside a window. */
public interface IWDViewUsageInfo {

	String getId();
}
