/*
 * Maps slash-separated category names to tree paths under a "ROOT CATEGORY" node and back. Only
 * names starting with "/" are added, so setAllNodes skips every other controller.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;

import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

public class CategoriesTreeModel extends LogControllersTreeModel {

	public CategoriesTreeModel() {
		super("ROOT CATEGORY");
	}

	/**
	 * Joins the user objects of nodes 1 to length-1 with "/"; for example, root, "A", "B" with
	 * length 3 gives "/A/B". A one-node path gives "/". length must not exceed path.length.
	 */
	protected String pathToName(Object[] path, int length) {
		if (path == null || path.length <= 0 ) {
			return null;
		}
		if (path.length == 1) {
			return "/";
		}
		StringBuffer name = new StringBuffer("/");
		for (int i = 1; i < length; i++) {
			name.append((String) ((DefaultMutableTreeNode) path[i]).getUserObject());
			name.append('/');
		}
		return name.substring(0, name.length() - 1);
	}

	/**
	 * StringTokenizer drops empty tokens, so "/A//B/" gives root, "A", "B", and "/" gives just the
	 * root.
	 */
	protected Object[] nameToStringPath(String name) {
		StringTokenizer nameTokens = new StringTokenizer(name, "/");
		Object[] result = new Object[nameTokens.countTokens() + 1];
		result[0] = "ROOT CATEGORY";
		for (int i = 1; i < result.length; i++) {
			result[i] = nameTokens.nextToken();
		}
		return result;
	}

	public void setAllNodes(LogControllerDescriptor[] allControllers) {
		clear();
		for (int i = 0; i < allControllers.length; i++) {
			add(allControllers[i].toString());
		}
	}

	public void add(String name) {
		if (name.startsWith("/")) {
			super.add(name);
		}
	}
}
