/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import java.util.Iterator;

public interface IWDNodeInfo {

	String getName();

	IWDAttributeInfo getAttribute(String name);

	IWDAttributeInfo addAttribute(String name, String dataType);

	IWDAttributeInfo addValueAttribute(String name, String dataType);

	Iterator iterateAttributes();

	IWDNodeInfo getChild(String name);

	IWDContext getContext();
}
