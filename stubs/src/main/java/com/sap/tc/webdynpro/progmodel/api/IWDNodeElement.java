/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** One element of a context node; it holds a value for each attribute of the node. */
public interface IWDNodeElement {

	IWDNode node();

	int index();

	Object getAttributeValue(String name);

	void setAttributeValue(String name, Object value);

	String getAttributeAsText(String name);
}
