/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import java.util.Collection;

/** A context node: an ordered list of elements with a lead selection. */
public interface IWDNode {

	int NO_SELECTION = -1;

	IWDNodeInfo getNodeInfo();

	IWDContext getContext();

	int size();

	boolean isEmpty();

	IWDNodeElement getElementAt(int index);

	IWDNodeElement getCurrentElement();

	IWDNodeElement createElement();

	IWDNodeElement createElement(Object reference);

	void addElement(IWDNodeElement element);

	void addElement(int index, IWDNodeElement element);

	boolean removeElement(IWDNodeElement element);

	void bind(Collection elements);

	void invalidate();

	int getLeadSelection();

	void setLeadSelection(int index);

	void setLeadSelection(IWDNodeElement element);

	boolean isSelected(int index);

	boolean isMultiSelected(int index);

	void setSelected(int index, boolean selected);

	IWDNodeElement getParentElement();

	IWDNode getChildNode(String name, int parentIndex);
}
