/*
 * Lazily created singleton that builds a new configuration tree on each getTree call: a
 * deploy_controller root holding repo and storage nodes, each with dc and sc leaves.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;
import com.sap.engine.services.dc.util.structure.tree.TreeNode;

class RepoCfgBuilderImpl implements CfgBuilder {

	private static RepoCfgBuilderImpl INSTANCE = null;

	private RepoCfgBuilderImpl() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	static synchronized CfgBuilder getInstance() {
		return (INSTANCE == null)
			   	? INSTANCE = new RepoCfgBuilderImpl()
			   	: INSTANCE;
	}
	
	public TreeNode getTree() {
		TreeNode repo = new TreeNode("repo");
		repo.addLeaf(new TreeNode("dc"));
		repo.addLeaf(new TreeNode("sc"));

		TreeNode storage = new TreeNode("storage");
		storage.addLeaf(new TreeNode("dc"));
		storage.addLeaf(new TreeNode("sc"));

		TreeNode deployController = new TreeNode("deploy_controller");
		deployController.addLeaf(repo);
		deployController.addLeaf(storage);

		return deployController;
	}
}
