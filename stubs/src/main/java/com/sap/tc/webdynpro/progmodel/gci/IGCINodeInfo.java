/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;

/** Structure of a context node: its name, flags, attributes and child nodes. */
public interface IGCINodeInfo extends IWDNodeInfo {

	IGCIAttributeInfo getAttributeGCI(int index);

	IGCIAttributeInfo getAttributeGCI(String name);

	int getAttributeCount();

	IGCINodeInfo getChildGCI(String name);

	/** Path into another controller's context ("." Controller "." Node ...), or null. */
	String getMappingPath();

	/** Name of the node this recursive node repeats, or null. */
	String getRecursionTarget();

	boolean isSingleton();

	boolean isSupplied();

	/** A mandatory node holds at least one element. */
	boolean isMandatory();

	/** Ties the root node description to the context built from it. */
	void setContext(IWDContext context);
}
