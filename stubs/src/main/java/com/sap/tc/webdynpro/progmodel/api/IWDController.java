/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

public interface IWDController {

	IWDComponent getComponent();

	IWDContext getContext();
}
