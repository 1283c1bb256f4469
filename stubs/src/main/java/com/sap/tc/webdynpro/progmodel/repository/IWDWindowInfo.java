/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.repository;

/** Design-time description of a window of a component. */
public interface IWDWindowInfo {

	String getName();

	IWDViewUsageInfo getViewUsageByID(String id);

	void setDefaultRootViewUsage(IWDViewUsageInfo usage);
}
