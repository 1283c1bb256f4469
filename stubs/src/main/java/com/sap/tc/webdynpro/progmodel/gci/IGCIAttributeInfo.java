/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;

/** One attribute of a context node: its name, type and position in the node. */
public interface IGCIAttributeInfo extends IWDAttributeInfo {

	int getIndex();

	/** Path into another controller's context, or null. */
	String getMappingPath();
}
