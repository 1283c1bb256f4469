/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** Texts of a component by key. */
public interface IWDTextAccessor {

	String getText(String key);

	String getText(IWDMessage message);
}
