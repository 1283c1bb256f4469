package com.sap.engine.core.cache.gui.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each node of the cache tree with its own icon; a node without one (a region) keeps the
 * default leaf or folder icon.
 */
public final class CacheTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof AbstractNode && ((AbstractNode) value).getIcon() != null) {
			setIcon(((AbstractNode) value).getIcon());
		}
		return this;
	}
}
