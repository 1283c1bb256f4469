/*
 * Top node of a tree. It holds its Hierarchy directly, which ends the getHierarchy parent walk for
 * every node below it, and it writes itself as a nodeRoot tag with its MOF id and escaped name.
 */
package com.sap.ip.mmr.foundation;

/**
 * class to represent the root node in a hierarchy
 */
public class HierarchyNodeRoot extends HierarchyNode {
	static final long serialVersionUID = 1189582106029486535L;
	private Hierarchy hierarchy;

	public HierarchyNodeRoot(Hierarchy hierarchy, String name) {
		super(name);
		this.hierarchy = hierarchy;
	}

	public Hierarchy getHierarchy() {
		return hierarchy;
	}

	public void writeXMLTagStart(StringBuffer b) {
		b.append('<');
		b.append(Hierarchy.NODE_ROOT);
		b.append(' ');
		b.append(Hierarchy.MOFID);
		b.append("=\""); b.append(getMofId()); b.append("\" ");
		b.append(Hierarchy.NAME);
		b.append("=\""); b.append(escapeXml(getName())); b.append("\"");
		b.append('>');
	}

	public void writeXMLTagEnd(StringBuffer b) {
		b.append("</");
		b.append(Hierarchy.NODE_ROOT);
		b.append('>');
	}
	
}
