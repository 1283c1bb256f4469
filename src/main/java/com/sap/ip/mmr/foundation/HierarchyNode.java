/*
 * Base tree node. Each node keeps a MOF id, a name, a parent link and an ordered child list, and
 * writes itself and its subtree as nested XML tags. setParent and addChild keep the two directions
 * of the link in step. Each mutator sets the node's own changed flag, and isChanged reports a
 * change anywhere below. Subclasses change the tag names and descriptions, and how the owning
 * Hierarchy is found.
 */
package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.Repository;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * class to represent a node in a hierarchy. 
 *
 */
public class HierarchyNode implements IHierarchyNode {
	static final long serialVersionUID = 2224538589019664147L;
	
	private String mofId;
	private String name;
	/**
	 * Starts true, so a new node reports a change. Being transient, it is false after
	 * deserialization until a mutator sets it.
	 */
	private transient boolean changed = true;
	private IHierarchyNode parent;
	private List children; //List<IHierarchyNode>

	protected HierarchyNode(String name) {
		mofId = Repository.createMofId();
		this.name = name;
	}

public IHierarchyNode getParent() {
	return parent;
}

/**
 * A null parent is ignored, so a node can never be detached this way; the node is removed
 * from an old parent's list.
 */
public void setParent(IHierarchyNode parent) {
	if (parent != null) {
		if (this.parent != null && this.parent != parent) {
			((HierarchyNode)this.parent).removeChild(this);
		}
		this.parent = parent;
		setChanged(true, false);
		// addChild finds the node missing, adds it and calls setParent again. That second call
		// sees the same parent, and its addChild finds the node present, so the mutual calls stop
		// after one round.
		parent.addChild(this);
	}
}

public void addChild(IHierarchyNode node) {
	if (node != null) {
		// The contains check keeps a child from being listed twice and ends the mutual calls with
		// setParent.
		if (!getChildren().contains(node)) {
			setChanged(true, false);
			getChildren().add(node);
			((HierarchyNode)node).setParent(this);
		}
	}
}

public void addChild(int index, IHierarchyNode node) {
	if (node != null) {
		if (!getChildren().contains(node)) {
			setChanged(true, false);
			getChildren().add(index, node);
			((HierarchyNode)node).setParent(this);
		}
	}
}

/**
 * Only the list entry is dropped; the child's parent field still points here.
 */
public void removeChild(IHierarchyNode node) {
	if (node!=null) {
		setChanged(true, false);
		getChildren().remove(node);
	}
}

public void removeChild(int index) {
	setChanged(true, false);
	getChildren().remove(index);
}


protected List getChildren() {
	if (children == null) {
		children = new LinkedList();
	}
	return children;
}

public void removeAllChildren() {
	setChanged(true, false);
	getChildren().clear();
}

public String getMofId() {
	return mofId;
}

public Hierarchy getHierarchy() {
	// Walks up the parent chain until HierarchyNodeRoot, which returns its Hierarchy. A node not
	// under a root gets null.
	if (parent != null) {
		return ((HierarchyNode)parent).getHierarchy();
	} else {
		return null;
	}
}

public String getDescription(Locale locale) {
	// By default the description is the MOF id, whatever the locale.
	return getMofId();
}

public Iterator iterator() {
	return getChildren().iterator();
}

public void writeXMLTagStart(StringBuffer b) {
		b.append('<');
		b.append(Hierarchy.NODE);
		b.append(' ');
		b.append(Hierarchy.MOFID);
		b.append("=\""); b.append(getMofId()); b.append("\" ");
		b.append(Hierarchy.NAME);
		b.append("=\""); b.append(escapeXml(getName())); b.append("\"");
		b.append('>');
}

static String escapeXml(String s) {
	if (s == null) {
		return null;
	}
	StringBuffer r = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		switch (c) {
			case '&': r.append("&amp;"); break;
			case '<': r.append("&lt;"); break;
			case '>': r.append("&gt;"); break;
			case '"': r.append("&quot;"); break;
			default: r.append(c);
		}
	}
	return r.toString();
}

public void writeXMLTagContent(StringBuffer b) {
		Iterator iter = iterator();
		while (iter.hasNext()) {
			IHierarchyNode node = (IHierarchyNode) iter.next();
			node.writeXMLTagStart(b);
			node.writeXMLTagContent(b);
			node.writeXMLTagEnd(b);
		}
}

public void writeXMLTagEnd(StringBuffer b) {
		b.append("</");
		b.append(Hierarchy.NODE);
		b.append('>');
}

public String getName() {
	return name;
}

public void setMofId(String mofId) {
	this.mofId = mofId;
}

public void setName(String name) {
	setChanged(true, false);
	this.name = name;
}

public String toString() {
	return getName();
}

public String toString(int level) {
	StringBuffer b = new StringBuffer();
	b.append(Utilities.getUtilities().getSpaces(2*level));

	String s = toString();
	b.append(s);
	// Pads so the MOF id starts at column 70. At level 1 a 3-character name gets 2 spaces of
	// indent and 70-2-3=65 spaces; a longer line gets no padding.
	int i = 70-2*level-s.length();
	if (i < 0) {
		i = 0;
	}
	b.append(Utilities.getUtilities().getSpaces(i));
	b.append(getMofId());
	b.append('\n');

	Iterator iter = iterator();
	while (iter.hasNext()) {
		IHierarchyNode n = (IHierarchyNode) iter.next();
		b.append(n.toString(level + 1));
	}


	return b.toString();
}

public boolean isChanged() {
	if (changed) {
		return true;
	} else {
		boolean b = false;
		Iterator iter = iterator();
		// Stops at the first changed child. Each child checks its own subtree, so all descendants
		// are covered.
		while (iter.hasNext() && !b) {
			IHierarchyNode n = (IHierarchyNode) iter.next();
			if (n.isChanged()) {
				b = true;
			}
		}
		return b;
	}
}

public void setChanged(boolean changed, boolean deep) {
	this.changed = changed;
	if (deep) {
		Iterator iter = iterator();
		while (iter.hasNext()) {
			IHierarchyNode n = (IHierarchyNode) iter.next();
			n.setChanged(changed, deep);
		}
	}
}

}
