/*
 * Node with a single child subtree, the base of NOT nodes.
 */
package com.sap.ip.bi.sdk.dac.relational.query.tree;

public interface IBIWhereTreeUnaryNode extends IBIWhereTreeNode {
	public IBIWhereTreeNode getChild();
}
