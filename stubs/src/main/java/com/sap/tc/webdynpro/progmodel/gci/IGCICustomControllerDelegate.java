/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;

/** A generated custom controller, as the framework calls it. */
public interface IGCICustomControllerDelegate extends IGCIDelegate {

	IWDExternalControllerInterface wdGetExternalInterface();
}
