package com.sap.engine.services.dc.util.structure.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named node of a configuration tree that a <code>CfgBuilder</code>
 * describes: each node stands for a configuration, its leaves for the
 * subconfigurations under it.
 */
public class TreeNode {

	private final String name;
	private final List<TreeNode> leaves = new ArrayList<TreeNode>();

	public TreeNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addLeaf(TreeNode leaf) {
		leaves.add(leaf);
	}

	/**
	 * The nodes under this one, in the order added.
	 */
	public List<TreeNode> getLeaves() {
		return Collections.unmodifiableList(leaves);
	}
}
