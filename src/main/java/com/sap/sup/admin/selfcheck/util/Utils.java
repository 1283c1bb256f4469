package com.sap.sup.admin.selfcheck.util;

import java.util.Enumeration;

/** Helpers of the self check's result tree. */
public final class Utils {

	private Utils() {
	}

	/** Expands the nodes of the levels above max (the root is level 0) and collapses the others. */
	public static void resetTreeToDefaultExtendValue(TreeNode tree, int max) {
		expandTreeLevel(tree, 0, max);
	}

	private static void expandTreeLevel(TreeNode tree, int level, int max) {
		tree.setExpanded(level < max);
		for (Enumeration children = tree.children(); children.hasMoreElements();) {
			expandTreeLevel((TreeNode) children.nextElement(), level + 1, max);
		}
	}
}
