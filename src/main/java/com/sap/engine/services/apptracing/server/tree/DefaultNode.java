package com.sap.engine.services.apptracing.server.tree;

/**
 * A leaf node that only displays a fixed text.
 */
public final class DefaultNode extends AbstractNode {
	
	private final String s;
	
	/**
	 * @param		tree	root of the tree, passed further to super()
	 * @param		s		the text to display
	 */
	public DefaultNode(final Tree tree, final String s) { super(tree); this.s = s; }

	public String getIconName() { return null; }

	public String toString() { return s; }

	public boolean isLeaf() { return true; }

	/**
	 * No properties are shown for this node.
	 */
	public String[][] getProperties() { return null; }

	public boolean isAllowingActions() { return false; }
}
