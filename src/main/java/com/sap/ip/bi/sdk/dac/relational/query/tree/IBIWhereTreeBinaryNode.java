/*
 * Node with left and right subtrees, the base of AND and OR nodes.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

public interface IBIWhereTreeBinaryNode extends IBIWhereTreeNode {
	public IBIWhereTreeNode getLeft();
	public IBIWhereTreeNode getRight();
}
