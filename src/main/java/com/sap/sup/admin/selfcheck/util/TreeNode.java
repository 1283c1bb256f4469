package com.sap.sup.admin.selfcheck.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A node of a self check result: an element of the result document with its attributes and
 * child nodes, whether the view shows it expanded, and its icon.
 */
public class TreeNode {
	/** Type of a node made from an element of the result. */
	public static final int ELEMENT = 1;
	/** Type of a node made from a comment of the result; its text is its attribute Comment. */
	public static final int COMMENT = 11;

	private final String nodeName;
	private final int type;
	private final Map attributes = new LinkedHashMap();
	private final Vector children = new Vector();
	private boolean expanded;
	private String icon;

	public TreeNode(String nodeName, int type) {
		this.nodeName = nodeName;
		this.type = type;
	}

	public String getNodeName() {
		return nodeName;
	}

	public int getType() {
		return type;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** The value of the attribute, an empty string if the node has none of that name. */
	public String getAttributeWithName(String name) {
		String value = (String) attributes.get(name);
		return value == null ? "" : value;
	}

	/** The attributes as the tree shows them after the node's name: " (name=value, ...)". */
	public String buildAttributeText() {
		if (attributes.isEmpty()) {
			return "";
		}
		StringBuffer text = new StringBuffer(" (");
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry attribute = (Map.Entry) it.next();
			text.append(attribute.getKey()).append('=').append(attribute.getValue());
			if (it.hasNext()) {
				text.append(", ");
			}
		}
		return text.append(')').toString();
	}

	public void add(TreeNode child) {
		children.add(child);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	public Enumeration children() {
		return children.isEmpty() ? Collections.enumeration(Collections.EMPTY_LIST) : children.elements();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
