/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.context;

import java.util.Iterator;
import java.util.Map;

import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Element of a mapped node. With an origin element, attribute access goes to the origin's attribute
 * the mapping names (the attribute's own name where none is given); without one the element keeps
 * its own values.
 */
public class MappedNodeElement extends NodeElement {

	private NodeElement origin;

	public MappedNodeElement(IGCINodeInfo info, Object element) {
		super(info);
		this.origin = (NodeElement) element;
	}

	public NodeElement wdGetMappedElement() {
		return origin;
	}

	/** The model object the origin element stands for (an element of a model node), or null. */
	public Object model() {
		NodeElement o = origin;
		while (o instanceof MappedNodeElement) {
			o = ((MappedNodeElement) o).origin;
		}
		return o instanceof ModelNodeElement ? ((ModelNodeElement) o).model() : null;
	}

	/** Binds the element to its origin, handing on the values set while it had none. */
	void setMappedElement(NodeElement origin) {
		this.origin = origin;
		for (Iterator it = ownValues().entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			origin.setAttributeValue(originName(wdGetNodeInfoGCI().getAttributeGCI((String) e.getKey())), e.getValue());
		}
		ownValues().clear();
	}

	static String originName(IGCIAttributeInfo info) {
		String path = info.getMappingPath();
		return path == null ? info.getName() : path.substring(path.lastIndexOf('.') + 1);
	}

	protected Object wdGetObject(IGCIAttributeInfo info) {
		if (origin == null) {
			return super.wdGetObject(info);
		}
		return origin.getAttributeValue(originName(info));
	}

	protected void wdSetObject(IGCIAttributeInfo info, Object value) {
		if (origin == null) {
			super.wdSetObject(info, value);
		} else {
			origin.setAttributeValue(originName(info), value);
		}
	}
}
