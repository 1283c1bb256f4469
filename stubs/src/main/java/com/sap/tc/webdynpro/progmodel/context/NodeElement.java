/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.context;

import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Element of a context node. Generated subclasses keep typed attributes in fields and override the
 * wdGet/wdSet methods; anything they do not handle is kept here by attribute name.
 */
public class NodeElement implements IWDNodeElement {

	private final IGCINodeInfo info;
	private final Map values = new HashMap();
	private final Map childNodes = new HashMap();
	Node node;

	public NodeElement(IGCINodeInfo info) {
		this.info = info;
	}

	public IGCINodeInfo wdGetNodeInfoGCI() {
		return info;
	}

	public IWDNode node() {
		return node;
	}

	public int index() {
		return node == null ? -1 : node.indexOf(this);
	}

	public Object getAttributeValue(String name) {
		return wdGetObject(attribute(name));
	}

	public void setAttributeValue(String name, Object value) {
		wdSetObject(attribute(name), value);
	}

	public String getAttributeAsText(String name) {
		Object v = getAttributeValue(name);
		return v == null ? "" : v.toString();
	}

	/** Empties the child nodes this element has made so far. */
	void resetChildNodes() {
		synchronized (childNodes) {
			for (Iterator it = childNodes.values().iterator(); it.hasNext();) {
				Node child = (Node) it.next();
				for (int i = 0; i < child.elementCount(); i++) {
					child.elementAt(i).resetChildNodes();
				}
				child.invalidate();
			}
		}
	}

	private IGCIAttributeInfo attribute(String name) {
		IGCIAttributeInfo a = info.getAttributeGCI(name);
		if (a == null) {
			throw new IllegalArgumentException("node " + info.getName() + " has no attribute " + name);
		}
		return a;
	}

	/** Child node of this element with the given name (one per element). */
	public Node wdGetChildNode(String name) {
		synchronized (childNodes) {
			Node child = (Node) childNodes.get(name);
			if (child == null) {
				if (node == null) {
					throw new IllegalStateException("element of " + info.getName() + " belongs to no node");
				}
				child = node.newChildNode(name, this);
				childNodes.put(name, child);
			}
			return child;
		}
	}

	/** The values kept here by attribute name. */
	Map ownValues() {
		return values;
	}

	/** Notes a change of the attribute at the given position; there is no view to refresh. */
	protected void changed(int index) {
	}

	protected void changed(IGCIAttributeInfo info) {
	}

	protected Object wdGetObject(IGCIAttributeInfo info) {
		return values.get(info.getName());
	}

	protected void wdSetObject(IGCIAttributeInfo info, Object value) {
		values.put(info.getName(), value);
		changed(info);
	}

	protected String wdGetString(IGCIAttributeInfo info) {
		Object v = wdGetObject(info);
		return v == null ? null : v.toString();
	}

	protected void wdSetString(IGCIAttributeInfo info, String value) {
		wdSetObject(info, value);
	}

	protected boolean wdGetBoolean(IGCIAttributeInfo info) {
		Object v = wdGetObject(info);
		return v != null && ((Boolean) v).booleanValue();
	}

	protected void wdSetBoolean(IGCIAttributeInfo info, boolean value) {
		wdSetObject(info, Boolean.valueOf(value));
	}

	protected int wdGetInt(IGCIAttributeInfo info) {
		Object v = wdGetObject(info);
		return v == null ? 0 : ((Number) v).intValue();
	}

	protected void wdSetInt(IGCIAttributeInfo info, int value) {
		wdSetObject(info, Integer.valueOf(value));
	}

	protected double wdGetDouble(IGCIAttributeInfo info) {
		Object v = wdGetObject(info);
		return v == null ? 0.0 : ((Number) v).doubleValue();
	}

	protected void wdSetDouble(IGCIAttributeInfo info, double value) {
		wdSetObject(info, Double.valueOf(value));
	}

	protected long wdGetLong(IGCIAttributeInfo info) {
		Object v = wdGetObject(info);
		return v == null ? 0L : ((Number) v).longValue();
	}

	protected void wdSetLong(IGCIAttributeInfo info, long value) {
		wdSetObject(info, Long.valueOf(value));
	}
}
