/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** The context of one controller: a tree of nodes under a root node. */
public interface IWDContext {

	IWDNode getRootNode();

	IWDNodeElement getCurrentElement();

	IWDNodeInfo getRootNodeInfo();

	/** Empties every node under the root element; supplied nodes fill themselves again. */
	void reset();

	/** The type of the attribute at the path "Node.Node.attribute" (or "attribute" of the root). */
	IWDModifiableSimpleType getModifiableTypeOf(String path);
}
