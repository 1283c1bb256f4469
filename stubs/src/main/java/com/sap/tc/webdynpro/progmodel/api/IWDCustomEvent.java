/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** An event with named parameters, passed to a handler. */
public interface IWDCustomEvent {

	String getName();

	String getString(String name);

	boolean getBoolean(String name);

	int getInt(String name);

	Object getObject(String name);

	Object getObject(String name, Class type);
}
