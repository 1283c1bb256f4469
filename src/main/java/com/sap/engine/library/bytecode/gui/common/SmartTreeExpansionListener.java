/*
 * Opens single-child chains: when a node is expanded and has exactly one child, that child is
 * expanded too.
 */
package com.sap.engine.library.bytecode.gui.common;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public final class SmartTreeExpansionListener implements TreeExpansionListener {

	private JTree tree;

	public SmartTreeExpansionListener(final JTree tree) {
		this.tree = tree;
	}

	public void treeExpanded(final TreeExpansionEvent event) {
		 TreePath path = event.getPath();
		 Object o = path.getLastPathComponent();
		 // The cast requires the model's nodes to be TreeNodes; if this listener is registered on
		 // tree, expandPath raises a new expansion event that repeats this step one level down.
		 TreeNode node = (TreeNode)o;
		 if(node.getChildCount() == 1) {
			 TreeNode childNode = node.getChildAt(0);
			 tree.expandPath(path.pathByAddingChild(childNode));
		 }
	}

	public void treeCollapsed(final TreeExpansionEvent event) {
	}
}
