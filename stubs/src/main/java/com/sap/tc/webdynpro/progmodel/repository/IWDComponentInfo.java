/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.repository;

/** Design-time description of a component. */
public interface IWDComponentInfo {

	IWDWindowInfo findInWindows(String name);
}
