package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.userstore.usermanagement.tree.GroupTreeNode;

import java.util.Hashtable;

/**
 * Caches the root node of the group tree for each user store.
 */
public class UMHash {

	/**
	 * Keyed by user store name; shared by every panel, so a root cached here survives until
	 * clear() is called or it is replaced.
	 */
	private static Hashtable hash = new Hashtable();

	public static GroupTreeNode getRoot(String userstore) {
		return (GroupTreeNode) hash.get(userstore);
	}

	public static void addRoot(String userstore, GroupTreeNode node) {
		hash.put(userstore, node);
	}

	public static void clear() {
		hash.clear();
	}

}
