/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.tc.webdynpro.progmodel.repository.IWDViewInfo;

public interface IWDViewController extends IWDController {

	IWDViewInfo getViewInfo();
}
