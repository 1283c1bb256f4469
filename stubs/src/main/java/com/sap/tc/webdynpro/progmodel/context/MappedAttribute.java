/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.context;

import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;

/**
 * One mapped attribute of an element. Its mapping path names an attribute of another controller's
 * context (".Controller.Node.attribute", read at the lead selection) or of the origin element of a
 * mapped element (a plain name); reads and writes go there. Where the path reaches nothing, the
 * attribute keeps its value itself.
 */
public class MappedAttribute {

	private final IGCIAttributeInfo info;
	private final NodeElement element;
	private Object value;

	public MappedAttribute(IGCIAttributeInfo info, NodeElement element) {
		this.info = info;
		this.element = element;
	}

	private NodeElement target() {
		String path = info.getMappingPath();
		if (path == null) {
			return null;
		}
		if (!path.startsWith(".")) {
			return element instanceof MappedNodeElement ? ((MappedNodeElement) element).wdGetMappedElement() : null;
		}
		Node node = element.node;
		if (node == null) {
			return null;
		}
		Node target = node.resolveNode(path, 1);
		return target == null ? null : (NodeElement) target.getCurrentElement();
	}

	public Object getObject() {
		NodeElement t = target();
		return t == null ? value : t.getAttributeValue(MappedNodeElement.originName(info));
	}

	public void setObject(Object value) {
		NodeElement t = target();
		if (t == null) {
			this.value = value;
		} else {
			t.setAttributeValue(MappedNodeElement.originName(info), value);
		}
		element.changed(info);
	}

	public String getString() {
		Object v = getObject();
		return v == null ? null : v.toString();
	}

	public void setString(String value) {
		setObject(value);
	}

	public int getInt() {
		Object v = getObject();
		return v == null ? 0 : ((Number) v).intValue();
	}

	public void setInt(int value) {
		setObject(Integer.valueOf(value));
	}

	public boolean getBoolean() {
		Object v = getObject();
		return v != null && ((Boolean) v).booleanValue();
	}

	public void setBoolean(boolean value) {
		setObject(Boolean.valueOf(value));
	}
}
