/*
 * Tree node with a display name and an optional icon; toString returns the name, so JTree text
 * conversion shows it.
 */
package com.sap.engine.core.cache.gui.gui.tree;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class AbstractNode extends DefaultMutableTreeNode {
	
	protected String name = null;
	protected Icon icon = null;
	
	public AbstractNode(String name, Icon icon) {
		super();
		this.name = name;
		this.icon = icon;
	}
	
	public final Icon getIcon() {
		return icon;
	}
	
	public final String getName() {
		return name;
	}
	
	public String toString() {
		return name;
	}
	
	/**
	 * Copies only name and icon; children and parent are not carried over.
	 */
	public Object clone() {
		return new AbstractNode(name, icon);
	}
	
}
